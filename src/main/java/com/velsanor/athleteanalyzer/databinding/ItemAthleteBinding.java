/*
 * Binds the item_athlete layout: a LinearLayout root with five required children, among them an
 * ImageButton, a RoundedImageView from the makeramen library, and a TextViewMedium from the app's
 * widget package. The inflate overloads create the tree and pass its root to bind. bind looks up
 * the five IDs in order and builds the object only when every one is found. Otherwise it throws,
 * naming the first missing ID.
 */
package com.velsanor.athleteanalyzer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velsanor.athleteanalyzer.R;
import com.velsanor.athleteanalyzer.widget.TextViewMedium;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * The Class ItemAthleteBinding.
 */
public final class ItemAthleteBinding implements ViewBinding {
    /**
     * Returned by getRoot. bind casts the root to LinearLayout before it is stored here.
     */
    private final LinearLayout rootView;

    /**
     * The btn athlete shortcuts.
     */
    @NonNull
    public final ImageButton btnAthleteShortcuts;

    /**
     * The item img athlete.
     */
    @NonNull
    public final RoundedImageView itemImgAthlete;

    /**
     * The item txt athlete name.
     */
    @NonNull
    public final TextViewMedium itemTxtAthleteName;

    /**
     * The txt athlete latest workout.
     */
    @NonNull
    public final TextView txtAthleteLatestWorkout;

    /**
     * The txt athlete summary.
     */
    @NonNull
    public final TextView txtAthleteSummary;

    /**
     * Only bind calls this, so each argument has already passed a null check.
     */
    private ItemAthleteBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnAthleteShortcuts,
                               @NonNull RoundedImageView itemImgAthlete,
                               @NonNull TextViewMedium itemTxtAthleteName,
                               @NonNull TextView txtAthleteLatestWorkout, @NonNull TextView txtAthleteSummary) {
        this.rootView = rootView;
        this.btnAthleteShortcuts = btnAthleteShortcuts;
        this.itemImgAthlete = itemImgAthlete;
        this.itemTxtAthleteName = itemTxtAthleteName;
        this.txtAthleteLatestWorkout = txtAthleteLatestWorkout;
        this.txtAthleteSummary = txtAthleteSummary;
    }

    /**
     * Returns the root as LinearLayout, narrowing ViewBinding's View type.
     */
    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflate.
     *
     * @param inflater the inflater
     * @return the item athlete binding
     */
    @NonNull
    public static ItemAthleteBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root is left detached for the caller to add.
        return inflate(inflater, null, false);
    }

    /**
     * Inflate.
     *
     * @param inflater the inflater
     * @param parent the parent
     * @param attachToParent the attach to parent
     * @return the item athlete binding
     */
    @NonNull
    public static ItemAthleteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                             boolean attachToParent) {
        // The false flag keeps the returned view as the item's own root, which bind needs. The
        // parent only lets the inflater build fitting layout parameters.
        View root = inflater.inflate(R.layout.item_athlete, parent, false);
        // When this is true, parent must not be null, since addView is called on it with no check.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Bind.
     *
     * @param rootView the root view
     * @return the item athlete binding
     */
    @NonNull
    public static ItemAthleteBinding bind(@NonNull View rootView) {
        // Set ahead of each findViewById, so after a break it still identifies the first view that
        // was not found.
        int id;
        // Any null result leaves this block for the exception below; the return at its end is
        // reached only when all five views exist.
        missingId: {
            id = R.id.btn_athlete_shortcuts;
            ImageButton btnAthleteShortcuts = rootView.findViewById(id);
            if (btnAthleteShortcuts == null) {
                break missingId;
            }

            id = R.id.item_img_athlete;
            // The result is cast to RoundedImageView, so a plain ImageView with this ID throws
            // ClassCastException instead of being reported as missing.
            RoundedImageView itemImgAthlete = rootView.findViewById(id);
            if (itemImgAthlete == null) {
                break missingId;
            }

            id = R.id.item_txt_athlete_name;
            TextViewMedium itemTxtAthleteName = rootView.findViewById(id);
            if (itemTxtAthleteName == null) {
                break missingId;
            }

            id = R.id.txt_athlete_latest_workout;
            TextView txtAthleteLatestWorkout = rootView.findViewById(id);
            if (txtAthleteLatestWorkout == null) {
                break missingId;
            }

            id = R.id.txt_athlete_summary;
            TextView txtAthleteSummary = rootView.findViewById(id);
            if (txtAthleteSummary == null) {
                break missingId;
            }

            // Throws ClassCastException if the layout's top view is not a LinearLayout.
            return new ItemAthleteBinding((LinearLayout) rootView, btnAthleteShortcuts, itemImgAthlete,
                    itemTxtAthleteName, txtAthleteLatestWorkout, txtAthleteSummary);
        }
        // Converts the ID into its package:type/entry name. The exception takes the place of a
        // null return, keeping the @NonNull result.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
