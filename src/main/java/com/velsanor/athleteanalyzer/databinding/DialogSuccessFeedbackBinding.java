/*
 * Binds a success dialog whose only required child is an OK text inside a LinearLayout root. The
 * inflate overloads inflate the layout and delegate to bind, which looks up that single ID and
 * throws, naming it, if it is absent.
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
import com.velsanor.athleteanalyzer.widget.TextViewSemiBold;

public final class DialogSuccessFeedbackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextViewSemiBold txtDialogOk;

  private DialogSuccessFeedbackBinding(@NonNull LinearLayout rootView,
      @NonNull TextViewSemiBold txtDialogOk) {
    this.rootView = rootView;
    this.txtDialogOk = txtDialogOk;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSuccessFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSuccessFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params here, and the addView below attaches the root when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_success_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSuccessFeedbackBinding bind(@NonNull View rootView) {
    int id;
    // With one lookup, the block exits only when txt_dialog_ok is missing, so that is the only ID
    // the error can name.
    missingId: {
      id = R.id.txt_dialog_ok;
      TextViewSemiBold txtDialogOk = rootView.findViewById(id);
      if (txtDialogOk == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new DialogSuccessFeedbackBinding((LinearLayout) rootView, txtDialogOk);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
