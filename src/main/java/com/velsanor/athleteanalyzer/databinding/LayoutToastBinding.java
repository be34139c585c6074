/*
 * Binds the layout_toast layout, whose CardView root contains one message text view. bind looks
 * that view up and wraps both references, or throws an exception naming the missing ID. inflate
 * only produces the root for bind.
 */
package com.velsanor.athleteanalyzer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.velsanor.athleteanalyzer.R;
import com.velsanor.athleteanalyzer.widget.TextViewRegular;

public final class LayoutToastBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextViewRegular txtToastMsg;

  private LayoutToastBinding(@NonNull CardView rootView, @NonNull TextViewRegular txtToastMsg) {
    this.rootView = rootView;
    this.txtToastMsg = txtToastMsg;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutToastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutToastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to addView, so it happens only when attachToParent is true, and then it
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_toast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutToastBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.txt_toast_msg;
      TextViewRegular txtToastMsg = rootView.findViewById(id);
      if (txtToastMsg == null) {
        break missingId;
      }

      // The root must be an androidx CardView; any other root type throws ClassCastException.
      return new LayoutToastBinding((CardView) rootView, txtToastMsg);
    }
    // Reached only when the lookup returned null; id still holds the message view's ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
