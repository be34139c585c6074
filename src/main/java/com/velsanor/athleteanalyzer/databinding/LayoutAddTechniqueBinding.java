/*
 * Wraps the view tree of the layout_add_technique layout and exposes each required child view as a
 * typed final field. Callers get an instance either from one of the two inflate methods, which
 * build the tree and then call bind, or by passing an already inflated view straight to bind. bind
 * looks up every ID in a fixed order and stops at the first one that is missing. In that case it
 * throws with that ID's resource name, so it only reaches the private constructor when all lookups
 * succeed. The fields are final, so an instance keeps pointing at the same views for as long as it
 * is held.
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
 * Every public field is non-null once an instance exists, because bind checks each lookup before
 * it calls the only constructor.
 */
public final class LayoutAddTechniqueBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot, so callers cannot swap the root.
     */
    private final RelativeLayout rootView;
    /**
     * The six btnTech fields are TextViewSemiBold widgets, not a button type. Any click handling
     * must be attached by the caller; bind only checks that each view exists.
     */
    public final TextViewSemiBold btnTechBackward;
    public final TextViewSemiBold btnTechBackward10;
    public final TextViewSemiBold btnTechCancel;
    public final TextViewSemiBold btnTechForward;
    public final TextViewSemiBold btnTechForward10;
    public final TextViewSemiBold btnTechSave;
    /**
     * A single checkbox; its checked state is read or set directly by the caller.
     */
    public final CheckBoxRegular checkTechGoldenScoreDirect;
    public final EditTextRegular edtTechComment;
    /**
     * Per the IDs, match time is split into two inputs and video time into three. No parsing or
     * range checks happen here, so turning the text into numbers and handling empty or
     * out-of-range entries is left to the caller.
     */
    public final EditTextRegular edtTechMatchTimeMm;
    public final EditTextRegular edtTechMatchTimeSs;
    public final EditTextRegular edtTechVideoTimeHh;
    public final EditTextRegular edtTechVideoTimeMm;
    public final EditTextRegular edtTechVideoTimeSs;
    /**
     * These four containers are bound so that callers can work with them as whole groups, for
     * example to change visibility, rather than child by child.
     */
    public final LinearLayout layoutAttackType;
    public final LinearLayout layoutBottom;
    public final LinearLayout layoutGrip;
    public final LinearLayout layoutThrowDirection;
    /**
     * The attack-type and fighter groups are plain RadioGroup instances. The point group on the
     * next line is the only one of the library type MultiLineRadioGroup, so it is driven through
     * that library's API.
     */
    public final RadioGroup radioGroupTechAttackType;
    public final RadioGroup radioGroupTechFighter;
    public final MultiLineRadioGroup radioGroupTechPoint;
    /**
     * The individual radio buttons are bound as well as their groups, so a caller can check or
     * read one button directly without going through its group's selection ID.
     */
    public final RadioButtonRegular radioTechAttackTypeCombination;
    public final RadioButtonRegular radioTechAttackTypeCounter;
    public final RadioButtonRegular radioTechAttackTypeDirect;
    public final RadioButtonRegular radioTechFighterMe;
    public final RadioButtonRegular radioTechFighterOpponent;
    /**
     * The scroll container around the form, bound so that callers can scroll it, for example to
     * bring a field into view.
     */
    public final ScrollView scrollViewTechnique;
    /**
     * These three text views carry the grip, technique and throw-direction labels; their text is
     * set from outside.
     */
    public final TextViewMedium txtTechGrip;
    public final TextViewMedium txtTechTechnique;
    public final TextViewMedium txtTechThrowDirection;

    /**
     * Arguments are stored purely by position. Many neighbouring parameters share a type, such as
     * six TextViewSemiBold and six EditTextRegular, so passing two of them in swapped order would
     * still compile and silently bind the wrong views. The call in bind must keep the same order
     * as these assignments.
     */
    private LayoutAddTechniqueBinding(RelativeLayout relativeLayout, TextViewSemiBold textViewSemiBold, TextViewSemiBold textViewSemiBold2, TextViewSemiBold textViewSemiBold3, TextViewSemiBold textViewSemiBold4, TextViewSemiBold textViewSemiBold5, TextViewSemiBold textViewSemiBold6, CheckBoxRegular checkBoxRegular, EditTextRegular editTextRegular, EditTextRegular editTextRegular2, EditTextRegular editTextRegular3, EditTextRegular editTextRegular4, EditTextRegular editTextRegular5, EditTextRegular editTextRegular6, LinearLayout linearLayout, LinearLayout linearLayout2, LinearLayout linearLayout3, LinearLayout linearLayout4, RadioGroup radioGroup, RadioGroup radioGroup2, MultiLineRadioGroup multiLineRadioGroup, RadioButtonRegular radioButtonRegular, RadioButtonRegular radioButtonRegular2, RadioButtonRegular radioButtonRegular3, RadioButtonRegular radioButtonRegular4, RadioButtonRegular radioButtonRegular5, ScrollView scrollView, TextViewMedium textViewMedium, TextViewMedium textViewMedium2, TextViewMedium textViewMedium3) {
        this.rootView = relativeLayout;
        this.btnTechBackward = textViewSemiBold;
        this.btnTechBackward10 = textViewSemiBold2;
        this.btnTechCancel = textViewSemiBold3;
        this.btnTechForward = textViewSemiBold4;
        this.btnTechForward10 = textViewSemiBold5;
        this.btnTechSave = textViewSemiBold6;
        this.checkTechGoldenScoreDirect = checkBoxRegular;
        this.edtTechComment = editTextRegular;
        this.edtTechMatchTimeMm = editTextRegular2;
        this.edtTechMatchTimeSs = editTextRegular3;
        this.edtTechVideoTimeHh = editTextRegular4;
        this.edtTechVideoTimeMm = editTextRegular5;
        this.edtTechVideoTimeSs = editTextRegular6;
        this.layoutAttackType = linearLayout;
        this.layoutBottom = linearLayout2;
        this.layoutGrip = linearLayout3;
        this.layoutThrowDirection = linearLayout4;
        this.radioGroupTechAttackType = radioGroup;
        this.radioGroupTechFighter = radioGroup2;
        this.radioGroupTechPoint = multiLineRadioGroup;
        this.radioTechAttackTypeCombination = radioButtonRegular;
        this.radioTechAttackTypeCounter = radioButtonRegular2;
        this.radioTechAttackTypeDirect = radioButtonRegular3;
        this.radioTechFighterMe = radioButtonRegular4;
        this.radioTechFighterOpponent = radioButtonRegular5;
        this.scrollViewTechnique = scrollView;
        this.txtTechGrip = textViewMedium;
        this.txtTechTechnique = textViewMedium2;
        this.txtTechThrowDirection = textViewMedium3;
    }

    /**
     * Narrows the return type of ViewBinding.getRoot to RelativeLayout. This is valid because bind
     * casts the root to that type before the constructor runs.
     */
    @Override // androidx.viewbinding.ViewBinding
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates with no parent and no attachment. With a null parent, LayoutInflater ignores the
     * layout_ attributes on the XML root, so the caller must supply layout params when adding the
     * view somewhere.
     */
    public static LayoutAddTechniqueBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Here the parent only supplies layout params. Whether the new view is added to it is decided
     * by z.
     */
    public static LayoutAddTechniqueBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // Always passes false for attachment, so the inflater returns the inflated root itself
        // rather than the parent. The attachment is then done explicitly below.
        View inflate = layoutInflater.inflate(R.layout.layout_add_technique, viewGroup, false);
        // When z is true, viewGroup must be non-null, or addView throws a NullPointerException.
        // When z is false, viewGroup may be null.
        if (z) {
            viewGroup.addView(inflate);
        }
        // The view is attached before bind runs. A missing child therefore throws only after the
        // view is already in the parent.
        return bind(inflate);
    }

    /**
     * Binds an already inflated tree whose root must be a RelativeLayout. findViewById searches
     * the view and all of its descendants. If two descendants share an ID, the view the search
     * reaches first is bound.
     */
    public static LayoutAddTechniqueBinding bind(View view) {
        // i is updated before each lookup, so when a lookup returns null, i still holds the ID
        // that failed. Example: if btn_tech_backward and btn_tech_backward_10 are found but
        // btn_tech_cancel is not, i equals R.id.btn_tech_cancel when the chain falls through to
        // the throw.
        int i = R.id.btn_tech_backward;
        // Each cast assumes the ID belongs to a view of the declared type. A view with the right
        // ID but the wrong class throws ClassCastException here, not the NullPointerException
        // below.
        TextViewSemiBold textViewSemiBold = (TextViewSemiBold) view.findViewById(R.id.btn_tech_backward);
        if (textViewSemiBold != null) {
            i = R.id.btn_tech_backward_10;
            TextViewSemiBold textViewSemiBold2 = (TextViewSemiBold) view.findViewById(R.id.btn_tech_backward_10);
            if (textViewSemiBold2 != null) {
                i = R.id.btn_tech_cancel;
                TextViewSemiBold textViewSemiBold3 = (TextViewSemiBold) view.findViewById(R.id.btn_tech_cancel);
                if (textViewSemiBold3 != null) {
                    i = R.id.btn_tech_forward;
                    TextViewSemiBold textViewSemiBold4 = (TextViewSemiBold) view.findViewById(R.id.btn_tech_forward);
                    if (textViewSemiBold4 != null) {
                        i = R.id.btn_tech_forward_10;
                        TextViewSemiBold textViewSemiBold5 = (TextViewSemiBold) view.findViewById(R.id.btn_tech_forward_10);
                        if (textViewSemiBold5 != null) {
                            i = R.id.btn_tech_save;
                            TextViewSemiBold textViewSemiBold6 = (TextViewSemiBold) view.findViewById(R.id.btn_tech_save);
                            if (textViewSemiBold6 != null) {
                                i = R.id.check_tech_golden_score_direct;
                                CheckBoxRegular checkBoxRegular = (CheckBoxRegular) view.findViewById(R.id.check_tech_golden_score_direct);
                                if (checkBoxRegular != null) {
                                    i = R.id.edt_tech_comment;
                                    EditTextRegular editTextRegular = (EditTextRegular) view.findViewById(R.id.edt_tech_comment);
                                    if (editTextRegular != null) {
                                        i = R.id.edt_tech_match_time_mm;
                                        EditTextRegular editTextRegular2 = (EditTextRegular) view.findViewById(R.id.edt_tech_match_time_mm);
                                        if (editTextRegular2 != null) {
                                            i = R.id.edt_tech_match_time_ss;
                                            EditTextRegular editTextRegular3 = (EditTextRegular) view.findViewById(R.id.edt_tech_match_time_ss);
                                            if (editTextRegular3 != null) {
                                                i = R.id.edt_tech_video_time_hh;
                                                EditTextRegular editTextRegular4 = (EditTextRegular) view.findViewById(R.id.edt_tech_video_time_hh);
                                                if (editTextRegular4 != null) {
                                                    i = R.id.edt_tech_video_time_mm;
                                                    EditTextRegular editTextRegular5 = (EditTextRegular) view.findViewById(R.id.edt_tech_video_time_mm);
                                                    if (editTextRegular5 != null) {
                                                        i = R.id.edt_tech_video_time_ss;
                                                        EditTextRegular editTextRegular6 = (EditTextRegular) view.findViewById(R.id.edt_tech_video_time_ss);
                                                        if (editTextRegular6 != null) {
                                                            i = R.id.layout_attack_type;
                                                            // From here on the lookups move from widgets to
                                                            // containers. A missing container fails the same way
                                                            // as a missing widget, because no field is optional.
                                                            LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.layout_attack_type);
                                                            if (linearLayout != null) {
                                                                i = R.id.layout_bottom;
                                                                LinearLayout linearLayout2 = (LinearLayout) view.findViewById(R.id.layout_bottom);
                                                                if (linearLayout2 != null) {
                                                                    i = R.id.layout_grip;
                                                                    LinearLayout linearLayout3 = (LinearLayout) view.findViewById(R.id.layout_grip);
                                                                    if (linearLayout3 != null) {
                                                                        i = R.id.layout_throw_direction;
                                                                        LinearLayout linearLayout4 = (LinearLayout) view.findViewById(R.id.layout_throw_direction);
                                                                        if (linearLayout4 != null) {
                                                                            i = R.id.radio_group_tech_attack_type;
                                                                            RadioGroup radioGroup = (RadioGroup) view.findViewById(R.id.radio_group_tech_attack_type);
                                                                            if (radioGroup != null) {
                                                                                i = R.id.radio_group_tech_fighter;
                                                                                RadioGroup radioGroup2 = (RadioGroup) view.findViewById(R.id.radio_group_tech_fighter);
                                                                                if (radioGroup2 != null) {
                                                                                    i = R.id.radio_group_tech_point;
                                                                                    // Cast to the library type MultiLineRadioGroup, so
                                                                                    // the XML element for this ID must be that class or
                                                                                    // a subclass of it.
                                                                                    MultiLineRadioGroup multiLineRadioGroup = (MultiLineRadioGroup) view.findViewById(R.id.radio_group_tech_point);
                                                                                    if (multiLineRadioGroup != null) {
                                                                                        i = R.id.radio_tech_attack_type_combination;
                                                                                        RadioButtonRegular radioButtonRegular = (RadioButtonRegular) view.findViewById(R.id.radio_tech_attack_type_combination);
                                                                                        if (radioButtonRegular != null) {
                                                                                            i = R.id.radio_tech_attack_type_counter;
                                                                                            RadioButtonRegular radioButtonRegular2 = (RadioButtonRegular) view.findViewById(R.id.radio_tech_attack_type_counter);
                                                                                            if (radioButtonRegular2 != null) {
                                                                                                i = R.id.radio_tech_attack_type_direct;
                                                                                                RadioButtonRegular radioButtonRegular3 = (RadioButtonRegular) view.findViewById(R.id.radio_tech_attack_type_direct);
                                                                                                if (radioButtonRegular3 != null) {
                                                                                                // The remaining lookups follow the same pattern. The
                                                                                                // order of the checks decides which ID is reported
                                                                                                // when several are missing: only the first one in
                                                                                                // this sequence is named.
                                                                                                i = R.id.radio_tech_fighter_me;
                                                                                                RadioButtonRegular radioButtonRegular4 = (RadioButtonRegular) view.findViewById(R.id.radio_tech_fighter_me);
                                                                                                if (radioButtonRegular4 != null) {
                                                                                                i = R.id.radio_tech_fighter_opponent;
                                                                                                RadioButtonRegular radioButtonRegular5 = (RadioButtonRegular) view.findViewById(R.id.radio_tech_fighter_opponent);
                                                                                                if (radioButtonRegular5 != null) {
                                                                                                i = R.id.scroll_view_technique;
                                                                                                ScrollView scrollView = (ScrollView) view.findViewById(R.id.scroll_view_technique);
                                                                                                if (scrollView != null) {
                                                                                                i = R.id.txt_tech_grip;
                                                                                                TextViewMedium textViewMedium = (TextViewMedium) view.findViewById(R.id.txt_tech_grip);
                                                                                                if (textViewMedium != null) {
                                                                                                i = R.id.txt_tech_technique;
                                                                                                TextViewMedium textViewMedium2 = (TextViewMedium) view.findViewById(R.id.txt_tech_technique);
                                                                                                if (textViewMedium2 != null) {
                                                                                                i = R.id.txt_tech_throw_direction;
                                                                                                TextViewMedium textViewMedium3 = (TextViewMedium) view.findViewById(R.id.txt_tech_throw_direction);
                                                                                                if (textViewMedium3 != null) {
                                                                                                // The root view is cast to RelativeLayout only after
                                                                                                // every child has been found. A root of another type
                                                                                                // therefore throws ClassCastException at this point,
                                                                                                // even when all children exist.
                                                                                                return new LayoutAddTechniqueBinding((RelativeLayout) view, textViewSemiBold, textViewSemiBold2, textViewSemiBold3, textViewSemiBold4, textViewSemiBold5, textViewSemiBold6, checkBoxRegular, editTextRegular, editTextRegular2, editTextRegular3, editTextRegular4, editTextRegular5, editTextRegular6, linearLayout, linearLayout2, linearLayout3, linearLayout4, radioGroup, radioGroup2, multiLineRadioGroup, radioButtonRegular, radioButtonRegular2, radioButtonRegular3, radioButtonRegular4, radioButtonRegular5, scrollView, textViewMedium, textViewMedium2, textViewMedium3);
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
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. getResourceName turns i into the
        // package-qualified name, so the message reads like
        // "com.velsanor.athleteanalyzer:id/btn_tech_save" instead of a raw integer.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
