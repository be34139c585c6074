/*
 * Binds the layout_bottom_sheet_container layout, whose root is a single FrameLayout exposed both
 * by getRoot() and as layoutBottomSheet. The inflate overloads delegate to bind, which does no
 * child lookups and only checks and casts the root.
 */
package com.velsanor.athleteanalyzer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velsanor.athleteanalyzer.R;

public final class LayoutBottomSheetContainerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout layoutBottomSheet;

  private LayoutBottomSheetContainerBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout layoutBottomSheet) {
    this.rootView = rootView;
    this.layoutBottomSheet = layoutBottomSheet;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBottomSheetContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBottomSheetContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching; addView below attaches only when asked, and that requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.layout_bottom_sheet_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBottomSheetContainerBinding bind(@NonNull View rootView) {
    // Casting null succeeds, so without this check a null root would yield a binding that holds
    // nulls.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout's root is not a FrameLayout; this field and rootView
    // are the same object.
    FrameLayout layoutBottomSheet = (FrameLayout) rootView;

    return new LayoutBottomSheetContainerBinding((FrameLayout) rootView, layoutBottomSheet);
  }
}
