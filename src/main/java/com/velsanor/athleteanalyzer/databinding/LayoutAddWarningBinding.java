/*
 * Wraps the view tree of the layout_add_warning layout and exposes each required child as a typed
 * final field. It follows the same flow as the technique form: either inflate method builds the
 * tree and calls bind, or a caller binds an existing view. bind checks the IDs one by one and
 * throws on the first missing one, naming it. The fields differ from the technique form: there is
 * no attack-type, grip or throw-direction section, and the warning type uses a
 * MultiLineRadioGroup.
 */
package com.velsanor.athleteanalyzer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.viewbinding.ViewBinding;

import com.velsanor.athleteanalyzer.R;
import com.velsanor.athleteanalyzer.widget.CheckBoxRegular;
import com.velsanor.athleteanalyzer.widget.EditTextRegular;
import com.velsanor.athleteanalyzer.widget.RadioButtonRegular;
import com.velsanor.athleteanalyzer.widget.TextViewMedium;
import com.velsanor.athleteanalyzer.widget.TextViewSemiBold;
import com.whygraphics.multilineradiogroup.MultiLineRadioGroup;

/**
 * After construction every public field refers to a view that bind found, so none of them is null.
 */
public final class LayoutAddWarningBinding implements ViewBinding {
    /**
     * Returned by getRoot and typed as RelativeLayout, matching the cast in bind.
     */
    private final RelativeLayout rootView;
    /**
     * The six btnWarn controls are TextViewSemiBold widgets, so the caller must wire any click
     * behaviour; this class only locates them.
     */
    public final TextViewSemiBold btnWarnBackward;
    public final TextViewSemiBold btnWarnBackward10;
    public final TextViewSemiBold btnWarnCancel;
    public final TextViewSemiBold btnWarnForward;
    public final TextViewSemiBold btnWarnForward10;
    public final TextViewSemiBold btnWarnSave;
    /**
     * The only checkbox in this form; the caller reads and writes its state.
     */
    public final CheckBoxRegular checkWarnGoldenScoreDirect;
    public final EditTextRegular edtWarnComment;
    /**
     * Per the IDs, match time uses two inputs and video time three. This class does no parsing, so
     * empty or out-of-range text reaches whatever code reads these fields.
     */
    public final EditTextRegular edtWarnMatchTimeMm;
    public final EditTextRegular edtWarnMatchTimeSs;
    public final EditTextRegular edtWarnVideoTimeHh;
    public final EditTextRegular edtWarnVideoTimeMm;
    public final EditTextRegular edtWarnVideoTimeSs;
    /**
     * Looked up through the same R.id.layout_bottom constant as the technique binding. Each bind
     * call searches only the tree it is given, so the shared ID does not mix the two forms.
     */
    public final LinearLayout layoutBottom;
    public final RadioGroup radioGroupWarnFighter;
    /**
     * The warning-type group is a MultiLineRadioGroup, unlike the fighter group above, which is a
     * plain RadioGroup.
     */
    public final MultiLineRadioGroup radioGroupWarnType;
    public final RadioButtonRegular radioWarnFighterMe;
    public final RadioButtonRegular radioWarnFighterOpponent;
    public final ScrollView scrollViewWarning;
    public final TextViewMedium txtWarnReason;

    /**
     * Stores arguments strictly by position. Several parameters share a type, so the argument
     * order in bind must match these assignments, or views end up in the wrong fields without any
     * compile error.
     */
    private LayoutAddWarningBinding(RelativeLayout relativeLayout, TextViewSemiBold textViewSemiBold, TextViewSemiBold textViewSemiBold2, TextViewSemiBold textViewSemiBold3, TextViewSemiBold textViewSemiBold4, TextViewSemiBold textViewSemiBold5, TextViewSemiBold textViewSemiBold6, CheckBoxRegular checkBoxRegular, EditTextRegular editTextRegular, EditTextRegular editTextRegular2, EditTextRegular editTextRegular3, EditTextRegular editTextRegular4, EditTextRegular editTextRegular5, EditTextRegular editTextRegular6, LinearLayout linearLayout, RadioGroup radioGroup, MultiLineRadioGroup multiLineRadioGroup, RadioButtonRegular radioButtonRegular, RadioButtonRegular radioButtonRegular2, ScrollView scrollView, TextViewMedium textViewMedium) {
        this.rootView = relativeLayout;
        this.btnWarnBackward = textViewSemiBold;
        this.btnWarnBackward10 = textViewSemiBold2;
        this.btnWarnCancel = textViewSemiBold3;
        this.btnWarnForward = textViewSemiBold4;
        this.btnWarnForward10 = textViewSemiBold5;
        this.btnWarnSave = textViewSemiBold6;
        this.checkWarnGoldenScoreDirect = checkBoxRegular;
        this.edtWarnComment = editTextRegular;
        this.edtWarnMatchTimeMm = editTextRegular2;
        this.edtWarnMatchTimeSs = editTextRegular3;
        this.edtWarnVideoTimeHh = editTextRegular4;
        this.edtWarnVideoTimeMm = editTextRegular5;
        this.edtWarnVideoTimeSs = editTextRegular6;
        this.layoutBottom = linearLayout;
        this.radioGroupWarnFighter = radioGroup;
        this.radioGroupWarnType = multiLineRadioGroup;
        this.radioWarnFighterMe = radioButtonRegular;
        this.radioWarnFighterOpponent = radioButtonRegular2;
        this.scrollViewWarning = scrollView;
        this.txtWarnReason = textViewMedium;
    }

    /**
     * Returns the RelativeLayout root, which is the type bind has already cast it to.
     */
    @Override // androidx.viewbinding.ViewBinding
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    /**
     * Passes a null parent, so layout_ attributes on the XML root are not applied, and nothing is
     * attached.
     */
    public static LayoutAddWarningBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * If z is true, viewGroup must be non-null, because the addView call would otherwise throw a
     * NullPointerException.
     */
    public static LayoutAddWarningBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // The inflater is never asked to attach, so it returns the inflated root rather than the
        // parent. Attachment happens only in the branch below.
        View inflate = layoutInflater.inflate(R.layout.layout_add_warning, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * Requires a RelativeLayout root that holds every listed ID somewhere in its subtree. No field
     * is optional, so one missing view makes the whole bind fail.
     */
    public static LayoutAddWarningBinding bind(View view) {
        // i always names the ID being looked up. When a lookup fails, the throw reports exactly
        // that ID, for example R.id.btn_warn_cancel when only the first two buttons exist.
        int i = R.id.btn_warn_backward;
        // A view with the right ID but a different class throws ClassCastException here, before
        // any null check.
        TextViewSemiBold textViewSemiBold = (TextViewSemiBold) view.findViewById(R.id.btn_warn_backward);
        if (textViewSemiBold != null) {
            i = R.id.btn_warn_backward_10;
            TextViewSemiBold textViewSemiBold2 = (TextViewSemiBold) view.findViewById(R.id.btn_warn_backward_10);
            if (textViewSemiBold2 != null) {
                i = R.id.btn_warn_cancel;
                TextViewSemiBold textViewSemiBold3 = (TextViewSemiBold) view.findViewById(R.id.btn_warn_cancel);
                if (textViewSemiBold3 != null) {
                    i = R.id.btn_warn_forward;
                    TextViewSemiBold textViewSemiBold4 = (TextViewSemiBold) view.findViewById(R.id.btn_warn_forward);
                    if (textViewSemiBold4 != null) {
                        i = R.id.btn_warn_forward_10;
                        TextViewSemiBold textViewSemiBold5 = (TextViewSemiBold) view.findViewById(R.id.btn_warn_forward_10);
                        if (textViewSemiBold5 != null) {
                            i = R.id.btn_warn_save;
                            TextViewSemiBold textViewSemiBold6 = (TextViewSemiBold) view.findViewById(R.id.btn_warn_save);
                            if (textViewSemiBold6 != null) {
                                i = R.id.check_warn_golden_score_direct;
                                CheckBoxRegular checkBoxRegular = (CheckBoxRegular) view.findViewById(R.id.check_warn_golden_score_direct);
                                if (checkBoxRegular != null) {
                                    i = R.id.edt_warn_comment;
                                    EditTextRegular editTextRegular = (EditTextRegular) view.findViewById(R.id.edt_warn_comment);
                                    if (editTextRegular != null) {
                                        i = R.id.edt_warn_match_time_mm;
                                        EditTextRegular editTextRegular2 = (EditTextRegular) view.findViewById(R.id.edt_warn_match_time_mm);
                                        if (editTextRegular2 != null) {
                                            i = R.id.edt_warn_match_time_ss;
                                            EditTextRegular editTextRegular3 = (EditTextRegular) view.findViewById(R.id.edt_warn_match_time_ss);
                                            if (editTextRegular3 != null) {
                                                i = R.id.edt_warn_video_time_hh;
                                                EditTextRegular editTextRegular4 = (EditTextRegular) view.findViewById(R.id.edt_warn_video_time_hh);
                                                if (editTextRegular4 != null) {
                                                    i = R.id.edt_warn_video_time_mm;
                                                    EditTextRegular editTextRegular5 = (EditTextRegular) view.findViewById(R.id.edt_warn_video_time_mm);
                                                    if (editTextRegular5 != null) {
                                                        i = R.id.edt_warn_video_time_ss;
                                                        EditTextRegular editTextRegular6 = (EditTextRegular) view.findViewById(R.id.edt_warn_video_time_ss);
                                                        if (editTextRegular6 != null) {
                                                            // layout_bottom is the only container this form
                                                            // looks up, compared with four in the technique
                                                            // form.
                                                            i = R.id.layout_bottom;
                                                            LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.layout_bottom);
                                                            if (linearLayout != null) {
                                                                i = R.id.radio_group_warn_fighter;
                                                                RadioGroup radioGroup = (RadioGroup) view.findViewById(R.id.radio_group_warn_fighter);
                                                                if (radioGroup != null) {
                                                                    i = R.id.radio_group_warn_type;
                                                                    // Cast to MultiLineRadioGroup, so the element with
                                                                    // this ID must be that library class or a subclass
                                                                    // of it.
                                                                    MultiLineRadioGroup multiLineRadioGroup = (MultiLineRadioGroup) view.findViewById(R.id.radio_group_warn_type);
                                                                    if (multiLineRadioGroup != null) {
                                                                        i = R.id.radio_warn_fighter_me;
                                                                        RadioButtonRegular radioButtonRegular = (RadioButtonRegular) view.findViewById(R.id.radio_warn_fighter_me);
                                                                        if (radioButtonRegular != null) {
                                                                            i = R.id.radio_warn_fighter_opponent;
                                                                            RadioButtonRegular radioButtonRegular2 = (RadioButtonRegular) view.findViewById(R.id.radio_warn_fighter_opponent);
                                                                            if (radioButtonRegular2 != null) {
                                                                                i = R.id.scroll_view_warning;
                                                                                ScrollView scrollView = (ScrollView) view.findViewById(R.id.scroll_view_warning);
                                                                                if (scrollView != null) {
                                                                                    i = R.id.txt_warn_reason;
                                                                                    TextViewMedium textViewMedium = (TextViewMedium) view.findViewById(R.id.txt_warn_reason);
                                                                                    if (textViewMedium != null) {
                                                                                        // The root cast happens last, so a root of the wrong
                                                                                        // type is reported as a ClassCastException only
                                                                                        // after all twenty children have been found.
                                                                                        return new LayoutAddWarningBinding((RelativeLayout) view, textViewSemiBold, textViewSemiBold2, textViewSemiBold3, textViewSemiBold4, textViewSemiBold5, textViewSemiBold6, checkBoxRegular, editTextRegular, editTextRegular2, editTextRegular3, editTextRegular4, editTextRegular5, editTextRegular6, linearLayout, radioGroup, multiLineRadioGroup, radioButtonRegular, radioButtonRegular2, scrollView, textViewMedium);
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName converts i into the package:id/name form, for example
        // "com.velsanor.athleteanalyzer:id/txt_warn_reason", so the failing ID is readable in
        // crash logs.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
