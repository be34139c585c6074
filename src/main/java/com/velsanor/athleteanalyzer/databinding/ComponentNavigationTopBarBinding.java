/*
 * Binds the top-bar layout R.layout.component_navigation_top_bar, a LinearLayout root holding an
 * ImageView, a LinearLayout and a TextView, into final fields. inflate builds the tree and passes
 * it to bind, which finds each view by id and throws if one is missing.
 */
package com.velsanor.athleteanalyzer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velsanor.athleteanalyzer.R;

public final class ComponentNavigationTopBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgBackArrow;

  @NonNull
  public final LinearLayout layoutTop;

  @NonNull
  public final TextView txtActivityName;

  /**
   * Private, so bind is the only way to get an instance; each reference is assigned once.
   */
  private ComponentNavigationTopBarBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgBackArrow, @NonNull LinearLayout layoutTop,
      @NonNull TextView txtActivityName) {
    this.rootView = rootView;
    this.imgBackArrow = imgBackArrow;
    this.layoutTop = layoutTop;
    this.txtActivityName = txtActivityName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentNavigationTopBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentNavigationTopBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only decides the root's LayoutParams here; attaching is left to the addView
    // below, which fails on a null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.component_navigation_top_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentNavigationTopBarBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id for the error message.
    int id;
    missingId: {
      id = R.id.img_back_arrow;
      ImageView imgBackArrow = (ImageView) rootView.findViewById(id);
      if (imgBackArrow == null) {
        break missingId;
      }

      id = R.id.layout_top;
      LinearLayout layoutTop = (LinearLayout) rootView.findViewById(id);
      if (layoutTop == null) {
        break missingId;
      }

      id = R.id.txt_activity_name;
      TextView txtActivityName = (TextView) rootView.findViewById(id);
      if (txtActivityName == null) {
        break missingId;
      }

      // Unlike the activity bindings in this package, this root must be a LinearLayout, or the
      // cast throws ClassCastException.
      return new ComponentNavigationTopBarBinding((LinearLayout) rootView, imgBackArrow, layoutTop,
          txtActivityName);
    }
    // The message names the id of the first lookup that returned null, such as
    // package:id/layout_top.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
