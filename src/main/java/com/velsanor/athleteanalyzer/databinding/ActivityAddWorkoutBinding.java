/*
 * Gives typed access to the views of the activity_add_workout layout. Both inflate overloads
 * create the layout and pass its root to bind. bind looks up five required views by ID, throws on
 * the first one missing, and otherwise returns a binding whose final fields are all non-null.
 */
package com.velsanor.athleteanalyzer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.velsanor.athleteanalyzer.R;
import com.velsanor.athleteanalyzer.widget.EditTextRegular;

public final class ActivityAddWorkoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout btnBack;

    @NonNull
    public final EditTextRegular edtSearchWorkout;

    @NonNull
    public final LinearLayout layoutHeader;

    @NonNull
    public final SwipeRefreshLayout layoutSwipe;

    @NonNull
    public final ListView listWorkouts;

    /**
     * Private, so only bind creates instances, and only after every argument has passed its null
     * check.
     */
    private ActivityAddWorkoutBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout btnBack,
            @NonNull EditTextRegular edtSearchWorkout, @NonNull LinearLayout layoutHeader,
            @NonNull SwipeRefreshLayout layoutSwipe, @NonNull ListView listWorkouts) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.edtSearchWorkout = edtSearchWorkout;
        this.layoutHeader = layoutHeader;
        this.layoutSwipe = layoutSwipe;
        this.listWorkouts = listWorkouts;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAddWorkoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAddWorkoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing the parent lets the inflater size the root for it, while attachment stays off
        // until the check below.
        View root = inflater.inflate(R.layout.activity_add_workout, parent, false);
        // A true attachToParent requires a non-null parent, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAddWorkoutBinding bind(@NonNull View rootView) {
        // After a failed lookup this still holds that lookup's ID, which the message below turns
        // into a name.
        int id;
        // A failed lookup breaks here and reaches the throw; success returns from inside the
        // block.
        missingId: {
            id = R.id.btn_back;
            LinearLayout btnBack = rootView.findViewById(id);
            if (btnBack == null) {
                break missingId;
            }

            id = R.id.edt_search_workout;
            EditTextRegular edtSearchWorkout = rootView.findViewById(id);
            if (edtSearchWorkout == null) {
                break missingId;
            }

            id = R.id.layout_header;
            LinearLayout layoutHeader = rootView.findViewById(id);
            if (layoutHeader == null) {
                break missingId;
            }

            id = R.id.layout_swipe;
            SwipeRefreshLayout layoutSwipe = rootView.findViewById(id);
            if (layoutSwipe == null) {
                break missingId;
            }

            id = R.id.list_workouts;
            ListView listWorkouts = rootView.findViewById(id);
            if (listWorkouts == null) {
                break missingId;
            }

            // The layout root must be a LinearLayout, or this cast throws ClassCastException.
            return new ActivityAddWorkoutBinding((LinearLayout) rootView, btnBack, edtSearchWorkout, layoutHeader,
                    layoutSwipe, listWorkouts);
        }
        // A missing list_workouts, for instance, is reported by its full resource name, roughly
        // package:id/list_workouts.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
