/*
 * Inflates and binds the layout_bottom_sheet layout, keeping typed references to its LinearLayout
 * root and to the cancel, delete, edit and play text views. Both inflate overloads end in bind,
 * which resolves each child by ID and then either builds the binding or throws an exception naming
 * the missing view. fragmentHistoryMenuBottom is the root itself, not a child.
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

public final class LayoutBottomSheetBinding implements ViewBinding {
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

  @NonNull
  public final LinearLayout fragmentHistoryMenuBottom;

  private LayoutBottomSheetBinding(@NonNull LinearLayout rootView,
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
  public static LayoutBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view, so parent only supplies layout params. addView below
    // does the attaching, and it needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks to the throw below while id still holds the failing ID. Lookups run
    // in order, so if cancel and play are both missing, only cancel is reported.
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

      // There is no lookup here: this field aliases the root, so it and getRoot() return one
      // object. A root that is not a LinearLayout throws ClassCastException here.
      LinearLayout fragmentHistoryMenuBottom = (LinearLayout) rootView;

      return new LayoutBottomSheetBinding((LinearLayout) rootView, btnDialogCancel, btnDialogDelete,
          btnDialogEdit, btnDialogPlay, fragmentHistoryMenuBottom);
    }
    // Resolves the numeric ID to its resource name, for example one ending in id/btn_dialog_edit
    // when the edit view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
