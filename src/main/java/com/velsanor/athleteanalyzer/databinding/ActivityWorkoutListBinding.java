/*
 * Gathers the views of R.layout.activity_workout_list into final fields: a back control, three
 * TextViewSemiBold controls, a FrameLayout and three LinearLayouts. inflate builds the tree and
 * passes the root to bind. bind looks up each id in order and either returns a binding with all
 * references non-null or throws naming the first id it could not find. Callers keep the returned
 * object and reach the tree through getRoot.
 */
package com.velsanor.athleteanalyzer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velsanor.athleteanalyzer.R;
import com.velsanor.athleteanalyzer.widget.TextViewSemiBold;

public final class ActivityWorkoutListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout btnBack;

  @NonNull
  public final TextViewSemiBold btnFillInWellnessReport;

  @NonNull
  public final TextViewSemiBold btnReportWeight;

  @NonNull
  public final FrameLayout layoutBottomSheet;

  @NonNull
  public final LinearLayout layoutHeader;

  @NonNull
  public final LinearLayout layoutUnplannedWorkouts;

  @NonNull
  public final LinearLayout layoutUnplannedWorkoutsList;

  @NonNull
  public final TextViewSemiBold txtNewReport;

  /**
   * Private, so an instance exists only after bind has found every view.
   */
  private ActivityWorkoutListBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout btnBack, @NonNull TextViewSemiBold btnFillInWellnessReport,
      @NonNull TextViewSemiBold btnReportWeight, @NonNull FrameLayout layoutBottomSheet,
      @NonNull LinearLayout layoutHeader, @NonNull LinearLayout layoutUnplannedWorkouts,
      @NonNull LinearLayout layoutUnplannedWorkoutsList,
      @NonNull TextViewSemiBold txtNewReport) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnFillInWellnessReport = btnFillInWellnessReport;
    this.btnReportWeight = btnReportWeight;
    this.layoutBottomSheet = layoutBottomSheet;
    this.layoutHeader = layoutHeader;
    this.layoutUnplannedWorkouts = layoutUnplannedWorkouts;
    this.layoutUnplannedWorkoutsList = layoutUnplannedWorkoutsList;
    this.txtNewReport = txtNewReport;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWorkoutListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root's own layout attributes are not turned into LayoutParams and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWorkoutListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while leaving attachToRoot false lets the root get the parent's kind of
    // LayoutParams without being attached yet.
    View root = inflater.inflate(R.layout.activity_workout_list, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWorkoutListBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id for the error message.
    int id;
    missingId: {
      // Lookups run in this order; the first null stops the block, so a later missing view is not
      // reported in the same failure.
      id = R.id.btn_back;
      LinearLayout btnBack = (LinearLayout) rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_fill_in_wellness_report;
      // The cast needs this view to be a TextViewSemiBold or a subclass of it; another class
      // throws ClassCastException rather than the missing-view error.
      TextViewSemiBold btnFillInWellnessReport = (TextViewSemiBold) rootView.findViewById(id);
      if (btnFillInWellnessReport == null) {
        break missingId;
      }

      id = R.id.btn_report_weight;
      TextViewSemiBold btnReportWeight = (TextViewSemiBold) rootView.findViewById(id);
      if (btnReportWeight == null) {
        break missingId;
      }

      id = R.id.layout_bottom_sheet;
      FrameLayout layoutBottomSheet = (FrameLayout) rootView.findViewById(id);
      if (layoutBottomSheet == null) {
        break missingId;
      }

      id = R.id.layout_header;
      LinearLayout layoutHeader = (LinearLayout) rootView.findViewById(id);
      if (layoutHeader == null) {
        break missingId;
      }

      id = R.id.layout_unplanned_workouts;
      LinearLayout layoutUnplannedWorkouts = (LinearLayout) rootView.findViewById(id);
      if (layoutUnplannedWorkouts == null) {
        break missingId;
      }

      id = R.id.layout_unplanned_workouts_list;
      LinearLayout layoutUnplannedWorkoutsList = (LinearLayout) rootView.findViewById(id);
      if (layoutUnplannedWorkoutsList == null) {
        break missingId;
      }

      id = R.id.txt_new_report;
      TextViewSemiBold txtNewReport = (TextViewSemiBold) rootView.findViewById(id);
      if (txtNewReport == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded; the root cast throws ClassCastException if
      // the layout's root is not a RelativeLayout.
      return new ActivityWorkoutListBinding((RelativeLayout) rootView, btnBack, btnFillInWellnessReport, btnReportWeight, layoutBottomSheet, layoutHeader, layoutUnplannedWorkouts, layoutUnplannedWorkoutsList, txtNewReport);
    }
    // getResourceName throws Resources.NotFoundException if id has no entry in these resources;
    // otherwise it returns a name such as package:id/layout_header.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
