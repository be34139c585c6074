/*
 * Binds a picker dialog under a LinearLayout root: a MyListView, a NumberPicker from the
 * com.shawnlin.numberpicker library rather than the platform widget, and a done text. Both inflate
 * overloads end in bind, which resolves the three IDs in order and throws with the name of the
 * first one absent.
 */
package com.velsanor.athleteanalyzer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velsanor.athleteanalyzer.R;
import com.velsanor.athleteanalyzer.widget.MyListView;
import com.velsanor.athleteanalyzer.widget.TextViewSemiBold;
import com.shawnlin.numberpicker.NumberPicker;

public final class DialogTimePickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MyListView listSecondaryMgroup;

  /**
   * The field type is the library class, so the view with ID picker_content must be that class.
   * findViewById is generic, and a different widget type there fails with ClassCastException at
   * the assignment in bind.
   */
  @NonNull
  public final NumberPicker pickerContent;

  @NonNull
  public final TextViewSemiBold txtDialogDone;

  private DialogTimePickerBinding(@NonNull LinearLayout rootView,
      @NonNull MyListView listSecondaryMgroup, @NonNull NumberPicker pickerContent,
      @NonNull TextViewSemiBold txtDialogDone) {
    this.rootView = rootView;
    this.listSecondaryMgroup = listSecondaryMgroup;
    this.pickerContent = pickerContent;
    this.txtDialogDone = txtDialogDone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTimePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTimePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent for layout params only, and attaching is left to the addView
    // below.
    View root = inflater.inflate(R.layout.dialog_time_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTimePickerBinding bind(@NonNull View rootView) {
    int id;
    // For example, if picker_content is missing, list_secondary_mgroup has already been found and
    // id equals R.id.picker_content, so the exception names picker_content and txt_dialog_done is
    // never searched.
    missingId: {
      id = R.id.list_secondary_mgroup;
      MyListView listSecondaryMgroup = rootView.findViewById(id);
      if (listSecondaryMgroup == null) {
        break missingId;
      }

      id = R.id.picker_content;
      NumberPicker pickerContent = rootView.findViewById(id);
      if (pickerContent == null) {
        break missingId;
      }

      id = R.id.txt_dialog_done;
      TextViewSemiBold txtDialogDone = rootView.findViewById(id);
      if (txtDialogDone == null) {
        break missingId;
      }

      return new DialogTimePickerBinding((LinearLayout) rootView, listSecondaryMgroup, pickerContent,
          txtDialogDone);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
