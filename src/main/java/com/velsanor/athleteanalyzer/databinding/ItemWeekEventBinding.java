/*
 * Binds the item_week_event layout, whose root is a RelativeLayout, to typed final fields for a
 * workout category image and the info and name texts. Both inflate methods end in bind, which
 * looks up the three children by id and throws with the resource name of the first one that is
 * absent.
 */
package com.velsanor.athleteanalyzer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velsanor.athleteanalyzer.R;

public final class ItemWeekEventBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageWorkoutCategory;

  @NonNull
  public final TextView txtWorkoutInfo;

  @NonNull
  public final TextView txtWorkoutName;

  private ItemWeekEventBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imageWorkoutCategory, @NonNull TextView txtWorkoutInfo,
      @NonNull TextView txtWorkoutName) {
    this.rootView = rootView;
    this.imageWorkoutCategory = imageWorkoutCategory;
    this.txtWorkoutInfo = txtWorkoutInfo;
    this.txtWorkoutName = txtWorkoutName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWeekEventBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWeekEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the root itself is returned; the parent, if any, supplies
    // layout parameters.
    View root = inflater.inflate(R.layout.item_week_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWeekEventBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // id keeps the last id tried, so after a break it names the failed lookup. With only
    // txt_workout_name absent, the first two lookups succeed and id ends as txt_workout_name.
    missingId: {
      id = R.id.image_workout_category;
      ImageView imageWorkoutCategory = rootView.findViewById(id);
      if (imageWorkoutCategory == null) {
        break missingId;
      }

      id = R.id.txt_workout_info;
      TextView txtWorkoutInfo = rootView.findViewById(id);
      if (txtWorkoutInfo == null) {
        break missingId;
      }

      id = R.id.txt_workout_name;
      TextView txtWorkoutName = rootView.findViewById(id);
      if (txtWorkoutName == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws.
      return new ItemWeekEventBinding((RelativeLayout) rootView, imageWorkoutCategory,
          txtWorkoutInfo, txtWorkoutName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
