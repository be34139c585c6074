/*
 * Binds the item_add_workout layout, a LinearLayout root with an ImageView and two text views of
 * the app's own TextViewRegular and TextViewSemiBold widget types. The inflate overloads build the
 * tree and hand its root to bind. bind checks the three IDs in order and either constructs the
 * object or throws, naming the first ID it could not find.
 */
package com.velsanor.athleteanalyzer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velsanor.athleteanalyzer.R;
import com.velsanor.athleteanalyzer.widget.TextViewRegular;
import com.velsanor.athleteanalyzer.widget.TextViewSemiBold;

/**
 * The Class ItemAddWorkoutBinding.
 */
public final class ItemAddWorkoutBinding implements ViewBinding {
    /**
     * Returned by getRoot; typed LinearLayout because bind casts the root to that class.
     */
    private final LinearLayout rootView;

    /**
     * The img category.
     */
    @NonNull
    public final ImageView imgCategory;

    /**
     * The item txt workout category.
     */
    @NonNull
    public final TextViewRegular itemTxtWorkoutCategory;

    /**
     * The item txt workout title.
     */
    @NonNull
    public final TextViewSemiBold itemTxtWorkoutTitle;

    /**
     * Private; bind calls it only after all three lookups return non-null.
     */
    private ItemAddWorkoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgCategory,
                                  @NonNull TextViewRegular itemTxtWorkoutCategory,
                                  @NonNull TextViewSemiBold itemTxtWorkoutTitle) {
        this.rootView = rootView;
        this.imgCategory = imgCategory;
        this.itemTxtWorkoutCategory = itemTxtWorkoutCategory;
        this.itemTxtWorkoutTitle = itemTxtWorkoutTitle;
    }

    /**
     * Narrows ViewBinding's View return to LinearLayout.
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
     * @return the item add workout binding
     */
    @NonNull
    public static ItemAddWorkoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no container, so the caller attaches the root.
        return inflate(inflater, null, false);
    }

    /**
     * Inflate.
     *
     * @param inflater the inflater
     * @param parent the parent
     * @param attachToParent the attach to parent
     * @return the item add workout binding
     */
    @NonNull
    public static ItemAddWorkoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                boolean attachToParent) {
        // Always inflates detached, so bind gets the item's own root. The parent, when given, only
        // shapes layout parameters, and attaching follows on the next line.
        View root = inflater.inflate(R.layout.item_add_workout, parent, false);
        // A true attachToParent needs a non-null parent, as addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Bind.
     *
     * @param rootView the root view
     * @return the item add workout binding
     */
    @NonNull
    public static ItemAddWorkoutBinding bind(@NonNull View rootView) {
        // Assigned before each lookup, so after a break it names the first missing view.
        int id;
        missingId: {
            // Lookup order is image, category text, title text. If several IDs are missing, the
            // earliest in this order is the one reported.
            id = R.id.img_category;
            ImageView imgCategory = rootView.findViewById(id);
            if (imgCategory == null) {
                break missingId;
            }

            id = R.id.item_txt_workout_category;
            // The result is cast to TextViewRegular, so a plain TextView with this ID would throw
            // ClassCastException rather than reach the missing-ID path.
            TextViewRegular itemTxtWorkoutCategory = rootView.findViewById(id);
            if (itemTxtWorkoutCategory == null) {
                break missingId;
            }

            id = R.id.item_txt_workout_title;
            TextViewSemiBold itemTxtWorkoutTitle = rootView.findViewById(id);
            if (itemTxtWorkoutTitle == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a LinearLayout.
            return new ItemAddWorkoutBinding((LinearLayout) rootView, imgCategory, itemTxtWorkoutCategory,
                    itemTxtWorkoutTitle);
        }
        // Produces the package:type/entry name of the missing ID for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
