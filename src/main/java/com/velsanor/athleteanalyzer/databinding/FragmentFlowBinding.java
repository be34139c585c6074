/*
 * Binds the fragment_flow layout, whose RelativeLayout root carries an AdView and a WebView.
 * inflate always delegates to bind, which checks both children and then builds the binding. The
 * root is exposed twice, through getRoot and through webFragmentLayout, and both refer to the same
 * object.
 */
package com.velsanor.athleteanalyzer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.gms.ads.AdView;
import com.velsanor.athleteanalyzer.R;

public final class FragmentFlowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AdView adView;

  @NonNull
  public final RelativeLayout webFragmentLayout;

  @NonNull
  public final WebView wvFlow;

  private FragmentFlowBinding(@NonNull RelativeLayout rootView, @NonNull AdView adView,
      @NonNull RelativeLayout webFragmentLayout, @NonNull WebView wvFlow) {
    this.rootView = rootView;
    this.adView = adView;
    this.webFragmentLayout = webFragmentLayout;
    this.wvFlow = wvFlow;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFlowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFlowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only the parent's LayoutParams are used here. When attachToParent is true, parent must be
    // non-null.
    View root = inflater.inflate(R.layout.fragment_flow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFlowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // adView is checked first, so if both children are absent the message names adView.
      id = R.id.adView;
      AdView adView = rootView.findViewById(id);
      if (adView == null) {
        break missingId;
      }

      // The root view itself is the web fragment layout.
      RelativeLayout webFragmentLayout = (RelativeLayout) rootView;

      // Reaching this lookup means the root cast above succeeded; a root that is not a
      // RelativeLayout throws ClassCastException there, before wv_flow is searched.
      id = R.id.wv_flow;
      WebView wvFlow = rootView.findViewById(id);
      if (wvFlow == null) {
        break missingId;
      }

      return new FragmentFlowBinding((RelativeLayout) rootView, adView, webFragmentLayout, wvFlow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
