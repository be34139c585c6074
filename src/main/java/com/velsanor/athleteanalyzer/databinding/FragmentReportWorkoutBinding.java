/*
 * Holds typed references to the views of the fragment_report_workout layout, so callers can reach
 * them without doing their own lookups. Either inflate overload turns the layout resource into a
 * view tree and passes its root to bind. bind finds every required child by id and only then calls
 * the private constructor. A missing child stops the process with an exception, so a partly filled
 * object is never produced. Callers then read the public final fields and use getRoot as the view
 * to show.
 */
package com.velsanor.athleteanalyzer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.velsanor.athleteanalyzer.R;
import com.velsanor.athleteanalyzer.widget.EditTextRegular;
import com.velsanor.athleteanalyzer.widget.TextViewMedium;
import com.velsanor.athleteanalyzer.widget.keyboard.ReportKeyboard;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

/**
 * Every field is final and set once. The only route to the constructor is bind, so each field
 * refers to a view that was actually found in the tree.
 */
public final class FragmentReportWorkoutBinding implements ViewBinding {
  /**
   * Root of the bound tree. The same object is also exposed publicly as reportWorkoutLayout,
   * because bind passes the root for both constructor parameters.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Button btnAddNewExercise;

  @NonNull
  public final Button btnCancelReportWorkout;

  @NonNull
  public final Button btnSaveReportWorkout;

  @NonNull
  public final Button btnToggleWorkoutDetails;

  @NonNull
  public final EditTextRegular editWorkoutName;

  @NonNull
  public final ReportKeyboard keyboard;

  @NonNull
  public final LinearLayout layoutExerciseList;

  @NonNull
  public final FrameLayout layoutRpeOverlay;

  @NonNull
  public final LinearLayout layoutSaveForLaterControls;

  @NonNull
  public final LinearLayout layoutSaveName;

  @NonNull
  public final LinearLayout layoutSelectCategory;

  @NonNull
  public final FrameLayout layoutSplashOverlay;

  @NonNull
  public final LinearLayout layoutTrainingCategory;

  @NonNull
  public final LinearLayout layoutWorkoutDetails;

  @NonNull
  public final LinearLayout layoutWorkoutDetailsFields;

  @NonNull
  public final FrameLayout layoutWorkoutEffects;

  @NonNull
  public final LinearLayout layoutWorkoutEffectsList;

  /**
   * Not looked up by id: bind casts the root view itself into this field, so it is the same object
   * getRoot returns.
   */
  @NonNull
  public final CoordinatorLayout reportWorkoutLayout;

  @NonNull
  public final TextView rpeOverlayDescription;

  @NonNull
  public final TextView rpeOverlayName;

  @NonNull
  public final TextView rpeOverlayValue;

  @NonNull
  public final FrameLayout rpeProgressIndicator;

  @NonNull
  public final ScrollView scrollViewReportWorkout;

  @NonNull
  public final DiscreteSeekBar seekExpRpe;

  @NonNull
  public final SwitchCompat switchAddToBank;

  @NonNull
  public final TextView txtRpeLabel;

  @NonNull
  public final TextView txtSplashCompletedWorkouts;

  @NonNull
  public final TextView txtSplashGreeting;

  @NonNull
  public final TextView txtSplashWorkoutName;

  @NonNull
  public final TextViewMedium txtTrainingCategory;

  @NonNull
  public final TextView txtWorkoutDuration;

  @NonNull
  public final TextView txtWorkoutEndTime;

  @NonNull
  public final TextView txtWorkoutSelectedRpe;

  @NonNull
  public final TextView txtWorkoutStartDate;

  @NonNull
  public final TextView txtWorkoutStartTime;

  /**
   * Private so that instances come only from bind, which makes sure every argument is non-null
   * before it is stored. The parameter order must match the argument list in bind exactly. Many
   * parameters share a type, so a swap would still compile but wire the wrong view to a field.
   */
  private FragmentReportWorkoutBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Button btnAddNewExercise, @NonNull Button btnCancelReportWorkout,
      @NonNull Button btnSaveReportWorkout, @NonNull Button btnToggleWorkoutDetails,
      @NonNull EditTextRegular editWorkoutName, @NonNull ReportKeyboard keyboard,
      @NonNull LinearLayout layoutExerciseList, @NonNull FrameLayout layoutRpeOverlay,
      @NonNull LinearLayout layoutSaveForLaterControls, @NonNull LinearLayout layoutSaveName,
      @NonNull LinearLayout layoutSelectCategory, @NonNull FrameLayout layoutSplashOverlay,
      @NonNull LinearLayout layoutTrainingCategory, @NonNull LinearLayout layoutWorkoutDetails,
      @NonNull LinearLayout layoutWorkoutDetailsFields, @NonNull FrameLayout layoutWorkoutEffects,
      @NonNull LinearLayout layoutWorkoutEffectsList,
      @NonNull CoordinatorLayout reportWorkoutLayout, @NonNull TextView rpeOverlayDescription,
      @NonNull TextView rpeOverlayName, @NonNull TextView rpeOverlayValue,
      @NonNull FrameLayout rpeProgressIndicator, @NonNull ScrollView scrollViewReportWorkout,
      @NonNull DiscreteSeekBar seekExpRpe, @NonNull SwitchCompat switchAddToBank,
      @NonNull TextView txtRpeLabel, @NonNull TextView txtSplashCompletedWorkouts,
      @NonNull TextView txtSplashGreeting, @NonNull TextView txtSplashWorkoutName,
      @NonNull TextViewMedium txtTrainingCategory, @NonNull TextView txtWorkoutDuration,
      @NonNull TextView txtWorkoutEndTime, @NonNull TextView txtWorkoutSelectedRpe,
      @NonNull TextView txtWorkoutStartDate, @NonNull TextView txtWorkoutStartTime) {
    this.rootView = rootView;
    this.btnAddNewExercise = btnAddNewExercise;
    this.btnCancelReportWorkout = btnCancelReportWorkout;
    this.btnSaveReportWorkout = btnSaveReportWorkout;
    this.btnToggleWorkoutDetails = btnToggleWorkoutDetails;
    this.editWorkoutName = editWorkoutName;
    this.keyboard = keyboard;
    this.layoutExerciseList = layoutExerciseList;
    this.layoutRpeOverlay = layoutRpeOverlay;
    this.layoutSaveForLaterControls = layoutSaveForLaterControls;
    this.layoutSaveName = layoutSaveName;
    this.layoutSelectCategory = layoutSelectCategory;
    this.layoutSplashOverlay = layoutSplashOverlay;
    this.layoutTrainingCategory = layoutTrainingCategory;
    this.layoutWorkoutDetails = layoutWorkoutDetails;
    this.layoutWorkoutDetailsFields = layoutWorkoutDetailsFields;
    this.layoutWorkoutEffects = layoutWorkoutEffects;
    this.layoutWorkoutEffectsList = layoutWorkoutEffectsList;
    this.reportWorkoutLayout = reportWorkoutLayout;
    this.rpeOverlayDescription = rpeOverlayDescription;
    this.rpeOverlayName = rpeOverlayName;
    this.rpeOverlayValue = rpeOverlayValue;
    this.rpeProgressIndicator = rpeProgressIndicator;
    this.scrollViewReportWorkout = scrollViewReportWorkout;
    this.seekExpRpe = seekExpRpe;
    this.switchAddToBank = switchAddToBank;
    this.txtRpeLabel = txtRpeLabel;
    this.txtSplashCompletedWorkouts = txtSplashCompletedWorkouts;
    this.txtSplashGreeting = txtSplashGreeting;
    this.txtSplashWorkoutName = txtSplashWorkoutName;
    this.txtTrainingCategory = txtTrainingCategory;
    this.txtWorkoutDuration = txtWorkoutDuration;
    this.txtWorkoutEndTime = txtWorkoutEndTime;
    this.txtWorkoutSelectedRpe = txtWorkoutSelectedRpe;
    this.txtWorkoutStartDate = txtWorkoutStartDate;
    this.txtWorkoutStartTime = txtWorkoutStartTime;
  }

  /**
   * Returns the root of the inflated tree, the same object held in reportWorkoutLayout.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Overload with no parent. The tree is inflated without parent layout params and is not attached
   * anywhere, so the caller must place getRoot itself.
   */
  @NonNull
  public static FragmentReportWorkoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach, and attaching is done by hand with addView when
   * asked. The parent is still passed to the inflater so the root gets layout params suited to it.
   * If attachToParent is true, parent must be non-null, because addView is called on it directly.
   */
  @NonNull
  public static FragmentReportWorkoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than the parent. bind needs
    // that root, since it casts it to CoordinatorLayout.
    View root = inflater.inflate(R.layout.fragment_report_workout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attach, so if bind throws, the view has already been added to the
    // parent.
    return bind(root);
  }

  /**
   * Works on any existing view tree whose root is a CoordinatorLayout containing every required
   * id. Views are looked up in a fixed order, and the first absent one ends the search, so a tree
   * missing several views reports only the earliest one in this order. A found view of the wrong
   * class fails with ClassCastException at its assignment, since findViewById takes its return
   * type from the variable it is assigned to.
   */
  @NonNull
  public static FragmentReportWorkoutBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block with its id kept for the error below.
    int id;
    // Suppose the tree has the add and cancel buttons but lacks btn_save_report_workout. Then id
    // holds R.id.btn_save_report_workout when the break runs, and the code after the block turns
    // that id into the exception message.
    missingId: {
      id = R.id.btn_add_new_exercise;
      Button btnAddNewExercise = rootView.findViewById(id);
      if (btnAddNewExercise == null) {
        break missingId;
      }

      id = R.id.btn_cancel_report_workout;
      Button btnCancelReportWorkout = rootView.findViewById(id);
      if (btnCancelReportWorkout == null) {
        break missingId;
      }

      id = R.id.btn_save_report_workout;
      Button btnSaveReportWorkout = rootView.findViewById(id);
      if (btnSaveReportWorkout == null) {
        break missingId;
      }

      id = R.id.btn_toggle_workout_details;
      Button btnToggleWorkoutDetails = rootView.findViewById(id);
      if (btnToggleWorkoutDetails == null) {
        break missingId;
      }

      id = R.id.edit_workout_name;
      EditTextRegular editWorkoutName = rootView.findViewById(id);
      if (editWorkoutName == null) {
        break missingId;
      }

      id = R.id.keyboard;
      ReportKeyboard keyboard = rootView.findViewById(id);
      if (keyboard == null) {
        break missingId;
      }

      id = R.id.layout_exercise_list;
      LinearLayout layoutExerciseList = rootView.findViewById(id);
      if (layoutExerciseList == null) {
        break missingId;
      }

      id = R.id.layout_rpe_overlay;
      FrameLayout layoutRpeOverlay = rootView.findViewById(id);
      if (layoutRpeOverlay == null) {
        break missingId;
      }

      id = R.id.layout_save_for_later_controls;
      LinearLayout layoutSaveForLaterControls = rootView.findViewById(id);
      if (layoutSaveForLaterControls == null) {
        break missingId;
      }

      id = R.id.layout_save_name;
      LinearLayout layoutSaveName = rootView.findViewById(id);
      if (layoutSaveName == null) {
        break missingId;
      }

      id = R.id.layout_select_category;
      LinearLayout layoutSelectCategory = rootView.findViewById(id);
      if (layoutSelectCategory == null) {
        break missingId;
      }

      id = R.id.layout_splash_overlay;
      FrameLayout layoutSplashOverlay = rootView.findViewById(id);
      if (layoutSplashOverlay == null) {
        break missingId;
      }

      id = R.id.layout_training_category;
      LinearLayout layoutTrainingCategory = rootView.findViewById(id);
      if (layoutTrainingCategory == null) {
        break missingId;
      }

      id = R.id.layout_workout_details;
      LinearLayout layoutWorkoutDetails = rootView.findViewById(id);
      if (layoutWorkoutDetails == null) {
        break missingId;
      }

      id = R.id.layout_workout_details_fields;
      LinearLayout layoutWorkoutDetailsFields = rootView.findViewById(id);
      if (layoutWorkoutDetailsFields == null) {
        break missingId;
      }

      id = R.id.layout_workout_effects;
      FrameLayout layoutWorkoutEffects = rootView.findViewById(id);
      if (layoutWorkoutEffects == null) {
        break missingId;
      }

      id = R.id.layout_workout_effects_list;
      LinearLayout layoutWorkoutEffectsList = rootView.findViewById(id);
      if (layoutWorkoutEffectsList == null) {
        break missingId;
      }

      // The root is not searched for by id but cast directly. A root of another layout class
      // therefore throws ClassCastException here rather than the missing-view exception, and only
      // after the seventeen lookups above have all succeeded.
      CoordinatorLayout reportWorkoutLayout = (CoordinatorLayout) rootView;

      id = R.id.rpe_overlay_description;
      TextView rpeOverlayDescription = rootView.findViewById(id);
      if (rpeOverlayDescription == null) {
        break missingId;
      }

      id = R.id.rpe_overlay_name;
      TextView rpeOverlayName = rootView.findViewById(id);
      if (rpeOverlayName == null) {
        break missingId;
      }

      id = R.id.rpe_overlay_value;
      TextView rpeOverlayValue = rootView.findViewById(id);
      if (rpeOverlayValue == null) {
        break missingId;
      }

      id = R.id.rpe_progress_indicator;
      FrameLayout rpeProgressIndicator = rootView.findViewById(id);
      if (rpeProgressIndicator == null) {
        break missingId;
      }

      id = R.id.scroll_view_report_workout;
      ScrollView scrollViewReportWorkout = rootView.findViewById(id);
      if (scrollViewReportWorkout == null) {
        break missingId;
      }

      id = R.id.seek_exp_rpe;
      DiscreteSeekBar seekExpRpe = rootView.findViewById(id);
      if (seekExpRpe == null) {
        break missingId;
      }

      id = R.id.switch_add_to_bank;
      SwitchCompat switchAddToBank = rootView.findViewById(id);
      if (switchAddToBank == null) {
        break missingId;
      }

      id = R.id.txt_rpe_label;
      TextView txtRpeLabel = rootView.findViewById(id);
      if (txtRpeLabel == null) {
        break missingId;
      }

      id = R.id.txt_splash_completed_workouts;
      TextView txtSplashCompletedWorkouts = rootView.findViewById(id);
      if (txtSplashCompletedWorkouts == null) {
        break missingId;
      }

      id = R.id.txt_splash_greeting;
      TextView txtSplashGreeting = rootView.findViewById(id);
      if (txtSplashGreeting == null) {
        break missingId;
      }

      id = R.id.txt_splash_workout_name;
      TextView txtSplashWorkoutName = rootView.findViewById(id);
      if (txtSplashWorkoutName == null) {
        break missingId;
      }

      id = R.id.txt_training_category;
      TextViewMedium txtTrainingCategory = rootView.findViewById(id);
      if (txtTrainingCategory == null) {
        break missingId;
      }

      id = R.id.txt_workout_duration;
      TextView txtWorkoutDuration = rootView.findViewById(id);
      if (txtWorkoutDuration == null) {
        break missingId;
      }

      id = R.id.txt_workout_end_time;
      TextView txtWorkoutEndTime = rootView.findViewById(id);
      if (txtWorkoutEndTime == null) {
        break missingId;
      }

      id = R.id.txt_workout_selected_rpe;
      TextView txtWorkoutSelectedRpe = rootView.findViewById(id);
      if (txtWorkoutSelectedRpe == null) {
        break missingId;
      }

      id = R.id.txt_workout_start_date;
      TextView txtWorkoutStartDate = rootView.findViewById(id);
      if (txtWorkoutStartDate == null) {
        break missingId;
      }

      id = R.id.txt_workout_start_time;
      TextView txtWorkoutStartTime = rootView.findViewById(id);
      if (txtWorkoutStartTime == null) {
        break missingId;
      }

      // Reached only when every lookup has succeeded. The root is passed twice, once as rootView
      // and once as reportWorkoutLayout.
      return new FragmentReportWorkoutBinding(reportWorkoutLayout, btnAddNewExercise,
          btnCancelReportWorkout, btnSaveReportWorkout, btnToggleWorkoutDetails, editWorkoutName,
          keyboard, layoutExerciseList, layoutRpeOverlay, layoutSaveForLaterControls, layoutSaveName,
          layoutSelectCategory, layoutSplashOverlay, layoutTrainingCategory, layoutWorkoutDetails,
          layoutWorkoutDetailsFields, layoutWorkoutEffects, layoutWorkoutEffectsList,
          reportWorkoutLayout, rpeOverlayDescription, rpeOverlayName, rpeOverlayValue,
          rpeProgressIndicator, scrollViewReportWorkout, seekExpRpe, switchAddToBank, txtRpeLabel,
          txtSplashCompletedWorkouts, txtSplashGreeting, txtSplashWorkoutName, txtTrainingCategory,
          txtWorkoutDuration, txtWorkoutEndTime, txtWorkoutSelectedRpe, txtWorkoutStartDate,
          txtWorkoutStartTime);
    }
    // getResourceName gives the full name of the id in package:type/entry form, so the message
    // names the view. For example, it ends in id/txt_workout_start_time when only the last lookup
    // failed.
    String missingId = rootView.getResources().getResourceName(id);
    // An exception is thrown instead of returning null, which keeps the @NonNull return: callers
    // can never get a binding with empty fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
