/*
 * Binds the views of the match-add layout to typed fields so callers reach them without repeated
 * lookups. Both inflate overloads build the tree from R.layout.activity_match_add and pass its
 * root to bind. bind resolves fifteen required IDs in a fixed order and only then calls the
 * private constructor, so a returned binding never holds a null view. A layout lacking any listed
 * ID makes bind throw instead of returning a partial binding.
 */
package com.velsanor.athleteanalyzer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velsanor.athleteanalyzer.R;
import com.velsanor.athleteanalyzer.widget.EditTextRegular;
import com.velsanor.athleteanalyzer.widget.RadioButtonRegular;
import com.velsanor.athleteanalyzer.widget.TextViewMedium;
import com.velsanor.athleteanalyzer.widget.TextViewSemiBold;

public final class ActivityMatchAddBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; its RelativeLayout type is enforced by the cast
   * in bind, so a layout whose top element is another class fails there with a ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout btnBack;

  @NonNull
  public final TextViewSemiBold btnNewOpponent;

  @NonNull
  public final TextViewSemiBold btnSave;

  @NonNull
  public final TextViewSemiBold btnTagMatch;

  @NonNull
  public final EditTextRegular edtComment;

  @NonNull
  public final LinearLayout layoutHeader;

  @NonNull
  public final RadioButtonRegular radioGripLeft;

  @NonNull
  public final RadioButtonRegular radioGripRight;

  @NonNull
  public final RadioGroup radioGroupOpponentGrip;

  @NonNull
  public final RadioGroup radioGroupResult;

  @NonNull
  public final RadioButtonRegular radioResultDefeat;

  @NonNull
  public final RadioButtonRegular radioResultWin;

  @NonNull
  public final TextViewSemiBold txtHeading;

  @NonNull
  public final TextViewMedium txtOpponent;

  @NonNull
  public final TextViewMedium txtOpponentGrade;

  private ActivityMatchAddBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout btnBack,
      @NonNull TextViewSemiBold btnNewOpponent, @NonNull TextViewSemiBold btnSave,
      @NonNull TextViewSemiBold btnTagMatch, @NonNull EditTextRegular edtComment,
      @NonNull LinearLayout layoutHeader, @NonNull RadioButtonRegular radioGripLeft,
      @NonNull RadioButtonRegular radioGripRight, @NonNull RadioGroup radioGroupOpponentGrip,
      @NonNull RadioGroup radioGroupResult, @NonNull RadioButtonRegular radioResultDefeat,
      @NonNull RadioButtonRegular radioResultWin, @NonNull TextViewSemiBold txtHeading,
      @NonNull TextViewMedium txtOpponent, @NonNull TextViewMedium txtOpponentGrade) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnNewOpponent = btnNewOpponent;
    this.btnSave = btnSave;
    this.btnTagMatch = btnTagMatch;
    this.edtComment = edtComment;
    this.layoutHeader = layoutHeader;
    this.radioGripLeft = radioGripLeft;
    this.radioGripRight = radioGripRight;
    this.radioGroupOpponentGrip = radioGroupOpponentGrip;
    this.radioGroupResult = radioGroupResult;
    this.radioResultDefeat = radioResultDefeat;
    this.radioResultWin = radioResultWin;
    this.txtHeading = txtHeading;
    this.txtOpponent = txtOpponent;
    this.txtOpponentGrade = txtOpponentGrade;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): with no parent the inflater has no container to derive
   * layout params from, so the root keeps only what the XML itself defines.
   */
  @NonNull
  public static ActivityMatchAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMatchAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params. Attaching is
    // left to the addView below because inflating with attach set to true returns the parent
    // rather than the new root, and bind would then search the wrong view.
    View root = inflater.inflate(R.layout.activity_match_add, parent, false);
    // With attachToParent true the parent must be non-null; a null parent makes the addView call
    // throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Lookups start at the new root, so they search only its subtree, never sibling views already
    // in the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityMatchAddBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Any failed lookup breaks out of this block with id still holding the ID that was not found,
    // skipping the constructor; on success the block returns, so the code after it runs only on
    // failure.
    missingId: {
      id = R.id.btn_back;
      // findViewById is generic, so the declared local type decides the expected class: a missing
      // ID yields null and a break, while an element of another class throws ClassCastException at
      // this assignment.
      LinearLayout btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_new_opponent;
      TextViewSemiBold btnNewOpponent = rootView.findViewById(id);
      if (btnNewOpponent == null) {
        break missingId;
      }

      id = R.id.btn_save;
      TextViewSemiBold btnSave = rootView.findViewById(id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.btn_tag_match;
      TextViewSemiBold btnTagMatch = rootView.findViewById(id);
      if (btnTagMatch == null) {
        break missingId;
      }

      id = R.id.edt_comment;
      EditTextRegular edtComment = rootView.findViewById(id);
      if (edtComment == null) {
        break missingId;
      }

      id = R.id.layout_header;
      LinearLayout layoutHeader = rootView.findViewById(id);
      if (layoutHeader == null) {
        break missingId;
      }

      id = R.id.radio_grip_left;
      RadioButtonRegular radioGripLeft = rootView.findViewById(id);
      if (radioGripLeft == null) {
        break missingId;
      }

      id = R.id.radio_grip_right;
      RadioButtonRegular radioGripRight = rootView.findViewById(id);
      if (radioGripRight == null) {
        break missingId;
      }

      id = R.id.radio_group_opponent_grip;
      RadioGroup radioGroupOpponentGrip = rootView.findViewById(id);
      if (radioGroupOpponentGrip == null) {
        break missingId;
      }

      id = R.id.radio_group_result;
      RadioGroup radioGroupResult = rootView.findViewById(id);
      if (radioGroupResult == null) {
        break missingId;
      }

      id = R.id.radio_result_defeat;
      RadioButtonRegular radioResultDefeat = rootView.findViewById(id);
      if (radioResultDefeat == null) {
        break missingId;
      }

      id = R.id.radio_result_win;
      RadioButtonRegular radioResultWin = rootView.findViewById(id);
      if (radioResultWin == null) {
        break missingId;
      }

      id = R.id.txt_heading;
      TextViewSemiBold txtHeading = rootView.findViewById(id);
      if (txtHeading == null) {
        break missingId;
      }

      id = R.id.txt_opponent;
      TextViewMedium txtOpponent = rootView.findViewById(id);
      if (txtOpponent == null) {
        break missingId;
      }

      id = R.id.txt_opponent_grade;
      TextViewMedium txtOpponentGrade = rootView.findViewById(id);
      if (txtOpponentGrade == null) {
        break missingId;
      }

      // The root is cast only after all fifteen lookups succeed, so a missing child is reported
      // before a wrongly typed root.
      return new ActivityMatchAddBinding((RelativeLayout) rootView, btnBack, btnNewOpponent,
          btnSave, btnTagMatch, edtComment, layoutHeader, radioGripLeft, radioGripRight,
          radioGroupOpponentGrip, radioGroupResult, radioResultDefeat, radioResultWin, txtHeading,
          txtOpponent, txtOpponentGrade);
    }
    // Turns the numeric ID into its full resource name for the message; getResourceName throws
    // Resources.NotFoundException if the ID is not present in the resources.
    String missingId = rootView.getResources().getResourceName(id);
    // For example, if btn_save were absent the lookups of btn_back through btn_new_opponent pass,
    // id stays R.id.btn_save, and the message ends in ":id/btn_save".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
