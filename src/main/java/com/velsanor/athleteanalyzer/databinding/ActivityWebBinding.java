/*
 * Wraps the view tree inflated from R.layout.activity_web, a RelativeLayout root with a WebView, a
 * LinearLayout and an ImageView, in one object with final typed fields. Both inflate overloads end
 * in bind, which looks up each child by id once, so callers read the fields and getRoot instead of
 * calling findViewById again.
 */
package com.velsanor.athleteanalyzer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velsanor.athleteanalyzer.R;

public final class ActivityWebBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final WebView WebView;

  @NonNull
  public final LinearLayout layoutBack;

  @NonNull
  public final ImageView txtBack;

  /**
   * Private, so bind is the only way to get an instance; each field is set once here and never
   * reassigned.
   */
  private ActivityWebBinding(@NonNull RelativeLayout rootView, @NonNull WebView WebView,
      @NonNull LinearLayout layoutBack, @NonNull ImageView txtBack) {
    this.rootView = rootView;
    this.WebView = WebView;
    this.layoutBack = layoutBack;
    this.txtBack = txtBack;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout attributes become LayoutParams of the
    // parent's kind; attaching happens separately below, so attachToParent true with a null parent
    // throws at addView.
    View root = inflater.inflate(R.layout.activity_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id for the error message.
    int id;
    missingId: {
      id = R.id.WebView;
      WebView WebView = (WebView) rootView.findViewById(id);
      if (WebView == null) {
        break missingId;
      }

      id = R.id.layout_back;
      LinearLayout layoutBack = (LinearLayout) rootView.findViewById(id);
      if (layoutBack == null) {
        break missingId;
      }

      id = R.id.txt_back;
      ImageView txtBack = (ImageView) rootView.findViewById(id);
      if (txtBack == null) {
        break missingId;
      }

      return new ActivityWebBinding((RelativeLayout) rootView, WebView, layoutBack, txtBack);
    }
    // getResourceName turns the numeric id into a readable name of the form package:id/txt_back
    // for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
