/*
 * Builds one list row for an unplanned workout that is still in progress. The row shows the
 * workout name or a default title, a details line with the exercise count and an optional
 * category, and the start date and time. Tapping the row runs selectAction. The delete icon first
 * opens a confirmation dialog and runs deleteAction only when Yes is pressed.
 */
package com.velsanor.athleteanalyzer.widget;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.velsanor.athleteanalyzer.R;
import com.velsanor.athleteanalyzer.dal.DataService;
import com.velsanor.athleteanalyzer.fragments.workout.BaseWorkoutFragment;
import com.velsanor.athleteanalyzer.model.api.TrainingCategoryApiModel;
import com.velsanor.athleteanalyzer.model.storage.InProgressUnplannedWorkout;

public class InProgressUnplannedView {

    /**
     * reportWorkout and its exercises list must be non-null, since both are read without checks.
     */
    public static View create(
            final Activity activity,
            final LayoutInflater layoutInflater,
            InProgressUnplannedWorkout inProgressWorkout,
            final View.OnClickListener selectAction,
            final DialogInterface.OnClickListener deleteAction,
            final BaseWorkoutFragment.ClosedListener closedListener){

        View inflated_view = layoutInflater.inflate(R.layout.item_inprogress_workout,null);

        String name = inProgressWorkout.reportWorkout.name != null?
                inProgressWorkout.reportWorkout.name :
                activity.getResources().getString(R.string.NewWorkout);

        // For example, three exercises give "3 " followed by the Exercises string; a category name
        // may be appended below.
        String details = inProgressWorkout.reportWorkout.exercises.size() + " " +
                activity.getResources().getString(R.string.Exercises);

        // Ids of zero or less skip the lookup; otherwise a new DataService is created for this row
        // to resolve the category name.
        if(inProgressWorkout.reportWorkout.trainingCategoryId > 0){
            DataService dataService = new DataService(activity);
            TrainingCategoryApiModel category = dataService.getTrainingCategoryById(
                    inProgressWorkout.reportWorkout.trainingCategoryId);
            // When the id matches no category, the details line is left without a category.
            if(category!=null){
                details += ", " + category.name;
            }
        }

        ((TextView)inflated_view.findViewById(R.id.item_txt_unplanned_name)).setText(name);
        ((TextView)inflated_view.findViewById(R.id.item_txt_unplanned_details)).setText(details);
        ((TextView)inflated_view.findViewById(R.id.item_txt_unplanned_date)).setText(
                inProgressWorkout.reportWorkout.getStartDateFormatted(activity) + " " +
                        inProgressWorkout.reportWorkout.getStartTimeFormatted(activity));

        ((ImageView)inflated_view.findViewById(R.id.img_unplanned_delete)).setOnClickListener((View view) ->{

            // The No button has no listener, so it only closes the dialog.
            new AlertDialog.Builder(activity)
                    .setTitle(R.string.Delete)
                    .setMessage(R.string.ConfirmDeleteWorkout)
                    .setIcon(R.drawable.ic_option_delete)
                    .setPositiveButton(R.string.Yes, deleteAction)
                    .setNegativeButton(android.R.string.no, null).show();

        });

        ((LinearLayout)inflated_view.findViewById(R.id.layout_unplanned_view)).setOnClickListener(selectAction);

        return inflated_view;
    }
}
