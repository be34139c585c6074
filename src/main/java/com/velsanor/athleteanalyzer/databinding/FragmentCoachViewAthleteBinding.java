/*
 * Binds the fragment_coach_view_athlete layout, whose root is a LinearLayout, to six typed views:
 * an ImageView, four LinearLayouts and a TextView. inflate builds the tree and bind looks the
 * views up in a fixed order. It builds the binding only if all six exist, and otherwise throws
 * with the name of the first missing id.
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

public final class FragmentCoachViewAthleteBinding implements ViewBinding {
  /**
   * Kept as a LinearLayout, so getRoot returns that type and callers need no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgAthleteImage;

  @NonNull
  public final LinearLayout layoutCards;

  @NonNull
  public final LinearLayout layoutTestUnitCards;

  @NonNull
  public final LinearLayout layoutUnplannedWorkouts;

  @NonNull
  public final LinearLayout layoutUnplannedWorkoutsList;

  @NonNull
  public final TextView txtAthleteName;

  private FragmentCoachViewAthleteBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgAthleteImage, @NonNull LinearLayout layoutCards,
      @NonNull LinearLayout layoutTestUnitCards, @NonNull LinearLayout layoutUnplannedWorkouts,
      @NonNull LinearLayout layoutUnplannedWorkoutsList, @NonNull TextView txtAthleteName) {
    this.rootView = rootView;
    this.imgAthleteImage = imgAthleteImage;
    this.layoutCards = layoutCards;
    this.layoutTestUnitCards = layoutTestUnitCards;
    this.layoutUnplannedWorkouts = layoutUnplannedWorkouts;
    this.layoutUnplannedWorkoutsList = layoutUnplannedWorkoutsList;
    this.txtAthleteName = txtAthleteName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCoachViewAthleteBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given a container's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCoachViewAthleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attach false makes inflate return the root instead of parent, so bind sees the
    // expected root; parent only supplies layout params here.
    View root = inflater.inflate(R.layout.fragment_coach_view_athlete, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCoachViewAthleteBinding bind(@NonNull View rootView) {
    // Leaves the missingId block with the id of the first required view that is absent.
    int id;
    missingId: {
      id = R.id.img_athlete_image;
      ImageView imgAthleteImage = rootView.findViewById(id);
      if (imgAthleteImage == null) {
        break missingId;
      }

      id = R.id.layout_cards;
      LinearLayout layoutCards = rootView.findViewById(id);
      if (layoutCards == null) {
        break missingId;
      }

      id = R.id.layout_test_unit_cards;
      // layout_cards and layout_test_unit_cards are separate ids, each checked on its own; finding
      // one says nothing about the other.
      LinearLayout layoutTestUnitCards = rootView.findViewById(id);
      if (layoutTestUnitCards == null) {
        break missingId;
      }

      id = R.id.layout_unplanned_workouts;
      LinearLayout layoutUnplannedWorkouts = rootView.findViewById(id);
      if (layoutUnplannedWorkouts == null) {
        break missingId;
      }

      id = R.id.layout_unplanned_workouts_list;
      LinearLayout layoutUnplannedWorkoutsList = rootView.findViewById(id);
      if (layoutUnplannedWorkoutsList == null) {
        break missingId;
      }

      id = R.id.txt_athlete_name;
      TextView txtAthleteName = rootView.findViewById(id);
      if (txtAthleteName == null) {
        break missingId;
      }

      // The cast needs a LinearLayout root; a layout whose root has another type fails here with a
      // ClassCastException.
      return new FragmentCoachViewAthleteBinding((LinearLayout) rootView, imgAthleteImage,
          layoutCards, layoutTestUnitCards, layoutUnplannedWorkouts, layoutUnplannedWorkoutsList,
          txtAthleteName);
    }
    // For example, with img_athlete_image missing the very first lookup breaks out, id still
    // equals R.id.img_athlete_image, and none of the later five ids are looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
