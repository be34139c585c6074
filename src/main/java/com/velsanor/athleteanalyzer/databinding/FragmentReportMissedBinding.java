/*
 * Binds the fragment_report_missed layout, rooted in a ConstraintLayout, to typed fields: a set of
 * reason buttons, a send button and a comment field. Callers either inflate a new tree through one
 * of the inflate overloads or pass an existing root to bind. bind looks up each view by ID in turn
 * and returns a binding only when all nine are present. Any single missing view aborts the whole
 * bind with a NullPointerException carrying that view's resource name, so no partially filled
 * binding is ever returned.
 */
package com.velsanor.athleteanalyzer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.velsanor.athleteanalyzer.R;

public final class FragmentReportMissedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnReasonCompetition;

  @NonNull
  public final Button btnReasonInjury;

  @NonNull
  public final Button btnReasonOther;

  @NonNull
  public final Button btnReasonOtherWorkout;

  @NonNull
  public final Button btnReasonRest;

  @NonNull
  public final Button btnReasonSickness;

  @NonNull
  public final Button btnReasonTiredness;

  @NonNull
  public final Button btnSendReportMissed;

  @NonNull
  public final EditText editMissedReasonComment;

  /**
   * Private, so a binding can be created only through bind, after each of the nine lookups has
   * succeeded.
   */
  private FragmentReportMissedBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnReasonCompetition, @NonNull Button btnReasonInjury,
      @NonNull Button btnReasonOther, @NonNull Button btnReasonOtherWorkout,
      @NonNull Button btnReasonRest, @NonNull Button btnReasonSickness,
      @NonNull Button btnReasonTiredness, @NonNull Button btnSendReportMissed,
      @NonNull EditText editMissedReasonComment) {
    this.rootView = rootView;
    this.btnReasonCompetition = btnReasonCompetition;
    this.btnReasonInjury = btnReasonInjury;
    this.btnReasonOther = btnReasonOther;
    this.btnReasonOtherWorkout = btnReasonOtherWorkout;
    this.btnReasonRest = btnReasonRest;
    this.btnReasonSickness = btnReasonSickness;
    this.btnReasonTiredness = btnReasonTiredness;
    this.btnSendReportMissed = btnSendReportMissed;
    this.editMissedReasonComment = editMissedReasonComment;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReportMissedBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching. The caller receives a detached tree and must
    // add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReportMissedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes layout parameters, because attachToRoot is false. The
    // returned view is therefore always this layout's root.
    View root = inflater.inflate(R.layout.fragment_report_missed, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true. A null parent here throws NullPointerException
      // before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReportMissedBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path below. Because id
    // is assigned before each search, it names the first missing view in the order written,
    // starting with btn_reason_competition.
    missingId: {
      id = R.id.btn_reason_competition;
      // findViewById searches rootView and every descendant, so nested buttons are found as well.
      Button btnReasonCompetition = rootView.findViewById(id);
      if (btnReasonCompetition == null) {
        break missingId;
      }

      id = R.id.btn_reason_injury;
      Button btnReasonInjury = rootView.findViewById(id);
      if (btnReasonInjury == null) {
        break missingId;
      }

      id = R.id.btn_reason_other;
      Button btnReasonOther = rootView.findViewById(id);
      if (btnReasonOther == null) {
        break missingId;
      }

      id = R.id.btn_reason_other_workout;
      Button btnReasonOtherWorkout = rootView.findViewById(id);
      if (btnReasonOtherWorkout == null) {
        break missingId;
      }

      id = R.id.btn_reason_rest;
      Button btnReasonRest = rootView.findViewById(id);
      if (btnReasonRest == null) {
        break missingId;
      }

      id = R.id.btn_reason_sickness;
      Button btnReasonSickness = rootView.findViewById(id);
      if (btnReasonSickness == null) {
        break missingId;
      }

      id = R.id.btn_reason_tiredness;
      Button btnReasonTiredness = rootView.findViewById(id);
      if (btnReasonTiredness == null) {
        break missingId;
      }

      id = R.id.btn_send_report_missed;
      Button btnSendReportMissed = rootView.findViewById(id);
      if (btnSendReportMissed == null) {
        break missingId;
      }

      // Checked last, so it is reported only when all eight buttons were found.
      id = R.id.edit_missed_reason_comment;
      EditText editMissedReasonComment = rootView.findViewById(id);
      if (editMissedReasonComment == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a root that is not a ConstraintLayout throws
      // ClassCastException even when every ID is present.
      return new FragmentReportMissedBinding((ConstraintLayout) rootView, btnReasonCompetition,
          btnReasonInjury, btnReasonOther, btnReasonOtherWorkout, btnReasonRest, btnReasonSickness,
          btnReasonTiredness, btnSendReportMissed, editMissedReasonComment);
    }
    // getResourceName maps the numeric ID to a readable "package:id/name" string. If only the
    // comment field is missing, for example, the message ends in id/edit_missed_reason_comment.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
