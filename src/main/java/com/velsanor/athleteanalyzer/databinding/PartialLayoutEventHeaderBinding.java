/*
 * Binds the partial_layout_event_header layout, a LinearLayout header with a back control, a
 * delete icon, a workout name, and start, middle and end views for both date and time. bind looks
 * up eleven children in the order the fields are declared and throws an exception naming the first
 * absent ID. layoutWorkoutHeader needs no lookup because it is the root itself. Callers fill the
 * text views after inflate or bind, since the binding holds nothing but references.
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
import com.velsanor.athleteanalyzer.widget.TextViewSemiBold;

public final class PartialLayoutEventHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as a LinearLayout rather than a button; the back label is the separate
   * txtWorkoutBackButton view.
   */
  @NonNull
  public final LinearLayout btnBack;

  @NonNull
  public final ImageView btnDelWorkout;

  @NonNull
  public final LinearLayout layoutWorkoutDateTime;

  @NonNull
  public final LinearLayout layoutWorkoutHeader;

  @NonNull
  public final TextViewSemiBold txtWorkoutBackButton;

  /**
   * The date and time views are typed as the framework TextView, so any TextView subclass in the
   * layout still binds.
   */
  @NonNull
  public final TextView txtWorkoutDateEnd;

  @NonNull
  public final TextView txtWorkoutDateMiddle;

  @NonNull
  public final TextView txtWorkoutDateStart;

  @NonNull
  public final TextView txtWorkoutName;

  @NonNull
  public final TextView txtWorkoutTimeEnd;

  @NonNull
  public final TextView txtWorkoutTimeMiddle;

  @NonNull
  public final TextView txtWorkoutTimeStart;

  private PartialLayoutEventHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout btnBack, @NonNull ImageView btnDelWorkout,
      @NonNull LinearLayout layoutWorkoutDateTime, @NonNull LinearLayout layoutWorkoutHeader,
      @NonNull TextViewSemiBold txtWorkoutBackButton, @NonNull TextView txtWorkoutDateEnd,
      @NonNull TextView txtWorkoutDateMiddle, @NonNull TextView txtWorkoutDateStart,
      @NonNull TextView txtWorkoutName, @NonNull TextView txtWorkoutTimeEnd,
      @NonNull TextView txtWorkoutTimeMiddle, @NonNull TextView txtWorkoutTimeStart) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnDelWorkout = btnDelWorkout;
    this.layoutWorkoutDateTime = layoutWorkoutDateTime;
    this.layoutWorkoutHeader = layoutWorkoutHeader;
    this.txtWorkoutBackButton = txtWorkoutBackButton;
    this.txtWorkoutDateEnd = txtWorkoutDateEnd;
    this.txtWorkoutDateMiddle = txtWorkoutDateMiddle;
    this.txtWorkoutDateStart = txtWorkoutDateStart;
    this.txtWorkoutName = txtWorkoutName;
    this.txtWorkoutTimeEnd = txtWorkoutTimeEnd;
    this.txtWorkoutTimeMiddle = txtWorkoutTimeMiddle;
    this.txtWorkoutTimeStart = txtWorkoutTimeStart;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PartialLayoutEventHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartialLayoutEventHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so that addView below handles attachment; parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.partial_layout_event_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartialLayoutEventHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks to the throw after the block, with id naming that view. The order
    // runs back control, delete icon, date-time row, then the text views.
    missingId: {
      id = R.id.btn_back;
      LinearLayout btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_del_workout;
      ImageView btnDelWorkout = rootView.findViewById(id);
      if (btnDelWorkout == null) {
        break missingId;
      }

      id = R.id.layout_workout_date_time;
      LinearLayout layoutWorkoutDateTime = rootView.findViewById(id);
      if (layoutWorkoutDateTime == null) {
        break missingId;
      }

      // Cast directly between lookups. It never sets id, so it cannot be the reported missing
      // view, and it is the same object getRoot() returns.
      LinearLayout layoutWorkoutHeader = (LinearLayout) rootView;

      id = R.id.txt_workout_back_button;
      TextViewSemiBold txtWorkoutBackButton = rootView.findViewById(id);
      if (txtWorkoutBackButton == null) {
        break missingId;
      }

      id = R.id.txt_workout_date_end;
      TextView txtWorkoutDateEnd = rootView.findViewById(id);
      if (txtWorkoutDateEnd == null) {
        break missingId;
      }

      id = R.id.txt_workout_date_middle;
      TextView txtWorkoutDateMiddle = rootView.findViewById(id);
      if (txtWorkoutDateMiddle == null) {
        break missingId;
      }

      id = R.id.txt_workout_date_start;
      TextView txtWorkoutDateStart = rootView.findViewById(id);
      if (txtWorkoutDateStart == null) {
        break missingId;
      }

      // The name view sits between the date and time groups because lookups follow the
      // alphabetical field order, so a missing name is reported before any missing time view.
      id = R.id.txt_workout_name;
      TextView txtWorkoutName = rootView.findViewById(id);
      if (txtWorkoutName == null) {
        break missingId;
      }

      id = R.id.txt_workout_time_end;
      TextView txtWorkoutTimeEnd = rootView.findViewById(id);
      if (txtWorkoutTimeEnd == null) {
        break missingId;
      }

      id = R.id.txt_workout_time_middle;
      TextView txtWorkoutTimeMiddle = rootView.findViewById(id);
      if (txtWorkoutTimeMiddle == null) {
        break missingId;
      }

      id = R.id.txt_workout_time_start;
      TextView txtWorkoutTimeStart = rootView.findViewById(id);
      if (txtWorkoutTimeStart == null) {
        break missingId;
      }

      // This casts the root to LinearLayout a second time; a different root type would already
      // have failed at the earlier cast.
      return new PartialLayoutEventHeaderBinding((LinearLayout) rootView, btnBack, btnDelWorkout,
          layoutWorkoutDateTime, layoutWorkoutHeader, txtWorkoutBackButton, txtWorkoutDateEnd,
          txtWorkoutDateMiddle, txtWorkoutDateStart, txtWorkoutName, txtWorkoutTimeEnd,
          txtWorkoutTimeMiddle, txtWorkoutTimeStart);
    }
    // Converts the failing ID to its resource name, for example one ending in
    // id/txt_workout_time_start when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
