/*
 * Wraps the views of R.layout.dialog_add_new_opponent in one object: two EditTextRegular fields, a
 * Spinner and two TextViewSemiBold controls, under a LinearLayout root. inflate builds the tree
 * and delegates to bind. bind checks every id in order and either returns a binding whose fields
 * are all non-null or throws naming the first missing id.
 */
package com.velsanor.athleteanalyzer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velsanor.athleteanalyzer.R;
import com.velsanor.athleteanalyzer.widget.EditTextRegular;
import com.velsanor.athleteanalyzer.widget.TextViewSemiBold;

public final class DialogAddNewOpponentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditTextRegular edtDialogFirstName;

  @NonNull
  public final EditTextRegular edtDialogLastName;

  @NonNull
  public final Spinner spinCountry;

  @NonNull
  public final TextViewSemiBold txtDialogCancel;

  @NonNull
  public final TextViewSemiBold txtDialogSave;

  /**
   * Private, so bind is the only way to get an instance, and the fields never change afterwards.
   */
  private DialogAddNewOpponentBinding(@NonNull LinearLayout rootView,
      @NonNull EditTextRegular edtDialogFirstName, @NonNull EditTextRegular edtDialogLastName,
      @NonNull Spinner spinCountry, @NonNull TextViewSemiBold txtDialogCancel,
      @NonNull TextViewSemiBold txtDialogSave) {
    this.rootView = rootView;
    this.edtDialogFirstName = edtDialogFirstName;
    this.edtDialogLastName = edtDialogLastName;
    this.spinCountry = spinCountry;
    this.txtDialogCancel = txtDialogCancel;
    this.txtDialogSave = txtDialogSave;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAddNewOpponentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddNewOpponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false; with a parent given, the root still gets that parent's kind of
    // LayoutParams, and attaching happens below only when asked.
    View root = inflater.inflate(R.layout.dialog_add_new_opponent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddNewOpponentBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id for the error message.
    int id;
    missingId: {
      // EditTextRegular is the app's own widget class; a view under this id of another class makes
      // the cast throw ClassCastException.
      id = R.id.edt_dialog_first_name;
      EditTextRegular edtDialogFirstName = (EditTextRegular) rootView.findViewById(id);
      if (edtDialogFirstName == null) {
        break missingId;
      }

      id = R.id.edt_dialog_last_name;
      EditTextRegular edtDialogLastName = (EditTextRegular) rootView.findViewById(id);
      if (edtDialogLastName == null) {
        break missingId;
      }

      // Example: if spin_country is absent, id holds R.id.spin_country when the block breaks, and
      // neither dialog control is looked up.
      id = R.id.spin_country;
      Spinner spinCountry = (Spinner) rootView.findViewById(id);
      if (spinCountry == null) {
        break missingId;
      }

      id = R.id.txt_dialog_cancel;
      TextViewSemiBold txtDialogCancel = (TextViewSemiBold) rootView.findViewById(id);
      if (txtDialogCancel == null) {
        break missingId;
      }

      id = R.id.txt_dialog_save;
      TextViewSemiBold txtDialogSave = (TextViewSemiBold) rootView.findViewById(id);
      if (txtDialogSave == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed; the root must be a LinearLayout, or the cast
      // throws.
      return new DialogAddNewOpponentBinding((LinearLayout) rootView, edtDialogFirstName,
          edtDialogLastName, spinCountry, txtDialogCancel, txtDialogSave);
    }
    // getResourceName turns the stored id into the readable name used in the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
