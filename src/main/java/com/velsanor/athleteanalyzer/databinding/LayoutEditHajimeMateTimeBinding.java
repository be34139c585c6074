/*
 * Binds the layout_edit_hajime_mate_time form: a RelativeLayout root with save and cancel text
 * views, a golden-score checkbox, two match-time fields, three video-time fields, two LinearLayout
 * containers and a warning text. inflate produces the root, and bind resolves all eleven children
 * in a fixed order, throwing on the first absent one. Callers read and write these views directly;
 * the binding stores only the references and keeps no other state.
 */
package com.velsanor.athleteanalyzer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velsanor.athleteanalyzer.R;
import com.velsanor.athleteanalyzer.widget.CheckBoxRegular;
import com.velsanor.athleteanalyzer.widget.EditTextRegular;
import com.velsanor.athleteanalyzer.widget.TextViewRegular;
import com.velsanor.athleteanalyzer.widget.TextViewSemiBold;

/**
 * Every exposed field here comes from a lookup; unlike the bottom-sheet bindings, none of them
 * aliases the root.
 */
public final class LayoutEditHajimeMateTimeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextViewSemiBold btnCancel;

  @NonNull
  public final TextViewSemiBold btnSave;

  @NonNull
  public final CheckBoxRegular checkGoldenScoreDirect;

  @NonNull
  public final EditTextRegular edtMatchTimeMm;

  @NonNull
  public final EditTextRegular edtMatchTimeSs;

  @NonNull
  public final EditTextRegular edtVideoTimeHh;

  @NonNull
  public final EditTextRegular edtVideoTimeMm;

  @NonNull
  public final EditTextRegular edtVideoTimeSs;

  @NonNull
  public final LinearLayout layoutBottom;

  @NonNull
  public final LinearLayout layoutEditTime;

  @NonNull
  public final TextViewRegular txtEditWarningMessage;

  private LayoutEditHajimeMateTimeBinding(@NonNull RelativeLayout rootView,
      @NonNull TextViewSemiBold btnCancel, @NonNull TextViewSemiBold btnSave,
      @NonNull CheckBoxRegular checkGoldenScoreDirect, @NonNull EditTextRegular edtMatchTimeMm,
      @NonNull EditTextRegular edtMatchTimeSs, @NonNull EditTextRegular edtVideoTimeHh,
      @NonNull EditTextRegular edtVideoTimeMm, @NonNull EditTextRegular edtVideoTimeSs,
      @NonNull LinearLayout layoutBottom, @NonNull LinearLayout layoutEditTime,
      @NonNull TextViewRegular txtEditWarningMessage) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSave = btnSave;
    this.checkGoldenScoreDirect = checkGoldenScoreDirect;
    this.edtMatchTimeMm = edtMatchTimeMm;
    this.edtMatchTimeSs = edtMatchTimeSs;
    this.edtVideoTimeHh = edtVideoTimeHh;
    this.edtVideoTimeMm = edtVideoTimeMm;
    this.edtVideoTimeSs = edtVideoTimeSs;
    this.layoutBottom = layoutBottom;
    this.layoutEditTime = layoutEditTime;
    this.txtEditWarningMessage = txtEditWarningMessage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEditHajimeMateTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEditHajimeMateTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach. addView below attaches when attachToParent is true, and
    // it would throw on a null parent.
    View root = inflater.inflate(R.layout.layout_edit_hajime_mate_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEditHajimeMateTimeBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so when a check fails, the throw below
    // reports exactly that ID.
    missingId: {
      id = R.id.btn_cancel;
      TextViewSemiBold btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_save;
      TextViewSemiBold btnSave = rootView.findViewById(id);
      if (btnSave == null) {
        break missingId;
      }

      // The checkbox and edit fields use this package's own widget types. findViewById casts to
      // them by the assignment, so a layout view of another type fails with ClassCastException.
      id = R.id.check_golden_score_direct;
      CheckBoxRegular checkGoldenScoreDirect = rootView.findViewById(id);
      if (checkGoldenScoreDirect == null) {
        break missingId;
      }

      // Match-time fields are checked before video-time fields, so if one of each is absent, the
      // match-time ID is the one reported.
      id = R.id.edt_match_time_mm;
      EditTextRegular edtMatchTimeMm = rootView.findViewById(id);
      if (edtMatchTimeMm == null) {
        break missingId;
      }

      id = R.id.edt_match_time_ss;
      EditTextRegular edtMatchTimeSs = rootView.findViewById(id);
      if (edtMatchTimeSs == null) {
        break missingId;
      }

      id = R.id.edt_video_time_hh;
      EditTextRegular edtVideoTimeHh = rootView.findViewById(id);
      if (edtVideoTimeHh == null) {
        break missingId;
      }

      id = R.id.edt_video_time_mm;
      EditTextRegular edtVideoTimeMm = rootView.findViewById(id);
      if (edtVideoTimeMm == null) {
        break missingId;
      }

      id = R.id.edt_video_time_ss;
      EditTextRegular edtVideoTimeSs = rootView.findViewById(id);
      if (edtVideoTimeSs == null) {
        break missingId;
      }

      // Containers are looked up like leaf views. findViewById searches the root's whole subtree,
      // so nesting depth does not change the result.
      id = R.id.layout_bottom;
      LinearLayout layoutBottom = rootView.findViewById(id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = R.id.layout_edit_time;
      LinearLayout layoutEditTime = rootView.findViewById(id);
      if (layoutEditTime == null) {
        break missingId;
      }

      id = R.id.txt_edit_warning_message;
      // This is the last lookup; reaching the return means all eleven views were found.
      TextViewRegular txtEditWarningMessage = rootView.findViewById(id);
      if (txtEditWarningMessage == null) {
        break missingId;
      }

      // Casting the root to RelativeLayout throws ClassCastException if the layout's root element
      // is another type.
      return new LayoutEditHajimeMateTimeBinding((RelativeLayout) rootView, btnCancel, btnSave,
          checkGoldenScoreDirect, edtMatchTimeMm, edtMatchTimeSs, edtVideoTimeHh, edtVideoTimeMm,
          edtVideoTimeSs, layoutBottom, layoutEditTime, txtEditWarningMessage);
    }
    // getResourceName turns the failing integer ID into its resource name for the message, for
    // example one ending in id/btn_save.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
