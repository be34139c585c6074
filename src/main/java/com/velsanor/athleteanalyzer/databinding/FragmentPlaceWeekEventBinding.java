/*
 * Binds the fragment_place_week_event layout, rooted in a ConstraintLayout, and exposes two of its
 * views as non-null fields. The inflate overloads create the tree, optionally add it to a parent,
 * and delegate to bind. bind fails fast with a NullPointerException that carries the resource name
 * of the first absent view.
 */
package com.velsanor.athleteanalyzer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.velsanor.athleteanalyzer.R;

public final class FragmentPlaceWeekEventBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout layoutWeekEvents;

  @NonNull
  public final TextView txtEmpty;

  private FragmentPlaceWeekEventBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout layoutWeekEvents, @NonNull TextView txtEmpty) {
    this.rootView = rootView;
    this.layoutWeekEvents = layoutWeekEvents;
    this.txtEmpty = txtEmpty;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlaceWeekEventBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root is neither attached nor given layout parameters from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlaceWeekEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the result is this layout's root and not the parent.
    // Attaching happens separately below and requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_place_week_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlaceWeekEventBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before every lookup, so after a break it holds the missing ID. When both views
    // are missing, layout_week_events is reported because it is checked first.
    missingId: {
      id = R.id.layout_week_events;
      LinearLayout layoutWeekEvents = rootView.findViewById(id);
      if (layoutWeekEvents == null) {
        break missingId;
      }

      // The same ID name appears in the competitions layout. findViewById searches only rootView
      // and its descendants, so the two layouts do not clash.
      id = R.id.txt_empty;
      TextView txtEmpty = rootView.findViewById(id);
      if (txtEmpty == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new FragmentPlaceWeekEventBinding((ConstraintLayout) rootView, layoutWeekEvents,
          txtEmpty);
    }
    // Produces a message such as "Missing required view with ID: ...:id/txt_empty".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
