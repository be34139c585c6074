/*
 * Gives typed access to the duration dialog under a RelativeLayout root. Its children are three
 * NumberPicker columns named hours, minutes and seconds, a LinearLayout wrapping the seconds
 * column, an exercise-name label, and Done and Cancel buttons. Both inflate overloads pass the
 * inflated tree to bind, which resolves all seven children by ID. bind then either returns a
 * binding with every field set or throws naming the first missing ID. The fields are final and set
 * once in the private constructor, so holders read them without null checks.
 */
package com.velsanor.athleteanalyzer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velsanor.athleteanalyzer.R;

public final class DialogDurationPickerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnDone;

  @NonNull
  public final LinearLayout durationSecondsContainer;

  /**
   * This is the platform android.widget.NumberPicker, not the library picker that the time-picker
   * dialog binding uses.
   */
  @NonNull
  public final NumberPicker hours;

  @NonNull
  public final NumberPicker minutes;

  @NonNull
  public final NumberPicker seconds;

  @NonNull
  public final TextView txtExerciseName;

  private DialogDurationPickerBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnCancel, @NonNull Button btnDone,
      @NonNull LinearLayout durationSecondsContainer, @NonNull NumberPicker hours,
      @NonNull NumberPicker minutes, @NonNull NumberPicker seconds,
      @NonNull TextView txtExerciseName) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnDone = btnDone;
    this.durationSecondsContainer = durationSecondsContainer;
    this.hours = hours;
    this.minutes = minutes;
    this.seconds = seconds;
    this.txtExerciseName = txtExerciseName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDurationPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDurationPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only provides layout params during inflation. Whether the root joins
    // the parent is decided by attachToParent through the addView below.
    View root = inflater.inflate(R.layout.dialog_duration_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDurationPickerBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in declaration order, and each null breaks out with id still set. For example,
    // if R.id.minutes is missing, the hours check has already passed and id equals R.id.minutes,
    // so the message names minutes; seconds and txt_exercise_name are never looked up.
    missingId: {
      id = R.id.btn_cancel;
      Button btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_done;
      Button btnDone = rootView.findViewById(id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.duration_seconds_container;
      LinearLayout durationSecondsContainer = rootView.findViewById(id);
      if (durationSecondsContainer == null) {
        break missingId;
      }

      id = R.id.hours;
      NumberPicker hours = rootView.findViewById(id);
      if (hours == null) {
        break missingId;
      }

      id = R.id.minutes;
      NumberPicker minutes = rootView.findViewById(id);
      if (minutes == null) {
        break missingId;
      }

      id = R.id.seconds;
      NumberPicker seconds = rootView.findViewById(id);
      if (seconds == null) {
        break missingId;
      }

      id = R.id.txt_exercise_name;
      TextView txtExerciseName = rootView.findViewById(id);
      if (txtExerciseName == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed to bind is not a RelativeLayout.
      return new DialogDurationPickerBinding((RelativeLayout) rootView, btnCancel, btnDone,
          durationSecondsContainer, hours, minutes, seconds, txtExerciseName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
