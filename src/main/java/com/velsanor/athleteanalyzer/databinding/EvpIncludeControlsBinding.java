/*
 * Finds the views of the evp_include_controls layout once and holds them as typed fields, so
 * callers skip repeated lookups. Both inflate overloads produce the layout's root and hand it to
 * bind. bind looks up eight children by id in a fixed order. It builds an instance only when every
 * child is present, and otherwise throws a NullPointerException naming the first absent id.
 * getRoot returns that same root, a RelativeLayout, for the caller to add to a container or use as
 * content.
 */
package com.velsanor.athleteanalyzer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velsanor.athleteanalyzer.R;
import com.velsanor.athleteanalyzer.widget.TextViewMedium;

/**
 * Instances exist only through bind, so each public field refers to a view that was found inside
 * rootView when the binding was made.
 */
public final class EvpIncludeControlsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton btnPlayPause;

  @NonNull
  public final ImageButton btnRestart;

  @NonNull
  public final TextViewMedium btnRetry;

  @NonNull
  public final TextViewMedium btnSubmit;

  @NonNull
  public final TextViewMedium duration;

  @NonNull
  public final TextViewMedium labelCustom;

  @NonNull
  public final TextViewMedium position;

  @NonNull
  public final SeekBar seeker;

  /**
   * The constructor is private, so the only way in is bind, which has already checked each
   * argument against null.
   */
  private EvpIncludeControlsBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton btnPlayPause, @NonNull ImageButton btnRestart,
      @NonNull TextViewMedium btnRetry, @NonNull TextViewMedium btnSubmit,
      @NonNull TextViewMedium duration, @NonNull TextViewMedium labelCustom,
      @NonNull TextViewMedium position, @NonNull SeekBar seeker) {
    this.rootView = rootView;
    this.btnPlayPause = btnPlayPause;
    this.btnRestart = btnRestart;
    this.btnRetry = btnRetry;
    this.btnSubmit = btnSubmit;
    this.duration = duration;
    this.labelCustom = labelCustom;
    this.position = position;
    this.seeker = seeker;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EvpIncludeControlsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has nothing to build the root's LayoutParams from, so
    // layout_ attributes on the root tag go unused until the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvpIncludeControlsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // This always inflates unattached. With attachToRoot true, LayoutInflater returns the parent
    // instead of the layout root, and bind needs the root itself, so attaching is done by hand
    // below.
    View root = inflater.inflate(R.layout.evp_include_controls, parent, false);
    if (attachToParent) {
      // On this path parent must be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvpIncludeControlsBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    missingId: {
      id = R.id.btnPlayPause;
      ImageButton btnPlayPause = rootView.findViewById(id);
      if (btnPlayPause == null) {
        break missingId;
      }

      id = R.id.btnRestart;
      ImageButton btnRestart = rootView.findViewById(id);
      if (btnRestart == null) {
        break missingId;
      }

      id = R.id.btnRetry;
      TextViewMedium btnRetry = rootView.findViewById(id);
      if (btnRetry == null) {
        break missingId;
      }

      id = R.id.btnSubmit;
      TextViewMedium btnSubmit = rootView.findViewById(id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.duration;
      TextViewMedium duration = rootView.findViewById(id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.labelCustom;
      TextViewMedium labelCustom = rootView.findViewById(id);
      if (labelCustom == null) {
        break missingId;
      }

      id = R.id.position;
      TextViewMedium position = rootView.findViewById(id);
      if (position == null) {
        break missingId;
      }

      id = R.id.seeker;
      SeekBar seeker = rootView.findViewById(id);
      if (seeker == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a RelativeLayout, for example when
      // bind is handed a view from another layout that happens to hold all eight ids.
      return new EvpIncludeControlsBinding((RelativeLayout) rootView, btnPlayPause, btnRestart,
          btnRetry, btnSubmit, duration, labelCustom, position, seeker);
    }
    // getResourceName yields the full package:type/entry form, so when only the SeekBar is absent
    // the message ends in id/seeker.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
