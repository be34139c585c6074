/*
 * Binds the item_report_exercise layout: a LinearLayout root holding twenty views, namely one
 * ImageButton, one SwitchCompat, three EditTexts, two ImageViews, five TextViews and eight
 * LinearLayouts. inflate builds the tree and hands it to bind, which looks up each view by id in a
 * fixed order and constructs the binding only when all twenty are found. The fields are public and
 * final, so callers read and configure the views directly but cannot replace them; getRoot returns
 * the LinearLayout that contains them all.
 */
package com.velsanor.athleteanalyzer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

import com.velsanor.athleteanalyzer.R;

public final class ItemReportExerciseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnExerciseMenu;

  @NonNull
  public final TextView exerciseTime;

  @NonNull
  public final TextView exerciseUnit;

  @NonNull
  public final ImageView imgHasExtraInfo;

  @NonNull
  public final ImageView imgHasVideo;

  /**
   * Typed as SwitchCompat, so the element with id item_ex_finished_switch must be that class or a
   * subclass; a framework Switch would fail the cast in bind.
   */
  @NonNull
  public final SwitchCompat itemExFinishedSwitch;

  @NonNull
  public final LinearLayout itemLayoutExerciseDetail;

  @NonNull
  public final TextView itemTxtExerciseName;

  /**
   * This and the two fields after it are EditText, so their content can be edited, unlike the
   * TextView fields.
   */
  @NonNull
  public final EditText itemTxtReportAmount;

  @NonNull
  public final EditText itemTxtReportRepetitions;

  @NonNull
  public final EditText itemTxtReportSet;

  @NonNull
  public final LinearLayout layoutExerciseAmount;

  /**
   * layoutExerciseAmount and layoutExerciseAmounts differ by one letter but come from separate
   * ids, layout_exercise_amount and layout_exercise_amounts.
   */
  @NonNull
  public final LinearLayout layoutExerciseAmounts;

  @NonNull
  public final LinearLayout layoutExerciseRepetitions;

  @NonNull
  public final LinearLayout layoutExerciseSet;

  @NonNull
  public final LinearLayout layoutExerciseSkipped;

  @NonNull
  public final LinearLayout layoutExerciseTime;

  @NonNull
  public final LinearLayout layoutGroupExercises;

  @NonNull
  public final TextView txtExerciseNumber;

  @NonNull
  public final TextView txtReportMax;

  private ItemReportExerciseBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnExerciseMenu, @NonNull TextView exerciseTime,
      @NonNull TextView exerciseUnit, @NonNull ImageView imgHasExtraInfo,
      @NonNull ImageView imgHasVideo, @NonNull SwitchCompat itemExFinishedSwitch,
      @NonNull LinearLayout itemLayoutExerciseDetail, @NonNull TextView itemTxtExerciseName,
      @NonNull EditText itemTxtReportAmount, @NonNull EditText itemTxtReportRepetitions,
      @NonNull EditText itemTxtReportSet, @NonNull LinearLayout layoutExerciseAmount,
      @NonNull LinearLayout layoutExerciseAmounts, @NonNull LinearLayout layoutExerciseRepetitions,
      @NonNull LinearLayout layoutExerciseSet, @NonNull LinearLayout layoutExerciseSkipped,
      @NonNull LinearLayout layoutExerciseTime, @NonNull LinearLayout layoutGroupExercises,
      @NonNull TextView txtExerciseNumber, @NonNull TextView txtReportMax) {
    this.rootView = rootView;
    this.btnExerciseMenu = btnExerciseMenu;
    this.exerciseTime = exerciseTime;
    this.exerciseUnit = exerciseUnit;
    this.imgHasExtraInfo = imgHasExtraInfo;
    this.imgHasVideo = imgHasVideo;
    this.itemExFinishedSwitch = itemExFinishedSwitch;
    this.itemLayoutExerciseDetail = itemLayoutExerciseDetail;
    this.itemTxtExerciseName = itemTxtExerciseName;
    this.itemTxtReportAmount = itemTxtReportAmount;
    this.itemTxtReportRepetitions = itemTxtReportRepetitions;
    this.itemTxtReportSet = itemTxtReportSet;
    this.layoutExerciseAmount = layoutExerciseAmount;
    this.layoutExerciseAmounts = layoutExerciseAmounts;
    this.layoutExerciseRepetitions = layoutExerciseRepetitions;
    this.layoutExerciseSet = layoutExerciseSet;
    this.layoutExerciseSkipped = layoutExerciseSkipped;
    this.layoutExerciseTime = layoutExerciseTime;
    this.layoutGroupExercises = layoutGroupExercises;
    this.txtExerciseNumber = txtExerciseNumber;
    this.txtReportMax = txtReportMax;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReportExerciseBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the root stays detached and gets
    // no container-specific layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReportExerciseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater, so the returned view is always the item root;
    // addView below attaches it when asked, which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_report_exercise, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReportExerciseBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    missingId: {
      // Lookups follow field order, so when several ids are absent only the first in this sequence
      // is reported.
      id = R.id.btn_exercise_menu;
      // findViewById also matches rootView itself and any descendant, not only direct children.
      ImageButton btnExerciseMenu = rootView.findViewById(id);
      if (btnExerciseMenu == null) {
        break missingId;
      }

      id = R.id.exercise_time;
      TextView exerciseTime = rootView.findViewById(id);
      if (exerciseTime == null) {
        break missingId;
      }

      id = R.id.exercise_unit;
      TextView exerciseUnit = rootView.findViewById(id);
      if (exerciseUnit == null) {
        break missingId;
      }

      id = R.id.img_has_extra_info;
      ImageView imgHasExtraInfo = rootView.findViewById(id);
      if (imgHasExtraInfo == null) {
        break missingId;
      }

      id = R.id.img_has_video;
      ImageView imgHasVideo = rootView.findViewById(id);
      if (imgHasVideo == null) {
        break missingId;
      }

      id = R.id.item_ex_finished_switch;
      // The assignment casts to SwitchCompat; a view of another class under this id throws
      // ClassCastException instead of reaching the break.
      SwitchCompat itemExFinishedSwitch = rootView.findViewById(id);
      if (itemExFinishedSwitch == null) {
        break missingId;
      }

      id = R.id.item_layout_exercise_detail;
      LinearLayout itemLayoutExerciseDetail = rootView.findViewById(id);
      if (itemLayoutExerciseDetail == null) {
        break missingId;
      }

      id = R.id.item_txt_exercise_name;
      TextView itemTxtExerciseName = rootView.findViewById(id);
      if (itemTxtExerciseName == null) {
        break missingId;
      }

      id = R.id.item_txt_report_amount;
      EditText itemTxtReportAmount = rootView.findViewById(id);
      if (itemTxtReportAmount == null) {
        break missingId;
      }

      id = R.id.item_txt_report_repetitions;
      EditText itemTxtReportRepetitions = rootView.findViewById(id);
      if (itemTxtReportRepetitions == null) {
        break missingId;
      }

      id = R.id.item_txt_report_set;
      EditText itemTxtReportSet = rootView.findViewById(id);
      if (itemTxtReportSet == null) {
        break missingId;
      }

      id = R.id.layout_exercise_amount;
      LinearLayout layoutExerciseAmount = rootView.findViewById(id);
      if (layoutExerciseAmount == null) {
        break missingId;
      }

      id = R.id.layout_exercise_amounts;
      LinearLayout layoutExerciseAmounts = rootView.findViewById(id);
      if (layoutExerciseAmounts == null) {
        break missingId;
      }

      id = R.id.layout_exercise_repetitions;
      LinearLayout layoutExerciseRepetitions = rootView.findViewById(id);
      if (layoutExerciseRepetitions == null) {
        break missingId;
      }

      id = R.id.layout_exercise_set;
      LinearLayout layoutExerciseSet = rootView.findViewById(id);
      if (layoutExerciseSet == null) {
        break missingId;
      }

      id = R.id.layout_exercise_skipped;
      LinearLayout layoutExerciseSkipped = rootView.findViewById(id);
      if (layoutExerciseSkipped == null) {
        break missingId;
      }

      id = R.id.layout_exercise_time;
      LinearLayout layoutExerciseTime = rootView.findViewById(id);
      if (layoutExerciseTime == null) {
        break missingId;
      }

      id = R.id.layout_group_exercises;
      LinearLayout layoutGroupExercises = rootView.findViewById(id);
      if (layoutGroupExercises == null) {
        break missingId;
      }

      id = R.id.txt_exercise_number;
      TextView txtExerciseNumber = rootView.findViewById(id);
      if (txtExerciseNumber == null) {
        break missingId;
      }

      id = R.id.txt_report_max;
      TextView txtReportMax = rootView.findViewById(id);
      if (txtReportMax == null) {
        break missingId;
      }

      // Reached only after all twenty lookups returned views; the constructor just stores them,
      // and a root that is not a LinearLayout throws ClassCastException here.
      return new ItemReportExerciseBinding((LinearLayout) rootView, btnExerciseMenu, exerciseTime,
          exerciseUnit, imgHasExtraInfo, imgHasVideo, itemExFinishedSwitch,
          itemLayoutExerciseDetail, itemTxtExerciseName, itemTxtReportAmount,
          itemTxtReportRepetitions, itemTxtReportSet, layoutExerciseAmount, layoutExerciseAmounts,
          layoutExerciseRepetitions, layoutExerciseSet, layoutExerciseSkipped, layoutExerciseTime,
          layoutGroupExercises, txtExerciseNumber, txtReportMax);
    }
    // Example: a layout lacking txt_report_max passes all nineteen earlier lookups, leaves id set
    // to that last constant, and the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
