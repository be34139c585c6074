/*
 * Wraps the item_event_exercise layout and exposes 26 typed final view fields, one of which is the
 * root itself. inflate creates the tree from that layout and passes its root to bind. bind
 * resolves each remaining view by id in alphabetical order of field name and builds the holder
 * only once every lookup has succeeded. The root serves twice: as rootView behind getRoot, and as
 * exerciseMainView, which bind takes from the root directly rather than by id. The first missing
 * id stops binding with a NullPointerException that names it.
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
import com.velsanor.athleteanalyzer.widget.MyListView;

public final class ItemEventExerciseBinding implements ViewBinding {
  /**
   * Same object as exerciseMainView; kept private and reached through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView exerciseAmount;

  @NonNull
  public final TextView exerciseDescription;

  @NonNull
  public final TextView exerciseGroupAmount;

  @NonNull
  public final TextView exerciseLink;

  /**
   * Not looked up by id: bind assigns the root view here, so this field and getRoot return the
   * same LinearLayout.
   */
  @NonNull
  public final LinearLayout exerciseMainView;

  @NonNull
  public final TextView exerciseRepetitions;

  @NonNull
  public final TextView exerciseSet;

  @NonNull
  public final TextView exerciseSetRestText;

  @NonNull
  public final TextView exerciseTempoText;

  @NonNull
  public final TextView exerciseTime;

  @NonNull
  public final ImageView groupExerciseIcon;

  @NonNull
  public final ImageView imgHasExtraInfo;

  @NonNull
  public final ImageView imgHasVideo;

  @NonNull
  public final ImageView itemImageExcerciseInfoToggle;

  /**
   * Typed as the app's MyListView, so the view with id item_list_group_exercises must be that
   * class or a subclass; any other type fails with a ClassCastException at the assignment in bind.
   */
  @NonNull
  public final MyListView itemListGroupExercises;

  @NonNull
  public final TextView itemTxtExerciseName;

  @NonNull
  public final TextView itemTxtExerciseNumber;

  @NonNull
  public final LinearLayout layoutExerciseAmount;

  @NonNull
  public final LinearLayout layoutExerciseAmounts;

  @NonNull
  public final LinearLayout layoutExerciseContainer;

  @NonNull
  public final LinearLayout layoutExerciseRepetitions;

  @NonNull
  public final LinearLayout layoutExerciseSet;

  @NonNull
  public final LinearLayout layoutExerciseSkipped;

  @NonNull
  public final LinearLayout layoutExerciseTime;

  @NonNull
  public final LinearLayout layoutExterciseExtra;

  @NonNull
  public final LinearLayout layoutGroupExercises;

  private ItemEventExerciseBinding(@NonNull LinearLayout rootView, @NonNull TextView exerciseAmount,
      @NonNull TextView exerciseDescription, @NonNull TextView exerciseGroupAmount,
      @NonNull TextView exerciseLink, @NonNull LinearLayout exerciseMainView,
      @NonNull TextView exerciseRepetitions, @NonNull TextView exerciseSet,
      @NonNull TextView exerciseSetRestText, @NonNull TextView exerciseTempoText,
      @NonNull TextView exerciseTime, @NonNull ImageView groupExerciseIcon,
      @NonNull ImageView imgHasExtraInfo, @NonNull ImageView imgHasVideo,
      @NonNull ImageView itemImageExcerciseInfoToggle,
      @NonNull MyListView itemListGroupExercises, @NonNull TextView itemTxtExerciseName,
      @NonNull TextView itemTxtExerciseNumber, @NonNull LinearLayout layoutExerciseAmount,
      @NonNull LinearLayout layoutExerciseAmounts,
      @NonNull LinearLayout layoutExerciseContainer,
      @NonNull LinearLayout layoutExerciseRepetitions, @NonNull LinearLayout layoutExerciseSet,
      @NonNull LinearLayout layoutExerciseSkipped, @NonNull LinearLayout layoutExerciseTime,
      @NonNull LinearLayout layoutExterciseExtra, @NonNull LinearLayout layoutGroupExercises) {
    this.rootView = rootView;
    this.exerciseAmount = exerciseAmount;
    this.exerciseDescription = exerciseDescription;
    this.exerciseGroupAmount = exerciseGroupAmount;
    this.exerciseLink = exerciseLink;
    this.exerciseMainView = exerciseMainView;
    this.exerciseRepetitions = exerciseRepetitions;
    this.exerciseSet = exerciseSet;
    this.exerciseSetRestText = exerciseSetRestText;
    this.exerciseTempoText = exerciseTempoText;
    this.exerciseTime = exerciseTime;
    this.groupExerciseIcon = groupExerciseIcon;
    this.imgHasExtraInfo = imgHasExtraInfo;
    this.imgHasVideo = imgHasVideo;
    this.itemImageExcerciseInfoToggle = itemImageExcerciseInfoToggle;
    this.itemListGroupExercises = itemListGroupExercises;
    this.itemTxtExerciseName = itemTxtExerciseName;
    this.itemTxtExerciseNumber = itemTxtExerciseNumber;
    this.layoutExerciseAmount = layoutExerciseAmount;
    this.layoutExerciseAmounts = layoutExerciseAmounts;
    this.layoutExerciseContainer = layoutExerciseContainer;
    this.layoutExerciseRepetitions = layoutExerciseRepetitions;
    this.layoutExerciseSet = layoutExerciseSet;
    this.layoutExerciseSkipped = layoutExerciseSkipped;
    this.layoutExerciseTime = layoutExerciseTime;
    this.layoutExterciseExtra = layoutExterciseExtra;
    this.layoutGroupExercises = layoutGroupExercises;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so layout attributes on the root element are not resolved against any
   * container until the caller attaches it.
   */
  @NonNull
  public static ItemEventExerciseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEventExerciseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout root, which bind needs, while a non-null
    // parent still supplies the root's layout params; attaching is done by hand below.
    View root = inflater.inflate(R.layout.item_event_exercise, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true and dereferences parent, so a call with true must
      // pass a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEventExerciseBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // On each failed lookup, break leaves this block with id still set to the id just tried, so
    // the code after the block names the first missing view in field order; if both exercise_set
    // and layout_exercise_time are absent, the lookups stop at exercise_set and only that id is
    // reported.
    missingId: {
      // findViewById searches rootView itself as well as its descendants, so an id placed on the
      // root would also be matched.
      id = R.id.exercise_amount;
      TextView exerciseAmount = rootView.findViewById(id);
      if (exerciseAmount == null) {
        break missingId;
      }

      id = R.id.exercise_description;
      TextView exerciseDescription = rootView.findViewById(id);
      if (exerciseDescription == null) {
        break missingId;
      }

      id = R.id.exercise_group_amount;
      TextView exerciseGroupAmount = rootView.findViewById(id);
      if (exerciseGroupAmount == null) {
        break missingId;
      }

      id = R.id.exercise_link;
      TextView exerciseLink = rootView.findViewById(id);
      if (exerciseLink == null) {
        break missingId;
      }

      // The root needs no id lookup and cannot be null here, so there is no check; the cast throws
      // ClassCastException if the layout root is not a LinearLayout.
      LinearLayout exerciseMainView = (LinearLayout) rootView;

      id = R.id.exercise_repetitions;
      TextView exerciseRepetitions = rootView.findViewById(id);
      if (exerciseRepetitions == null) {
        break missingId;
      }

      id = R.id.exercise_set;
      TextView exerciseSet = rootView.findViewById(id);
      if (exerciseSet == null) {
        break missingId;
      }

      id = R.id.exercise_set_rest_text;
      TextView exerciseSetRestText = rootView.findViewById(id);
      if (exerciseSetRestText == null) {
        break missingId;
      }

      id = R.id.exercise_tempo_text;
      TextView exerciseTempoText = rootView.findViewById(id);
      if (exerciseTempoText == null) {
        break missingId;
      }

      id = R.id.exercise_time;
      TextView exerciseTime = rootView.findViewById(id);
      if (exerciseTime == null) {
        break missingId;
      }

      id = R.id.group_exercise_icon;
      ImageView groupExerciseIcon = rootView.findViewById(id);
      if (groupExerciseIcon == null) {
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

      id = R.id.item_image_excercise_info_toggle;
      ImageView itemImageExcerciseInfoToggle = rootView.findViewById(id);
      if (itemImageExcerciseInfoToggle == null) {
        break missingId;
      }

      id = R.id.item_list_group_exercises;
      MyListView itemListGroupExercises = rootView.findViewById(id);
      if (itemListGroupExercises == null) {
        break missingId;
      }

      id = R.id.item_txt_exercise_name;
      TextView itemTxtExerciseName = rootView.findViewById(id);
      if (itemTxtExerciseName == null) {
        break missingId;
      }

      id = R.id.item_txt_exercise_number;
      TextView itemTxtExerciseNumber = rootView.findViewById(id);
      if (itemTxtExerciseNumber == null) {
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

      id = R.id.layout_exercise_container;
      LinearLayout layoutExerciseContainer = rootView.findViewById(id);
      if (layoutExerciseContainer == null) {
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

      id = R.id.layout_extercise_extra;
      LinearLayout layoutExterciseExtra = rootView.findViewById(id);
      if (layoutExterciseExtra == null) {
        break missingId;
      }

      id = R.id.layout_group_exercises;
      LinearLayout layoutGroupExercises = rootView.findViewById(id);
      if (layoutGroupExercises == null) {
        break missingId;
      }

      // Reached only after all 25 id lookups succeeded; rootView is cast to LinearLayout again for
      // the private field, giving the same object as exerciseMainView.
      return new ItemEventExerciseBinding((LinearLayout) rootView, exerciseAmount,
          exerciseDescription, exerciseGroupAmount, exerciseLink, exerciseMainView,
          exerciseRepetitions, exerciseSet, exerciseSetRestText, exerciseTempoText, exerciseTime,
          groupExerciseIcon, imgHasExtraInfo, imgHasVideo, itemImageExcerciseInfoToggle,
          itemListGroupExercises, itemTxtExerciseName, itemTxtExerciseNumber,
          layoutExerciseAmount, layoutExerciseAmounts, layoutExerciseContainer,
          layoutExerciseRepetitions, layoutExerciseSet, layoutExerciseSkipped, layoutExerciseTime,
          layoutExterciseExtra, layoutGroupExercises);
    }
    // getResourceName maps the numeric id back to its full resource name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so inflate and bind declare nothing; a layout that lacks a
    // required id fails here, at bind time, rather than later when a field is read.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
