/*
 * Wraps a layout whose root is itself a single TextViewRegular, so there are no children to look
 * up by ID. bind casts that one view and stores it as both rootView and itemTxtName, so the two
 * fields always refer to the same object.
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

// Binding for item_competition_data.xml.
// Key IDs: root itself.
public final class ItemCompetitionDataBinding implements ViewBinding {
  @NonNull
  private final TextViewRegular rootView;

  @NonNull
  public final TextViewRegular itemTxtName;

  /**
   * Both parameters receive the same view from bind.
   */
  private ItemCompetitionDataBinding(@NonNull TextViewRegular rootView,
      @NonNull TextViewRegular itemTxtName) {
    this.rootView = rootView;
    this.itemTxtName = itemTxtName;
  }

  @Override
  @NonNull
  public TextViewRegular getRoot() {
    return rootView;
  }

  public static ItemCompetitionDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemCompetitionDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams here; attaching is done by addView, which requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_competition_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The only failure paths are a null argument, which is rejected explicitly, and a root that is
   * not a TextViewRegular, which fails the cast with ClassCastException.
   */
  public static ItemCompetitionDataBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemCompetitionDataBinding((TextViewRegular) rootView, (TextViewRegular) rootView);
  }
}
