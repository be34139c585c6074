/*
 * Binds a dialog that shows a date and a workout title, with two LinearLayout sections,
 * layout_training and layout_workout, under a LinearLayout root. inflate builds the view tree and
 * hands it to bind. bind finds the four children by ID in declaration order, then either builds
 * the binding or throws a NullPointerException carrying the resource name of the first missing
 * view.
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
import com.velsanor.athleteanalyzer.widget.TextViewSemiBold;

public final class DialogReportTrainingPlanWorkoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The video-picker dialog binding looks up the same ID, item_txt_workout_title. findViewById
   * searches only the subtree of the view it is called on, so each binding finds the title inside
   * its own root.
   */
  @NonNull
  public final TextViewSemiBold itemTxtWorkoutTitle;

  @NonNull
  public final LinearLayout layoutTraining;

  @NonNull
  public final LinearLayout layoutWorkout;

  @NonNull
  public final TextViewSemiBold txtDialogDate;

  private DialogReportTrainingPlanWorkoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextViewSemiBold itemTxtWorkoutTitle, @NonNull LinearLayout layoutTraining,
      @NonNull LinearLayout layoutWorkout, @NonNull TextViewSemiBold txtDialogDate) {
    this.rootView = rootView;
    this.itemTxtWorkoutTitle = itemTxtWorkoutTitle;
    this.layoutTraining = layoutTraining;
    this.layoutWorkout = layoutWorkout;
    this.txtDialogDate = txtDialogDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogReportTrainingPlanWorkoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogReportTrainingPlanWorkoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the root's layout_ attributes resolve
    // against it, and attachToParent then decides whether the addView below runs.
    View root = inflater.inflate(R.layout.dialog_report_training_plan_workout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogReportTrainingPlanWorkoutBinding bind(@NonNull View rootView) {
    int id;
    // For example, if layout_workout is missing, the workout title and layout_training were
    // already found and id equals R.id.layout_workout, so the error names layout_workout and
    // txt_dialog_date is skipped.
    missingId: {
      id = R.id.item_txt_workout_title;
      TextViewSemiBold itemTxtWorkoutTitle = rootView.findViewById(id);
      if (itemTxtWorkoutTitle == null) {
        break missingId;
      }

      id = R.id.layout_training;
      LinearLayout layoutTraining = rootView.findViewById(id);
      if (layoutTraining == null) {
        break missingId;
      }

      id = R.id.layout_workout;
      LinearLayout layoutWorkout = rootView.findViewById(id);
      if (layoutWorkout == null) {
        break missingId;
      }

      id = R.id.txt_dialog_date;
      TextViewSemiBold txtDialogDate = rootView.findViewById(id);
      if (txtDialogDate == null) {
        break missingId;
      }

      // Throws ClassCastException for a root that is not a LinearLayout.
      return new DialogReportTrainingPlanWorkoutBinding((LinearLayout) rootView, itemTxtWorkoutTitle,
          layoutTraining, layoutWorkout, txtDialogDate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
