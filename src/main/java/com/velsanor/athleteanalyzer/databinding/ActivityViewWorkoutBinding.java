/*
 * Binds the workout detail layout, keeping twenty-two views under a RelativeLayout root, among
 * them the custom TextViewSemiBold and EditTextRegular types. inflate builds
 * R.layout.activity_view_workout without attaching it and hands the root to bind. bind runs one
 * findViewById per view in field order. If all succeed, it passes the views to the private
 * constructor; otherwise the first absent id ends bind with a NullPointerException. The fields are
 * final, so a binding always refers to the single tree it was created from; inflating again gives
 * a separate tree and a separate binding.
 */
package com.velsanor.athleteanalyzer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velsanor.athleteanalyzer.R;
import com.velsanor.athleteanalyzer.widget.EditTextRegular;
import com.velsanor.athleteanalyzer.widget.TextViewSemiBold;

public final class ActivityViewWorkoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * btnDone and btnMissed are TextViewSemiBold views, not Buttons. The ids btn_done and btn_missed
   * must point to that class or a subclass, otherwise bind throws ClassCastException at the
   * assignment.
   */
  @NonNull
  public final TextViewSemiBold btnDone;

  @NonNull
  public final TextViewSemiBold btnMissed;

  /**
   * The same type rule applies to EditTextRegular: the view with id edt_comment must be that class
   * or a subclass.
   */
  @NonNull
  public final EditTextRegular edtComment;

  @NonNull
  public final ImageView imageBodymap;

  @NonNull
  public final ImageView imageRpeIcon;

  @NonNull
  public final ImageView imageWorkoutCategory;

  /**
   * The completed and missed stamps are two separate ImageViews, and both are required, so a
   * layout that holds only one of them cannot be bound.
   */
  @NonNull
  public final ImageView imageWorkoutStampCompleted;

  @NonNull
  public final ImageView imageWorkoutStampMissed;

  @NonNull
  public final LinearLayout layoutBottom;

  @NonNull
  public final LinearLayout layoutExerciseList;

  @NonNull
  public final LinearLayout layoutReportWorkout;

  @NonNull
  public final LinearLayout layoutWorkoutExerciseList;

  @NonNull
  public final LinearLayout layoutWorkoutReportedComment;

  /**
   * This is the only FrameLayout in this binding, and bind's assignment enforces that type for
   * layout_workout_status_stamp.
   */
  @NonNull
  public final FrameLayout layoutWorkoutStatusStamp;

  /**
   * ActivityViewEventBinding looks up the same id, scroll_workout_content. Each bind searches only
   * its own root, so the two bindings never get each other's view.
   */
  @NonNull
  public final ScrollView scrollWorkoutContent;

  @NonNull
  public final TextView txtCategoryName;

  @NonNull
  public final TextView txtLink;

  @NonNull
  public final TextView txtRpeDescription;

  @NonNull
  public final TextView txtRpeFeeling;

  @NonNull
  public final TextView txtRpeName;

  @NonNull
  public final TextView txtToggleDescription;

  @NonNull
  public final TextView txtWorkoutDescription;

  /**
   * The constructor takes the root and all twenty-two views in the same order as the fields, and
   * bind passes them by position. Swapping two arguments of the same type, such as two TextViews,
   * would still compile but would store each view in the other's field.
   */
  private ActivityViewWorkoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextViewSemiBold btnDone, @NonNull TextViewSemiBold btnMissed,
      @NonNull EditTextRegular edtComment, @NonNull ImageView imageBodymap,
      @NonNull ImageView imageRpeIcon, @NonNull ImageView imageWorkoutCategory,
      @NonNull ImageView imageWorkoutStampCompleted, @NonNull ImageView imageWorkoutStampMissed,
      @NonNull LinearLayout layoutBottom, @NonNull LinearLayout layoutExerciseList,
      @NonNull LinearLayout layoutReportWorkout, @NonNull LinearLayout layoutWorkoutExerciseList,
      @NonNull LinearLayout layoutWorkoutReportedComment,
      @NonNull FrameLayout layoutWorkoutStatusStamp, @NonNull ScrollView scrollWorkoutContent,
      @NonNull TextView txtCategoryName, @NonNull TextView txtLink,
      @NonNull TextView txtRpeDescription, @NonNull TextView txtRpeFeeling,
      @NonNull TextView txtRpeName, @NonNull TextView txtToggleDescription,
      @NonNull TextView txtWorkoutDescription) {
    this.rootView = rootView;
    this.btnDone = btnDone;
    this.btnMissed = btnMissed;
    this.edtComment = edtComment;
    this.imageBodymap = imageBodymap;
    this.imageRpeIcon = imageRpeIcon;
    this.imageWorkoutCategory = imageWorkoutCategory;
    this.imageWorkoutStampCompleted = imageWorkoutStampCompleted;
    this.imageWorkoutStampMissed = imageWorkoutStampMissed;
    this.layoutBottom = layoutBottom;
    this.layoutExerciseList = layoutExerciseList;
    this.layoutReportWorkout = layoutReportWorkout;
    this.layoutWorkoutExerciseList = layoutWorkoutExerciseList;
    this.layoutWorkoutReportedComment = layoutWorkoutReportedComment;
    this.layoutWorkoutStatusStamp = layoutWorkoutStatusStamp;
    this.scrollWorkoutContent = scrollWorkoutContent;
    this.txtCategoryName = txtCategoryName;
    this.txtLink = txtLink;
    this.txtRpeDescription = txtRpeDescription;
    this.txtRpeFeeling = txtRpeFeeling;
    this.txtRpeName = txtRpeName;
    this.txtToggleDescription = txtToggleDescription;
    this.txtWorkoutDescription = txtWorkoutDescription;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityViewWorkoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attaching, so the root receives no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityViewWorkoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout's own root, which bind needs for its
    // cast. Attaching is done by hand on the next lines.
    View root = inflater.inflate(R.layout.activity_view_workout, parent, false);
    if (attachToParent) {
      // This is reached only when attachToParent is true, and then parent must not be null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityViewWorkoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // id is set before each lookup. That is how the code after the block knows which view was
      // missing when a break leaves it.
      id = R.id.btn_done;
      TextViewSemiBold btnDone = rootView.findViewById(id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.btn_missed;
      TextViewSemiBold btnMissed = rootView.findViewById(id);
      if (btnMissed == null) {
        break missingId;
      }

      id = R.id.edt_comment;
      EditTextRegular edtComment = rootView.findViewById(id);
      if (edtComment == null) {
        break missingId;
      }

      id = R.id.image_bodymap;
      ImageView imageBodymap = rootView.findViewById(id);
      if (imageBodymap == null) {
        break missingId;
      }

      id = R.id.image_rpe_icon;
      ImageView imageRpeIcon = rootView.findViewById(id);
      if (imageRpeIcon == null) {
        break missingId;
      }

      id = R.id.image_workout_category;
      ImageView imageWorkoutCategory = rootView.findViewById(id);
      if (imageWorkoutCategory == null) {
        break missingId;
      }

      id = R.id.image_workout_stamp_completed;
      ImageView imageWorkoutStampCompleted = rootView.findViewById(id);
      if (imageWorkoutStampCompleted == null) {
        break missingId;
      }

      id = R.id.image_workout_stamp_missed;
      ImageView imageWorkoutStampMissed = rootView.findViewById(id);
      if (imageWorkoutStampMissed == null) {
        break missingId;
      }

      id = R.id.layout_bottom;
      LinearLayout layoutBottom = rootView.findViewById(id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = R.id.layout_exercise_list;
      LinearLayout layoutExerciseList = rootView.findViewById(id);
      if (layoutExerciseList == null) {
        break missingId;
      }

      id = R.id.layout_report_workout;
      LinearLayout layoutReportWorkout = rootView.findViewById(id);
      if (layoutReportWorkout == null) {
        break missingId;
      }

      id = R.id.layout_workout_exercise_list;
      LinearLayout layoutWorkoutExerciseList = rootView.findViewById(id);
      if (layoutWorkoutExerciseList == null) {
        break missingId;
      }

      id = R.id.layout_workout_reported_comment;
      LinearLayout layoutWorkoutReportedComment = rootView.findViewById(id);
      if (layoutWorkoutReportedComment == null) {
        break missingId;
      }

      id = R.id.layout_workout_status_stamp;
      FrameLayout layoutWorkoutStatusStamp = rootView.findViewById(id);
      if (layoutWorkoutStatusStamp == null) {
        break missingId;
      }

      id = R.id.scroll_workout_content;
      ScrollView scrollWorkoutContent = rootView.findViewById(id);
      if (scrollWorkoutContent == null) {
        break missingId;
      }

      id = R.id.txt_category_name;
      TextView txtCategoryName = rootView.findViewById(id);
      if (txtCategoryName == null) {
        break missingId;
      }

      id = R.id.txt_link;
      TextView txtLink = rootView.findViewById(id);
      if (txtLink == null) {
        break missingId;
      }

      id = R.id.txt_rpe_description;
      TextView txtRpeDescription = rootView.findViewById(id);
      if (txtRpeDescription == null) {
        break missingId;
      }

      id = R.id.txt_rpe_feeling;
      TextView txtRpeFeeling = rootView.findViewById(id);
      if (txtRpeFeeling == null) {
        break missingId;
      }

      id = R.id.txt_rpe_name;
      TextView txtRpeName = rootView.findViewById(id);
      if (txtRpeName == null) {
        break missingId;
      }

      id = R.id.txt_toggle_description;
      TextView txtToggleDescription = rootView.findViewById(id);
      if (txtToggleDescription == null) {
        break missingId;
      }

      // txt_workout_description is checked last. It is examined only after the twenty-one earlier
      // lookups all succeed, so if several views are absent, an earlier one is reported instead.
      id = R.id.txt_workout_description;
      TextView txtWorkoutDescription = rootView.findViewById(id);
      if (txtWorkoutDescription == null) {
        break missingId;
      }

      // This line runs only when all twenty-two lookups returned non-null views. The root cast
      // still requires a RelativeLayout.
      return new ActivityViewWorkoutBinding((RelativeLayout) rootView, btnDone, btnMissed,
          edtComment, imageBodymap, imageRpeIcon, imageWorkoutCategory, imageWorkoutStampCompleted,
          imageWorkoutStampMissed, layoutBottom, layoutExerciseList, layoutReportWorkout,
          layoutWorkoutExerciseList, layoutWorkoutReportedComment, layoutWorkoutStatusStamp,
          scrollWorkoutContent, txtCategoryName, txtLink, txtRpeDescription, txtRpeFeeling,
          txtRpeName, txtToggleDescription, txtWorkoutDescription);
    }
    // For example, if image_rpe_icon is absent, the four lookups before it succeed, the fifth
    // breaks, and the message ends in id/image_rpe_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
