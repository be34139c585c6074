/*
 * Holds typed references to the views of the workout_dashboard_card layout, whose root must be a
 * LinearLayout. Both inflate variants create the layout without attaching it, optionally add it to
 * a parent, and then pass the new root to bind. The bind method finds fourteen child views by id
 * in a fixed order and casts the root. It throws a NullPointerException naming the first missing
 * id rather than returning a partial binding.
 */
package com.velsanor.athleteanalyzer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velsanor.athleteanalyzer.R;

public final class WorkoutDashboardCardBinding implements ViewBinding {
  /**
   * Typed as LinearLayout, because bind casts the view it is given; getRoot can therefore return
   * this type without a cast at the call site.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnPlanWorkout;

  @NonNull
  public final ImageView imageWorkoutCategory;

  @NonNull
  public final ImageView imgWorkoutMuscleMap;

  @NonNull
  public final FrameLayout layoutStatusCompleted;

  @NonNull
  public final FrameLayout layoutStatusMissed;

  @NonNull
  public final TextView txtNothingTitle;

  @NonNull
  public final TextView txtWorkoutCategory;

  @NonNull
  public final TextView txtWorkoutExercises;

  @NonNull
  public final TextView txtWorkoutName;

  @NonNull
  public final TextView txtWorkoutRpe;

  @NonNull
  public final TextView txtWorkoutTime;

  @NonNull
  public final View viewWorkoutRpeDot;

  @NonNull
  public final LinearLayout workoutCardEmpty;

  @NonNull
  public final LinearLayout workoutCardWorkout;

  /**
   * Private, so instances come only from bind, after all fourteen lookups have succeeded.
   */
  private WorkoutDashboardCardBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnPlanWorkout, @NonNull ImageView imageWorkoutCategory,
      @NonNull ImageView imgWorkoutMuscleMap, @NonNull FrameLayout layoutStatusCompleted,
      @NonNull FrameLayout layoutStatusMissed, @NonNull TextView txtNothingTitle,
      @NonNull TextView txtWorkoutCategory, @NonNull TextView txtWorkoutExercises,
      @NonNull TextView txtWorkoutName, @NonNull TextView txtWorkoutRpe,
      @NonNull TextView txtWorkoutTime, @NonNull View viewWorkoutRpeDot,
      @NonNull LinearLayout workoutCardEmpty, @NonNull LinearLayout workoutCardWorkout) {
    this.rootView = rootView;
    this.btnPlanWorkout = btnPlanWorkout;
    this.imageWorkoutCategory = imageWorkoutCategory;
    this.imgWorkoutMuscleMap = imgWorkoutMuscleMap;
    this.layoutStatusCompleted = layoutStatusCompleted;
    this.layoutStatusMissed = layoutStatusMissed;
    this.txtNothingTitle = txtNothingTitle;
    this.txtWorkoutCategory = txtWorkoutCategory;
    this.txtWorkoutExercises = txtWorkoutExercises;
    this.txtWorkoutName = txtWorkoutName;
    this.txtWorkoutRpe = txtWorkoutRpe;
    this.txtWorkoutTime = txtWorkoutTime;
    this.viewWorkoutRpeDot = viewWorkoutRpeDot;
    this.workoutCardEmpty = workoutCardEmpty;
    this.workoutCardWorkout = workoutCardWorkout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WorkoutDashboardCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflater cannot build layout params for the root, so its layout_width
    // and layout_height attributes are not applied to the root until some container sets layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorkoutDashboardCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while asking the inflater not to attach still lets it build layout params for
    // the root from that parent; attaching is done separately below.
    View root = inflater.inflate(R.layout.workout_dashboard_card, parent, false);
    // With attachToParent true and a null parent, addView throws a NullPointerException after
    // inflation has already happened.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches rootView and its descendants, but rootView itself must be a LinearLayout for the
   * final cast to succeed.
   */
  @NonNull
  public static WorkoutDashboardCardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // When several views are missing, only the id of the first missing one in this order is
      // reported.
      id = R.id.btn_plan_workout;
      Button btnPlanWorkout = rootView.findViewById(id);
      if (btnPlanWorkout == null) {
        break missingId;
      }

      id = R.id.image_workout_category;
      ImageView imageWorkoutCategory = rootView.findViewById(id);
      if (imageWorkoutCategory == null) {
        break missingId;
      }

      id = R.id.img_workout_muscle_map;
      ImageView imgWorkoutMuscleMap = rootView.findViewById(id);
      if (imgWorkoutMuscleMap == null) {
        break missingId;
      }

      id = R.id.layout_status_completed;
      FrameLayout layoutStatusCompleted = rootView.findViewById(id);
      if (layoutStatusCompleted == null) {
        break missingId;
      }

      id = R.id.layout_status_missed;
      FrameLayout layoutStatusMissed = rootView.findViewById(id);
      if (layoutStatusMissed == null) {
        break missingId;
      }

      id = R.id.txt_nothing_title;
      TextView txtNothingTitle = rootView.findViewById(id);
      if (txtNothingTitle == null) {
        break missingId;
      }

      id = R.id.txt_workout_category;
      TextView txtWorkoutCategory = rootView.findViewById(id);
      if (txtWorkoutCategory == null) {
        break missingId;
      }

      id = R.id.txt_workout_exercises;
      TextView txtWorkoutExercises = rootView.findViewById(id);
      if (txtWorkoutExercises == null) {
        break missingId;
      }

      id = R.id.txt_workout_name;
      TextView txtWorkoutName = rootView.findViewById(id);
      if (txtWorkoutName == null) {
        break missingId;
      }

      id = R.id.txt_workout_rpe;
      TextView txtWorkoutRpe = rootView.findViewById(id);
      if (txtWorkoutRpe == null) {
        break missingId;
      }

      id = R.id.txt_workout_time;
      TextView txtWorkoutTime = rootView.findViewById(id);
      if (txtWorkoutTime == null) {
        break missingId;
      }

      id = R.id.view_workout_rpe_dot;
      // Looked up as a plain View, so any view type with this id is accepted.
      View viewWorkoutRpeDot = rootView.findViewById(id);
      if (viewWorkoutRpeDot == null) {
        break missingId;
      }

      id = R.id.workout_card_empty;
      LinearLayout workoutCardEmpty = rootView.findViewById(id);
      if (workoutCardEmpty == null) {
        break missingId;
      }

      id = R.id.workout_card_workout;
      LinearLayout workoutCardWorkout = rootView.findViewById(id);
      if (workoutCardWorkout == null) {
        break missingId;
      }

      // The cast is checked only after every child lookup succeeds, so a non-LinearLayout root
      // that has all fourteen ids fails here with ClassCastException, not with the missing-view
      // error.
      return new WorkoutDashboardCardBinding((LinearLayout) rootView, btnPlanWorkout,
          imageWorkoutCategory, imgWorkoutMuscleMap, layoutStatusCompleted, layoutStatusMissed,
          txtNothingTitle, txtWorkoutCategory, txtWorkoutExercises, txtWorkoutName, txtWorkoutRpe,
          txtWorkoutTime, viewWorkoutRpeDot, workoutCardEmpty, workoutCardWorkout);
    }
    // Resolves the saved id to its package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
