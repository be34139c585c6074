/*
 * Binds a list dialog with a header text, a MyListView for the rows and a LinearLayout used as the
 * cancel control, all inside a LinearLayout root. Callers either inflate, which forwards the new
 * view to bind, or call bind on an existing view. bind checks the three IDs in order and throws
 * naming the first one absent.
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

public final class DialogListViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout btnDialogCancel;

  @NonNull
  public final MyListView listCompetitionsData;

  @NonNull
  public final TextViewSemiBold txtDialogHeader;

  private DialogListViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout btnDialogCancel, @NonNull MyListView listCompetitionsData,
      @NonNull TextViewSemiBold txtDialogHeader) {
    this.rootView = rootView;
    this.btnDialogCancel = btnDialogCancel;
    this.listCompetitionsData = listCompetitionsData;
    this.txtDialogHeader = txtDialogHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogListViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, supplies layout params only, and attaching is done separately by
    // addView.
    View root = inflater.inflate(R.layout.dialog_list_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogListViewBinding bind(@NonNull View rootView) {
    int id;
    // If list_competitions_data is missing, id holds that ID when the block breaks, so the
    // exception names it and txt_dialog_header is not looked up. The cancel LinearLayout is
    // checked before either of them.
    missingId: {
      id = R.id.btn_dialog_cancel;
      LinearLayout btnDialogCancel = rootView.findViewById(id);
      if (btnDialogCancel == null) {
        break missingId;
      }

      id = R.id.list_competitions_data;
      MyListView listCompetitionsData = rootView.findViewById(id);
      if (listCompetitionsData == null) {
        break missingId;
      }

      id = R.id.txt_dialog_header;
      TextViewSemiBold txtDialogHeader = rootView.findViewById(id);
      if (txtDialogHeader == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed in is not a LinearLayout.
      return new DialogListViewBinding((LinearLayout) rootView, btnDialogCancel,
          listCompetitionsData, txtDialogHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
