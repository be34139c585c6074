package com.velsanor.athleteanalyzer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velsanor.athleteanalyzer.R;
import com.velsanor.athleteanalyzer.widget.RadioButtonRegular;

import java.util.Objects;

/**
 * The layout's root is itself the radio button, so getRoot() and itemRadioButton return the same
 * view.
 */
public final class ItemRadioBinding implements ViewBinding {
  @NonNull
  private final RadioButtonRegular rootView;

  @NonNull
  public final RadioButtonRegular itemRadioButton;

  private ItemRadioBinding(@NonNull RadioButtonRegular rootView,
      @NonNull RadioButtonRegular itemRadioButton) {
    this.rootView = rootView;
    this.itemRadioButton = itemRadioButton;
  }

  @Override
  @NonNull
  public RadioButtonRegular getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRadioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRadioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_radio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRadioBinding bind(@NonNull View rootView) {
    // A null root throws NullPointerException with the message "rootView" before any cast.
    Objects.requireNonNull(rootView, "rootView");

    // No lookup is done here. A root of any other type throws ClassCastException.
    RadioButtonRegular itemRadioButton = (RadioButtonRegular) rootView;

    return new ItemRadioBinding((RadioButtonRegular) rootView, itemRadioButton);
  }
}
