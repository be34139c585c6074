/*
 * Wraps the confirm dialog's LinearLayout root and gives typed access to its header, its message
 * and its yes/no text views. Both inflate overloads end in bind, and a caller can also pass an
 * already inflated view to bind directly. bind looks up the four children by ID in a fixed order
 * and throws on the first one it does not find, so a binding is returned only when every field is
 * set.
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

public final class DialogConfirmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextViewRegular txtDialogMessage;

  @NonNull
  public final TextViewSemiBold txtDialogNo;

  @NonNull
  public final TextViewSemiBold txtDialogYes;

  @NonNull
  public final TextViewSemiBold txtHeader;

  /**
   * Private, so an instance comes only from bind, after every view has been checked for null.
   */
  private DialogConfirmBinding(@NonNull LinearLayout rootView,
      @NonNull TextViewRegular txtDialogMessage, @NonNull TextViewSemiBold txtDialogNo,
      @NonNull TextViewSemiBold txtDialogYes, @NonNull TextViewSemiBold txtHeader) {
    this.rootView = rootView;
    this.txtDialogMessage = txtDialogMessage;
    this.txtDialogNo = txtDialogNo;
    this.txtDialogYes = txtDialogYes;
    this.txtHeader = txtHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given: the parent still supplies the layout
    // params for the root's layout attributes, and the addView below handles attaching.
    View root = inflater.inflate(R.layout.dialog_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConfirmBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this labeled block while id still holds the ID just tried. For
    // example, if txt_dialog_no is absent, the exception names txt_dialog_no's full resource name,
    // and txt_dialog_yes and txt_header are never searched.
    missingId: {
      id = R.id.txt_dialog_message;
      TextViewRegular txtDialogMessage = rootView.findViewById(id);
      if (txtDialogMessage == null) {
        break missingId;
      }

      id = R.id.txt_dialog_no;
      TextViewSemiBold txtDialogNo = rootView.findViewById(id);
      if (txtDialogNo == null) {
        break missingId;
      }

      id = R.id.txt_dialog_yes;
      TextViewSemiBold txtDialogYes = rootView.findViewById(id);
      if (txtDialogYes == null) {
        break missingId;
      }

      id = R.id.txt_header;
      TextViewSemiBold txtHeader = rootView.findViewById(id);
      if (txtHeader == null) {
        break missingId;
      }

      // Throws ClassCastException if the passed view is not a LinearLayout, even when all four
      // children exist.
      return new DialogConfirmBinding((LinearLayout) rootView, txtDialogMessage, txtDialogNo,
          txtDialogYes, txtHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
