/*
 * Gives typed access to the views of the activity_add_new_exercise layout, so callers never look
 * them up by ID themselves. Both inflate overloads create the layout and pass its root to bind.
 * bind finds each required view by ID in a fixed order, then hands them all to the private
 * constructor. Every field is final and set once there. If any required view is absent, bind
 * throws instead of returning a binding with gaps, so a binding that exists always has every field
 * filled.
 */
package com.velsanor.athleteanalyzer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velsanor.athleteanalyzer.R;
import com.velsanor.athleteanalyzer.widget.EditTextRegular;
import com.velsanor.athleteanalyzer.widget.TextViewMedium;
import com.velsanor.athleteanalyzer.widget.TextViewSemiBold;

/**
 * Each public field is one view found inside the root. None can be null after construction,
 * because bind refuses to construct when any lookup fails.
 */
public final class ActivityAddNewExerciseBinding implements ViewBinding {
    /**
     * Private and reached only through getRoot, which returns it with its concrete RelativeLayout
     * type rather than as a plain View.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final LinearLayout btnBack;

    @NonNull
    public final TextViewSemiBold btnSaveExercise;

    @NonNull
    public final CheckBox checkHasNoAmount;

    @NonNull
    public final EditTextRegular edtDescription;

    @NonNull
    public final EditTextRegular edtLinkToExercise;

    @NonNull
    public final EditTextRegular edtName;

    @NonNull
    public final LinearLayout layoutHasNoAmount;

    @NonNull
    public final LinearLayout layoutHeader;

    @NonNull
    public final LinearLayout layoutRepetitionFields;

    @NonNull
    public final LinearLayout layoutUnit;

    @NonNull
    public final RadioButton radioRepetitions;

    @NonNull
    public final RadioButton radioTime;

    @NonNull
    public final TextViewMedium txtMainMuscleGroup;

    @NonNull
    public final TextViewMedium txtSecondaryMuscleGroup;

    @NonNull
    public final TextViewMedium txtTrainingCategory;

    @NonNull
    public final TextViewMedium txtUnits;

    /**
     * Private, so instances come only from bind, which has already null-checked every argument.
     * The constructor stores the arguments as given, without checking them again.
     */
    private ActivityAddNewExerciseBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout btnBack,
            @NonNull TextViewSemiBold btnSaveExercise, @NonNull CheckBox checkHasNoAmount,
            @NonNull EditTextRegular edtDescription, @NonNull EditTextRegular edtLinkToExercise,
            @NonNull EditTextRegular edtName, @NonNull LinearLayout layoutHasNoAmount,
            @NonNull LinearLayout layoutHeader, @NonNull LinearLayout layoutRepetitionFields,
            @NonNull LinearLayout layoutUnit, @NonNull RadioButton radioRepetitions,
            @NonNull RadioButton radioTime, @NonNull TextViewMedium txtMainMuscleGroup,
            @NonNull TextViewMedium txtSecondaryMuscleGroup, @NonNull TextViewMedium txtTrainingCategory,
            @NonNull TextViewMedium txtUnits) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.btnSaveExercise = btnSaveExercise;
        this.checkHasNoAmount = checkHasNoAmount;
        this.edtDescription = edtDescription;
        this.edtLinkToExercise = edtLinkToExercise;
        this.edtName = edtName;
        this.layoutHasNoAmount = layoutHasNoAmount;
        this.layoutHeader = layoutHeader;
        this.layoutRepetitionFields = layoutRepetitionFields;
        this.layoutUnit = layoutUnit;
        this.radioRepetitions = radioRepetitions;
        this.radioTime = radioTime;
        this.txtMainMuscleGroup = txtMainMuscleGroup;
        this.txtSecondaryMuscleGroup = txtSecondaryMuscleGroup;
        this.txtTrainingCategory = txtTrainingCategory;
        this.txtUnits = txtUnits;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container and is attached
     * nowhere. The caller must place getRoot into a view hierarchy itself.
     */
    @NonNull
    public static ActivityAddNewExerciseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAddNewExerciseBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed while attachment is forced to false. The inflater can then build
        // layout params that suit that parent, but attaching is left to the step below. Either
        // way, bind receives the layout's own root.
        View root = inflater.inflate(R.layout.activity_add_new_exercise, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        // Both inflate paths end here, so freshly inflated layouts get the same required-view
        // checks as views bound from elsewhere.
        return bind(root);
    }

    @NonNull
    public static ActivityAddNewExerciseBinding bind(@NonNull View rootView) {
        // Holds the ID currently being looked up. After a break it still names the view that was
        // not found, and the error message below is built from it.
        int id;
        // Labeled block: a failed lookup breaks out and falls through to the throw, while success
        // returns from inside. The code after the block therefore runs only on failure.
        missingId: {
            // Lookups run in this fixed order and stop at the first missing view. If both btn_back
            // and edt_name are absent, only btn_back is reported.
            id = R.id.btn_back;
            LinearLayout btnBack = rootView.findViewById(id);
            if (btnBack == null) {
                break missingId;
            }

            id = R.id.btn_save_exercise;
            TextViewSemiBold btnSaveExercise = rootView.findViewById(id);
            if (btnSaveExercise == null) {
                break missingId;
            }

            id = R.id.check_has_no_amount;
            CheckBox checkHasNoAmount = rootView.findViewById(id);
            if (checkHasNoAmount == null) {
                break missingId;
            }

            id = R.id.edt_description;
            EditTextRegular edtDescription = rootView.findViewById(id);
            if (edtDescription == null) {
                break missingId;
            }

            id = R.id.edt_link_to_exercise;
            EditTextRegular edtLinkToExercise = rootView.findViewById(id);
            if (edtLinkToExercise == null) {
                break missingId;
            }

            id = R.id.edt_name;
            EditTextRegular edtName = rootView.findViewById(id);
            if (edtName == null) {
                break missingId;
            }

            id = R.id.layout_has_no_amount;
            LinearLayout layoutHasNoAmount = rootView.findViewById(id);
            if (layoutHasNoAmount == null) {
                break missingId;
            }

            id = R.id.layout_header;
            LinearLayout layoutHeader = rootView.findViewById(id);
            if (layoutHeader == null) {
                break missingId;
            }

            id = R.id.layout_repetition_fields;
            LinearLayout layoutRepetitionFields = rootView.findViewById(id);
            if (layoutRepetitionFields == null) {
                break missingId;
            }

            id = R.id.layout_unit;
            LinearLayout layoutUnit = rootView.findViewById(id);
            if (layoutUnit == null) {
                break missingId;
            }

            id = R.id.radio_repetitions;
            RadioButton radioRepetitions = rootView.findViewById(id);
            if (radioRepetitions == null) {
                break missingId;
            }

            id = R.id.radio_time;
            RadioButton radioTime = rootView.findViewById(id);
            if (radioTime == null) {
                break missingId;
            }

            id = R.id.txt_main_muscle_group;
            TextViewMedium txtMainMuscleGroup = rootView.findViewById(id);
            if (txtMainMuscleGroup == null) {
                break missingId;
            }

            id = R.id.txt_secondary_muscle_group;
            TextViewMedium txtSecondaryMuscleGroup = rootView.findViewById(id);
            if (txtSecondaryMuscleGroup == null) {
                break missingId;
            }

            id = R.id.txt_training_category;
            TextViewMedium txtTrainingCategory = rootView.findViewById(id);
            if (txtTrainingCategory == null) {
                break missingId;
            }

            id = R.id.txt_units;
            TextViewMedium txtUnits = rootView.findViewById(id);
            if (txtUnits == null) {
                break missingId;
            }

            // The cast assumes the layout's root is a RelativeLayout. A root of another type fails
            // here with ClassCastException, not with the missing-view message.
            return new ActivityAddNewExerciseBinding((RelativeLayout) rootView, btnBack, btnSaveExercise,
                    checkHasNoAmount, edtDescription, edtLinkToExercise, edtName, layoutHasNoAmount, layoutHeader,
                    layoutRepetitionFields, layoutUnit, radioRepetitions, radioTime, txtMainMuscleGroup,
                    txtSecondaryMuscleGroup, txtTrainingCategory, txtUnits);
        }
        // getResourceName returns the full name. For example, a missing edt_name gives something
        // of the form package:id/edt_name, which is then appended to the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
