/*
 * Holds typed references to the views of R.layout.activity_wellness_report: a LinearLayout back
 * control, a TextViewSemiBold send control, a header layout and five RatingBar fields. inflate
 * creates the tree and passes its root to bind. bind resolves each id in order and either builds
 * the binding or throws an exception that names the first missing id. The object keeps no state
 * beyond these final references.
 */
package com.velsanor.athleteanalyzer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velsanor.athleteanalyzer.R;
import com.velsanor.athleteanalyzer.widget.TextViewSemiBold;

public final class ActivityWellnessReportBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout btnBack;

  /**
   * TextViewSemiBold is the app's own widget class; the cast in bind needs the view under this id
   * to be that class or a subclass of it.
   */
  @NonNull
  public final TextViewSemiBold btnSendWellnessReport;

  @NonNull
  public final LinearLayout layoutHeader;

  @NonNull
  public final RatingBar ratingEnergy;

  @NonNull
  public final RatingBar ratingMood;

  @NonNull
  public final RatingBar ratingMotivation;

  @NonNull
  public final RatingBar ratingSoreness;

  @NonNull
  public final RatingBar ratingStress;

  /**
   * Private, so bind is the only way to get an instance; the references never change after this.
   */
  private ActivityWellnessReportBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout btnBack, @NonNull TextViewSemiBold btnSendWellnessReport,
      @NonNull LinearLayout layoutHeader, @NonNull RatingBar ratingEnergy,
      @NonNull RatingBar ratingMood, @NonNull RatingBar ratingMotivation,
      @NonNull RatingBar ratingSoreness, @NonNull RatingBar ratingStress) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnSendWellnessReport = btnSendWellnessReport;
    this.layoutHeader = layoutHeader;
    this.ratingEnergy = ratingEnergy;
    this.ratingMood = ratingMood;
    this.ratingMotivation = ratingMotivation;
    this.ratingSoreness = ratingSoreness;
    this.ratingStress = ratingStress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWellnessReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWellnessReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's LayoutParams; attachToRoot stays false, and the addView
    // below attaches the root, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_wellness_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWellnessReportBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id for the error message.
    int id;
    missingId: {
      // Example: if rating_mood and rating_stress are both absent, the break happens at
      // rating_mood, so only that id is named in the exception.
      id = R.id.btn_back;
      LinearLayout btnBack = (LinearLayout) rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_send_wellness_report;
      TextViewSemiBold btnSendWellnessReport = (TextViewSemiBold) rootView.findViewById(id);
      if (btnSendWellnessReport == null) {
        break missingId;
      }

      id = R.id.layout_header;
      LinearLayout layoutHeader = (LinearLayout) rootView.findViewById(id);
      if (layoutHeader == null) {
        break missingId;
      }

      id = R.id.rating_energy;
      RatingBar ratingEnergy = (RatingBar) rootView.findViewById(id);
      if (ratingEnergy == null) {
        break missingId;
      }

      id = R.id.rating_mood;
      RatingBar ratingMood = (RatingBar) rootView.findViewById(id);
      if (ratingMood == null) {
        break missingId;
      }

      id = R.id.rating_motivation;
      RatingBar ratingMotivation = (RatingBar) rootView.findViewById(id);
      if (ratingMotivation == null) {
        break missingId;
      }

      id = R.id.rating_soreness;
      RatingBar ratingSoreness = (RatingBar) rootView.findViewById(id);
      if (ratingSoreness == null) {
        break missingId;
      }

      id = R.id.rating_stress;
      RatingBar ratingStress = (RatingBar) rootView.findViewById(id);
      if (ratingStress == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; any other root type throws ClassCastException here,
      // only after every child lookup has succeeded.
      return new ActivityWellnessReportBinding((RelativeLayout) rootView, btnBack,
          btnSendWellnessReport, layoutHeader, ratingEnergy, ratingMood, ratingMotivation,
          ratingSoreness, ratingStress);
    }
    // id holds the id of the lookup that broke out, and getResourceName turns it into the readable
    // name shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
