/*
 * Binds the item_spinner layout, whose root is a single TextViewRegular, so getRoot and
 * itemTxtSpin return the same view object; bind only checks for null and casts, with no id search.
 */
package com.velsanor.athleteanalyzer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velsanor.athleteanalyzer.R;
import com.velsanor.athleteanalyzer.widget.TextViewRegular;

import java.util.Objects;

public final class ItemSpinnerBinding implements ViewBinding {
  @NonNull
  private final TextViewRegular rootView;

  @NonNull
  public final TextViewRegular itemTxtSpin;

  private ItemSpinnerBinding(@NonNull TextViewRegular rootView,
      @NonNull TextViewRegular itemTxtSpin) {
    this.rootView = rootView;
    this.itemTxtSpin = itemTxtSpin;
  }

  @Override
  @NonNull
  public TextViewRegular getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSpinnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSpinnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_spinner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSpinnerBinding bind(@NonNull View rootView) {
    // A null view throws NullPointerException with the message rootView before any cast is tried.
    Objects.requireNonNull(rootView, "rootView");

    // Any root that is not a TextViewRegular throws ClassCastException here, before a binding
    // exists.
    TextViewRegular itemTxtSpin = (TextViewRegular) rootView;

    return new ItemSpinnerBinding((TextViewRegular) rootView, itemTxtSpin);
  }
}
