/*
 * Binds the item_report_group_exercise layout: a LinearLayout root holding a LinearLayout and two
 * text views. inflate creates the tree and bind resolves the three children by id in order,
 * throwing NullPointerException that names the first absent one, so a returned binding always
 * holds all three.
 */
package com.velsanor.athleteanalyzer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velsanor.athleteanalyzer.R;

public final class ItemReportGroupExerciseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Uses R.id.item_layout_exercise_detail, the same constant the single-exercise item binding
   * looks up, so both bindings resolve their detail section through one shared id.
   */
  @NonNull
  public final LinearLayout itemLayoutExerciseDetail;

  @NonNull
  public final TextView txtGroupExerciseAmount;

  @NonNull
  public final TextView txtGroupExerciseName;

  private ItemReportGroupExerciseBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout itemLayoutExerciseDetail, @NonNull TextView txtGroupExerciseAmount,
      @NonNull TextView txtGroupExerciseName) {
    this.rootView = rootView;
    this.itemLayoutExerciseDetail = itemLayoutExerciseDetail;
    this.txtGroupExerciseAmount = txtGroupExerciseAmount;
    this.txtGroupExerciseName = txtGroupExerciseName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReportGroupExerciseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReportGroupExerciseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the root itself when asked, so bind always receives the
    // item root; parent must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.item_report_group_exercise, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReportGroupExerciseBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    missingId: {
      id = R.id.item_layout_exercise_detail;
      LinearLayout itemLayoutExerciseDetail = rootView.findViewById(id);
      if (itemLayoutExerciseDetail == null) {
        break missingId;
      }

      id = R.id.txt_group_exercise_amount;
      TextView txtGroupExerciseAmount = rootView.findViewById(id);
      if (txtGroupExerciseAmount == null) {
        break missingId;
      }

      id = R.id.txt_group_exercise_name;
      TextView txtGroupExerciseName = rootView.findViewById(id);
      if (txtGroupExerciseName == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top element is not a LinearLayout,
      // even after all three lookups succeed.
      return new ItemReportGroupExerciseBinding((LinearLayout) rootView, itemLayoutExerciseDetail,
          txtGroupExerciseAmount, txtGroupExerciseName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
