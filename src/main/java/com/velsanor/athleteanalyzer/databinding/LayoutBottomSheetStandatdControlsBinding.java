/*
 * Binds the layout_bottom_sheet_standatd_controls layout with the same field names, view types and
 * child IDs as LayoutBottomSheetBinding, but a different layout resource. inflate produces the
 * root and hands it to bind, which checks the four dialog views in turn and throws an exception
 * naming the first absent one.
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
import com.velsanor.athleteanalyzer.widget.TextViewRegular;
import com.velsanor.athleteanalyzer.widget.TextViewSemiBold;

public final class LayoutBottomSheetStandatdControlsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextViewSemiBold btnDialogCancel;

  @NonNull
  public final TextViewRegular btnDialogDelete;

  @NonNull
  public final TextViewRegular btnDialogEdit;

  @NonNull
  public final TextViewRegular btnDialogPlay;

  /**
   * Declared separately from rootView, but bind always sets it to that same LinearLayout.
   */
  @NonNull
  public final LinearLayout fragmentHistoryMenuBottom;

  private LayoutBottomSheetStandatdControlsBinding(@NonNull LinearLayout rootView,
      @NonNull TextViewSemiBold btnDialogCancel, @NonNull TextViewRegular btnDialogDelete,
      @NonNull TextViewRegular btnDialogEdit, @NonNull TextViewRegular btnDialogPlay,
      @NonNull LinearLayout fragmentHistoryMenuBottom) {
    this.rootView = rootView;
    this.btnDialogCancel = btnDialogCancel;
    this.btnDialogDelete = btnDialogDelete;
    this.btnDialogEdit = btnDialogEdit;
    this.btnDialogPlay = btnDialogPlay;
    this.fragmentHistoryMenuBottom = fragmentHistoryMenuBottom;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBottomSheetStandatdControlsBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBottomSheetStandatdControlsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater, so parent is only used for layout params. It must
    // be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.layout_bottom_sheet_standatd_controls, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBottomSheetStandatdControlsBinding bind(@NonNull View rootView) {
    int id;
    // Every failed check breaks out here and falls through to the throw, with id holding the ID of
    // the view that was not found. For example, with delete missing, edit and play are never
    // looked up.
    missingId: {
      id = R.id.btn_dialog_cancel;
      TextViewSemiBold btnDialogCancel = rootView.findViewById(id);
      if (btnDialogCancel == null) {
        break missingId;
      }

      id = R.id.btn_dialog_delete;
      TextViewRegular btnDialogDelete = rootView.findViewById(id);
      if (btnDialogDelete == null) {
        break missingId;
      }

      id = R.id.btn_dialog_edit;
      TextViewRegular btnDialogEdit = rootView.findViewById(id);
      if (btnDialogEdit == null) {
        break missingId;
      }

      id = R.id.btn_dialog_play;
      TextViewRegular btnDialogPlay = rootView.findViewById(id);
      if (btnDialogPlay == null) {
        break missingId;
      }

      LinearLayout fragmentHistoryMenuBottom = (LinearLayout) rootView;

      return new LayoutBottomSheetStandatdControlsBinding((LinearLayout) rootView, btnDialogCancel,
          btnDialogDelete, btnDialogEdit, btnDialogPlay, fragmentHistoryMenuBottom);
    }
    // Builds the message from the resource name, so it reads as a layout ID rather than a raw
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
