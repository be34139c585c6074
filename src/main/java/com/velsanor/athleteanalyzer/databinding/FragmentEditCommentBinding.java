/*
 * Binds the fragment_edit_comment layout to its single EditText, with the LinearLayout root
 * available through getRoot. inflate builds the tree and bind looks up edit_flow_comment. The
 * binding is created only when that view exists.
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

public final class FragmentEditCommentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText editFlowComment;

  private FragmentEditCommentBinding(@NonNull LinearLayout rootView,
      @NonNull EditText editFlowComment) {
    this.rootView = rootView;
    this.editFlowComment = editFlowComment;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditCommentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is left unattached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so the inflated root, not parent, goes to bind; addView follows only when
    // attachToParent is true and then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_edit_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditCommentBinding bind(@NonNull View rootView) {
    // Leaves the missingId block with the id of the required view when it is absent.
    int id;
    missingId: {
      id = R.id.edit_flow_comment;
      EditText editFlowComment = rootView.findViewById(id);
      if (editFlowComment == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new FragmentEditCommentBinding((LinearLayout) rootView, editFlowComment);
    }
    // With edit_flow_comment absent, id still holds its value and the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
