/*
 * Wraps the evp_include_progress layout, whose root is a FrameLayout and which exposes no child
 * views, so the binding carries only its root.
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

public final class EvpIncludeProgressBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private EvpIncludeProgressBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EvpIncludeProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvpIncludeProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // This inflates unattached so that bind gets the layout root rather than the parent that
    // attachToRoot true would return.
    View root = inflater.inflate(R.layout.evp_include_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvpIncludeProgressBinding bind(@NonNull View rootView) {
    // The explicit check is needed because no child lookup runs first. Casting null succeeds in
    // Java, so without it the binding would silently hold a null root; a root that is not a
    // FrameLayout throws ClassCastException below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new EvpIncludeProgressBinding((FrameLayout) rootView);
  }
}
