/*
 * Binds fragment_flow_reactions, a LinearLayout root with a single required LinearLayout child
 * named layoutReactions. With only one view to check, bind skips the labeled-block pattern and
 * throws as soon as that child is missing.
 */
package com.velsanor.athleteanalyzer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velsanor.athleteanalyzer.R;

public final class FragmentFlowReactionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutReactions;

  private FragmentFlowReactionsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutReactions) {
    this.rootView = rootView;
    this.layoutReactions = layoutReactions;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFlowReactionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFlowReactionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_flow_reactions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFlowReactionsBinding bind(@NonNull View rootView) {
    // findViewById also matches the view it is called on, so a root whose own id is
    // layout_reactions would pass this check, and both fields would then refer to one view.
    LinearLayout layoutReactions = rootView.findViewById(R.id.layout_reactions);
    if (layoutReactions == null) {
      String missingId = rootView.getResources().getResourceName(R.id.layout_reactions);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root is cast only after the child check, so a missing child is reported as a
    // NullPointerException even when the root is not a LinearLayout.
    return new FragmentFlowReactionsBinding((LinearLayout) rootView, layoutReactions);
  }
}
