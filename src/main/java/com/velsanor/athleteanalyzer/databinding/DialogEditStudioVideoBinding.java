/*
 * Binds the edit dialog for a studio video, exposing a title EditText and a description EditText
 * under a LinearLayout root. The inflate overloads build the view and pass it to bind. bind finds
 * both fields by ID, description first, and throws with the resource name of the first one
 * missing.
 */
package com.velsanor.athleteanalyzer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velsanor.athleteanalyzer.R;

public final class DialogEditStudioVideoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText editStudioDescription;

  @NonNull
  public final EditText editStudioTitle;

  private DialogEditStudioVideoBinding(@NonNull LinearLayout rootView,
      @NonNull EditText editStudioDescription, @NonNull EditText editStudioTitle) {
    this.rootView = rootView;
    this.editStudioDescription = editStudioDescription;
    this.editStudioTitle = editStudioTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEditStudioVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEditStudioVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching keeps the root's layout params valid, and the
    // addView below attaches it only on request.
    View root = inflater.inflate(R.layout.dialog_edit_studio_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEditStudioVideoBinding bind(@NonNull View rootView) {
    int id;
    // Only the first null is reported. If both EditTexts are absent, the exception names
    // edit_studio_description, because the block exits before edit_studio_title is searched.
    missingId: {
      id = R.id.edit_studio_description;
      EditText editStudioDescription = rootView.findViewById(id);
      if (editStudioDescription == null) {
        break missingId;
      }

      id = R.id.edit_studio_title;
      EditText editStudioTitle = rootView.findViewById(id);
      if (editStudioTitle == null) {
        break missingId;
      }

      // Throws ClassCastException when the root passed to bind is not a LinearLayout.
      return new DialogEditStudioVideoBinding((LinearLayout) rootView, editStudioDescription,
          editStudioTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
