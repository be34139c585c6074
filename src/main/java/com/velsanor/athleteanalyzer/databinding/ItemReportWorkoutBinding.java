/*
 * Binds the item_report_workout layout, whose RelativeLayout root holds an image view and two text
 * views. Callers obtain the binding from inflate, or from bind on a view they already have; bind
 * checks the three ids in order and throws with the resource name of the first absent one.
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

public final class ItemReportWorkoutBinding implements ViewBinding {
  /**
   * Held as RelativeLayout, so getRoot returns that type and the cast in bind fails with
   * ClassCastException if the layout's top element becomes another class.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageWorkoutCategory;

  @NonNull
  public final TextView txtReportWorkoutDate;

  @NonNull
  public final TextView txtReportWorkoutName;

  private ItemReportWorkoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imageWorkoutCategory, @NonNull TextView txtReportWorkoutDate,
      @NonNull TextView txtReportWorkoutName) {
    this.rootView = rootView;
    this.imageWorkoutCategory = imageWorkoutCategory;
    this.txtReportWorkoutDate = txtReportWorkoutDate;
    this.txtReportWorkoutName = txtReportWorkoutName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReportWorkoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReportWorkoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view, so bind gets the item root; addView does the attaching
    // and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_report_workout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReportWorkoutBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    missingId: {
      id = R.id.image_workout_category;
      ImageView imageWorkoutCategory = rootView.findViewById(id);
      if (imageWorkoutCategory == null) {
        break missingId;
      }

      // Example: if image_workout_category is found but this id is not, id is left holding
      // txt_report_workout_date and the message ends with that resource name.
      id = R.id.txt_report_workout_date;
      TextView txtReportWorkoutDate = rootView.findViewById(id);
      if (txtReportWorkoutDate == null) {
        break missingId;
      }

      id = R.id.txt_report_workout_name;
      TextView txtReportWorkoutName = rootView.findViewById(id);
      if (txtReportWorkoutName == null) {
        break missingId;
      }

      return new ItemReportWorkoutBinding((RelativeLayout) rootView, imageWorkoutCategory,
          txtReportWorkoutDate, txtReportWorkoutName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
