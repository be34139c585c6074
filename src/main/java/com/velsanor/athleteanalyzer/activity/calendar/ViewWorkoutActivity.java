/*
 * Shows one calendar workout event: its report status, RPE (perceived effort), category, a
 * collapsible description with a body map image, an optional link and a list of exercise rows.
 * onCreate binds the views, draws the event the activity already holds, then fetches a fresh copy
 * through DataService; refreshEvent redraws only when that copy differs. The done and missed
 * buttons each fetch the event again before opening their report dialogs, and a finished report
 * closes the activity. Exercise rows are built by createExerciseView, setViews and
 * updateExerciseViews, which calls itself for each exercise inside a group. The event field, the
 * description toggle flag and the reused missed-report fragment are shared by all of these
 * methods.
 */
package com.velsanor.athleteanalyzer.activity.calendar;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.android.volley.VolleyError;
import com.velsanor.athleteanalyzer.R;
import com.velsanor.athleteanalyzer.core.Constants;
import com.velsanor.athleteanalyzer.dal.DataResponseError;
import com.velsanor.athleteanalyzer.dal.DataService;
import com.velsanor.athleteanalyzer.fragments.calendar.ExerciseDetailsFragment;
import com.velsanor.athleteanalyzer.fragments.workout.BaseWorkoutFragment;
import com.velsanor.athleteanalyzer.fragments.workout.ReportMissedFragment;
import com.velsanor.athleteanalyzer.model.api.calendar.EventApiModel;
import com.velsanor.athleteanalyzer.model.api.calendar.WorkoutExerciseApiModel;
import com.velsanor.athleteanalyzer.utils.CoreUtils;
import com.velsanor.athleteanalyzer.utils.NavigationManager;
import com.velsanor.athleteanalyzer.widget.MyListView;
import com.squareup.picasso.Picasso;

public class ViewWorkoutActivity extends BaseViewEventActivity implements ReportMissedFragment.ReportedMissedListener{

    private TextView btn_missed;
    private TextView btn_done;
    private FrameLayout layout_workout_status_stamp;
    private ImageView image_workout_stamp_missed;
    private ImageView image_workout_stamp_completed;
    private TextView txt_workout_description;
    private TextView toggle_description;
    private TextView txt_link;
    private LinearLayout layout_exercise_list;
    private LinearLayout layout_workout_exercise_list;
    private ImageView image_bodymap;
    /**
     * Created on the first missed click and kept, so later clicks show the same dialog instance
     * again.
     */
    private ReportMissedFragment reportMissedFragment;
    /**
     * Original button labels read from the layout in onCreate, so populateView can restore them
     * after an earlier pass relabelled a button as ChangeReport.
     */
    private CharSequence btn_missed_text;
    private CharSequence btn_done_text;
    /**
     * Tracks whether the full description and body map are shown; false matches the collapsed
     * state hideDescription draws on the first populate.
     */
    private Boolean isShowingFullDescription = false;
    private TextView txt_rpe_feeling;
    TextView txt_category_name;
    TextView txt_rpe_name;
    TextView txt_rpe_description;
    ImageView image_rpe_icon;
    ImageView image_workout_category;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned ahead of super.onCreate, because the findViewById lookups that follow expect
        // the views of activity_view_workout to be in place once it returns.
        layout_id = R.layout.activity_view_workout;
        super.onCreate(savedInstanceState);

        layout_exercise_list = findViewById(R.id.layout_exercise_list);
        btn_missed = findViewById(R.id.btn_missed);
        btn_done = findViewById(R.id.btn_done);
        btn_missed_text = btn_missed.getText();
        btn_done_text = btn_done.getText();

        layout_workout_status_stamp = findViewById(R.id.layout_workout_status_stamp);
        image_workout_stamp_completed = findViewById(R.id.image_workout_stamp_completed);
        image_workout_stamp_missed = findViewById(R.id.image_workout_stamp_missed);

        txt_rpe_feeling = findViewById(R.id.txt_rpe_feeling);
        txt_category_name = findViewById(R.id.txt_category_name);
        txt_rpe_name = findViewById(R.id.txt_rpe_name);
        txt_rpe_description = findViewById(R.id.txt_rpe_description);
        image_rpe_icon = findViewById(R.id.image_rpe_icon);
        image_workout_category = findViewById(R.id.image_workout_category);
        layout_workout_exercise_list = findViewById(R.id.layout_workout_exercise_list);
        txt_workout_description = findViewById(R.id.txt_workout_description);
        image_bodymap = findViewById(R.id.image_bodymap);
        toggle_description = findViewById(R.id.txt_toggle_description);
        txt_link = findViewById(R.id.txt_link);
        // The underline and the appended ": " are applied once here rather than in populateView,
        // so redrawing after a refresh does not add the suffix again.
        txt_rpe_feeling.setPaintFlags(txt_rpe_feeling.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        txt_rpe_feeling.setText(txt_rpe_feeling.getText()+": ");
        // Draws the event already held at once, with the description collapsed, so the screen has
        // content while the fresh copy loads.
        populateView(true);

        // Fetches the current version of the event with the flag set to true, whereas the button
        // handlers pass false; a response goes to refreshEvent and an error goes to the shared
        // error dialog.
        new DataService(this).getEvent(event.eventId, true, new DataResponseError<EventApiModel>() {
            @Override
            public void onResponse(EventApiModel response) {
                refreshEvent(response);
            }
            @Override
            public void onError(VolleyError e) {
                handleGetEventError(e);
            }
        });
    }

    /**
     * The destroyed check comes first because the callback can arrive after the activity is gone,
     * and building a dialog then would use a dead window. A 410 status shows a deleted-workout
     * message whose OK button closes the activity. Any other failure, including a null error or
     * one with no network response, shows a generic network message and leaves the screen open.
     */
    protected void handleGetEventError(VolleyError e) {
        if (getActivity().isDestroyed()) {
            return;
        }
        if (e != null && e.networkResponse != null && e.networkResponse.statusCode == 410) {
            new AlertDialog.Builder(context)
                    .setTitle(R.string.AppNetworkError)
                    .setMessage(R.string.WorkoutHasBeenDeleted)
                    .setNeutralButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    })
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .show();
        } else {
            new AlertDialog.Builder(context)
                    .setTitle(R.string.AppNetworkError)
                    .setMessage(R.string.NetworkFailureDesc)
                    .setNeutralButton(android.R.string.ok, null)
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .show();
        }
    }

    /**
     * Replaces the event and redraws only when event.hasBeenUpdated(response) reports a change. It
     * passes false so that the description keeps its current expanded or collapsed state.
     */
    protected void refreshEvent(EventApiModel response) {
        if (event.hasBeenUpdated(response)) {
            event = response;
            populateView(false);
        }
    }

    /**
     * Builds every top-level view from the current event. It runs on first display and again after
     * each refresh, so every step below resets what an earlier pass may have changed.
     */
    private void populateView(boolean updateToggle) {
        super.populateViews();

        // Captured because inside the anonymous listeners this refers to the listener. The
        // activity itself is the missed-report listener and the caller for showReportWorkout.
        final ViewWorkoutActivity parent = this;
        // Each click fetches the event again before acting, so the report dialog works on the
        // latest server state rather than on what was drawn earlier.
        btn_missed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DataService(getActivity()).getEvent(event.eventId, false, new DataResponseError<EventApiModel>() {
                    @Override
                    public void onResponse(EventApiModel response) {
                        // Same guard as in the error handler: the response may arrive after the
                        // user has left the screen.
                        if (getActivity().isDestroyed()) {
                            return;
                        }
                        refreshEvent(response);
                        // The dialog fragment is created on the first click only; later clicks
                        // show the same instance again, given the current event.
                        if (reportMissedFragment == null) {
                            reportMissedFragment = NavigationManager.showReportMissed(getSupportFragmentManager(), event, parent);
                        } else {
                            reportMissedFragment.setEvent(event);
                            reportMissedFragment.show(getSupportFragmentManager(), "");
                        }
                    }
                    @Override
                    public void onError(VolleyError e) {
                        handleGetEventError(e);
                    }
                });

            }
        });
        btn_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DataService(getActivity()).getEvent(event.eventId, false, new DataResponseError<EventApiModel>() {
                    @Override
                    public void onResponse(EventApiModel response) {
                        if (getActivity().isDestroyed()) {
                            return;
                        }
                        refreshEvent(response);
                        // The freshly fetched response is passed straight to the report screen,
                        // and the callback closes this activity once a completed workout has been
                        // reported.
                        NavigationManager.showReportWorkout(parent, getSupportFragmentManager(), response, new BaseWorkoutFragment.ReportedWorkoutListener() {
                            public void onReportedWorkout() {
                                finish();
                            }
                        });
                    }
                    @Override
                    public void onError(VolleyError e) {
                        handleGetEventError(e);
                    }
                });

            }
        });
        // Both buttons are made visible and given their original labels first. Without this, a
        // refresh that turns a missed report into a completed one would leave the done button
        // hidden from the earlier pass.
        btn_missed.setVisibility(View.VISIBLE);
        btn_done.setVisibility(View.VISIBLE);
        btn_missed.setText(btn_missed_text);
        btn_done.setText(btn_done_text);
        // Reported and completed shows the completed stamp, hides missed and relabels done as
        // ChangeReport. Reported but not completed shows the missed stamp, hides done and relabels
        // missed. An unreported event hides the stamp and keeps both buttons as reset above.
        if (event.reported) {
            layout_workout_status_stamp.setVisibility(View.VISIBLE);
            if (event.completed) {
                image_workout_stamp_missed.setVisibility(View.GONE);
                image_workout_stamp_completed.setVisibility(View.VISIBLE);
                btn_missed.setVisibility(View.GONE);
                btn_done.setText(getString(R.string.ChangeReport));
            } else {
                image_workout_stamp_missed.setVisibility(View.VISIBLE);
                image_workout_stamp_completed.setVisibility(View.GONE);
                btn_done.setVisibility(View.GONE);
                btn_missed.setText(getString(R.string.ChangeReport));
            }
        } else {
            layout_workout_status_stamp.setVisibility(View.GONE);
        }

        txt_category_name.setText(event.workout.category);

        // A circle shape tinted by multiplying it with event.rpeColor serves as the RPE icon
        // background. Color.parseColor throws IllegalArgumentException for a string it cannot
        // parse.
        Drawable mDrawable = ContextCompat.getDrawable(context, R.drawable.item_circle_shape);

        // A completed workout shows the RPE name and description the athlete reported; otherwise
        // the planned ones are shown. Both branches use the same colour.
        if (event.completed) {
            txt_rpe_name.setText(event.actualRpeName);
            txt_rpe_description.setText(event.actualRpeDescription);
            mDrawable.setColorFilter(new PorterDuffColorFilter(Color.parseColor(event.rpeColor), PorterDuff.Mode.MULTIPLY));
            image_rpe_icon.setBackground(mDrawable);
        } else {
            txt_rpe_name.setText(event.expectedRpeName);
            txt_rpe_description.setText(event.expectedRpeDescription);
            mDrawable.setColorFilter(new PorterDuffColorFilter(Color.parseColor(event.rpeColor), PorterDuff.Mode.MULTIPLY));
            image_rpe_icon.setBackground(mDrawable);
        }

        // The category icon comes from CoreUtils, looked up by the numeric training category id.
        image_workout_category.setImageResource(CoreUtils.getTrainingIconByCatId(event.trainingCategoryId));

        // The section is hidden when there are no exercises. This requires exercises to be a non-null list.
        if (event.workout.exercises.isEmpty()) {
            layout_workout_exercise_list.setVisibility(View.GONE);
        } else {
            layout_workout_exercise_list.setVisibility(View.VISIBLE);
        }

        Picasso.get().load(Constants.url("https://server.example/") + event.bodyMapFullUrl).into(image_bodymap);
        // The first display always starts collapsed. Later redraws use the double toggle below,
        // which flips twice and ends in the state it started in.
        if (updateToggle) {
            hideDescription();
        } else {
            // toggling twice re-applies the current description state to the refreshed event
            toggleDescription();
            toggleDescription();
        }
        toggle_description.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleDescription();
            }
        });

        // The link row is hidden when event.link is null. Clicking it passes the same string to
        // NavigationManager.openLink.
        txt_link.setText(event.link);
        txt_link.setPaintFlags(txt_link.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        txt_link.setVisibility(event.link == null ? View.GONE : View.VISIBLE);
        txt_link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavigationManager.openLink(getActivity(), event.link);
            }
        });

        // Clearing the container before adding rows keeps a refresh from duplicating the list.
        // Numbers start at 1 and go up for every exercise, including extra ones that show "+". For
        // example, with exercises A, extra B and C, the rows read 1, +, 3.
        layout_exercise_list.removeAllViews();
        int exerciseNumber = 1;
        for (WorkoutExerciseApiModel exercise : event.workout.exercises) {
            layout_exercise_list.addView(createExerciseView(exerciseNumber, exercise));
            exerciseNumber++;
        }
    }
    /**
     * Inflates one item_event_exercise row, binds its views into a new holder and fills it as a
     * top-level row (not a group member).
     */
    private View createExerciseView(final int position, WorkoutExerciseApiModel exercise) {
        final ExerciseViewHolder holder = new ExerciseViewHolder();
        View view = getLayoutInflater().inflate(R.layout.item_event_exercise, null);
        setViews(view, holder);
        updateExerciseViews(position, holder, exercise,false);
        return view;
    }
    /**
     * Holds the views of one inflated exercise row together with the exercise it shows. As an
     * inner class it can reach the activity's event and fragment manager when opening the details
     * dialog.
     */
    private class ExerciseViewHolder {
        private LinearLayout layout_exercise_container;
        private LinearLayout layout_group_exercises;
        private TextView item_txt_exercise_name;
        private ImageView item_image_info_toggle;
        private TextView item_txt_exercise_number;
        private LinearLayout layout_extra;
        private LinearLayout layout_main_view;
        private LinearLayout layout_exercise_amounts;
        private TextView group_exercise_amount;
        private TextView exercise_link;
        private TextView exercise_description;
        private LinearLayout layout_exercise_set;
        private TextView exercise_set;
        private LinearLayout layout_exercise_repetitions;
        private TextView exercise_repetitions;
        private LinearLayout layout_exercise_amount;
        private TextView exercise_amount;
        private LinearLayout layout_exercise_time;
        private TextView exercise_time;
        private MyListView item_list_group_exercises;
        private ImageView group_exercise_icon;
        private LinearLayout layout_exercise_skipped;
        private TextView exercise_tempo_text;
        private TextView exercise_set_rest_text;
        private WorkoutExerciseApiModel exercise;
        private ImageView img_has_extra_info;
        private ImageView img_has_video;

        /**
         * Starts false, which matches the hideExtra call every row gets in updateExerciseViews.
         */
        private Boolean isShowingExtra = false;

        /**
         * Expands the extra section and points the arrow down; hideExtra collapses it and points
         * the arrow right.
         */
        private void showExtra() {
            layout_extra.setVisibility(View.VISIBLE);
            item_image_info_toggle.setImageResource(R.drawable.ic_arrow_bottom);
        }

        private void hideExtra() {
            layout_extra.setVisibility(View.GONE);
            item_image_info_toggle.setImageResource(R.drawable.ic_arrow_right);
        }

        /**
         * Applies the opposite of the current state, then flips the flag, so both always agree
         * after each call.
         */
        private void toggleExtra() {
            if (isShowingExtra) {
                hideExtra();
            } else {
                showExtra();
            }
            isShowingExtra = !isShowingExtra;
        }

        /**
         * Opens the details dialog for this row's exercise, passing the event id with it, under
         * the tag "ExerciseDetails".
         */
        private void showExerciseDetails() {
            ExerciseDetailsFragment
                    .newInstance(event.eventId, exercise)
                    .show(getSupportFragmentManager(), "ExerciseDetails");
        }
    }
    /**
     * Fills one row from an exercise. For group exercises it inflates a child row for each member
     * and calls itself with isGroupExercise true, so nesting in the data becomes nesting in the
     * layout.
     */
    private void updateExerciseViews(int position, final ExerciseViewHolder holder, WorkoutExerciseApiModel exercise, Boolean isGroupExercise) {
        holder.item_txt_exercise_name.setText(exercise.name);

        holder.exercise = exercise;

        // Extra exercises show "+" in place of their position; others show the position passed in,
        // for example "2".
        if (exercise.isExtra) {
            holder.item_txt_exercise_number.setText("+");
        } else {
            holder.item_txt_exercise_number.setText("" + position);
        }

        // Set-rest and tempo texts are each shown only when their flag is set, so an exercise
        // without them takes no space for them.
        if (exercise.hasSetRest) {
            holder.exercise_set_rest_text.setText(exercise.setRestText);
            holder.exercise_set_rest_text.setVisibility(View.VISIBLE);
        } else {
            holder.exercise_set_rest_text.setVisibility(View.GONE);
        }
        if (exercise.hasTempo) {
            holder.exercise_tempo_text.setText(exercise.tempoText);
            holder.exercise_tempo_text.setVisibility(View.VISIBLE);
        } else {
            holder.exercise_tempo_text.setVisibility(View.GONE);
        }
        // The arrow toggle is hidden for every row. With extra info, the name, the amounts area
        // and the info icon all open the details dialog; without it the info icon is hidden as
        // well.
        holder.item_image_info_toggle.setVisibility(View.GONE);
        if (exercise.hasExtraInfo()) {
            holder.img_has_extra_info.setVisibility(View.VISIBLE);
            holder.item_image_info_toggle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.toggleExtra();
                }
            });
            holder.item_txt_exercise_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.showExerciseDetails();
                }
            });
            holder.layout_exercise_amounts.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.showExerciseDetails();
                }
            });
            holder.img_has_extra_info.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.showExerciseDetails();
                }
            });
        } else {
            holder.item_image_info_toggle.setVisibility(View.GONE);
            holder.img_has_extra_info.setVisibility(View.GONE);
        }

        // Either a hosted video or a YouTube video makes the video icon visible, and clicking it
        // opens the same details dialog.
        if (exercise.hasVideo || exercise.hasYouTubeVideo()) {
            holder.img_has_video.setVisibility(View.VISIBLE);
            holder.img_has_video.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.showExerciseDetails();
                }
            });
        } else {
            holder.img_has_video.setVisibility(View.GONE);
        }

        // Group members show the group icon in place of a number, drop the row padding and use
        // smaller sizes. setTextSize with unit 0 takes the value in raw pixels, matching the pixel
        // value getDimension returns. Both icons become 14sdp squares.
        if (isGroupExercise) {
            holder.group_exercise_icon.setVisibility(View.VISIBLE);
            holder.item_txt_exercise_number.setVisibility(View.GONE);
            holder.layout_main_view.setPadding(0,0,0,0);
            holder.item_txt_exercise_name.setTextSize(0, getResources().getDimension(R.dimen._9sdp));
            holder.img_has_extra_info.setLayoutParams(new LinearLayout.LayoutParams((int) getResources().getDimension(R.dimen._14sdp), (int) getResources().getDimension(R.dimen._14sdp)));
            holder.img_has_video.setLayoutParams(new LinearLayout.LayoutParams((int) getResources().getDimension(R.dimen._14sdp), (int) getResources().getDimension(R.dimen._14sdp)));
        } else {
            holder.group_exercise_icon.setVisibility(View.GONE);
            holder.item_txt_exercise_number.setVisibility(View.VISIBLE);
        }
        // Every row starts collapsed, in line with the holder's flag.
        holder.hideExtra();

        // A missing comment hides the description view; a missing link hides the link view.
        if (exercise.comment != null) {
            holder.exercise_description.setText(exercise.comment);
        } else {
            holder.exercise_description.setVisibility(View.GONE);
        }
        if (exercise.link != null) {
            holder.exercise_link.setText(exercise.link);
            holder.exercise_link.setPaintFlags(holder.exercise_link.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            holder.exercise_link.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The link string is parsed into a view intent. Any exception thrown while
                    // parsing or starting it, such as no app being able to open the URI, is
                    // caught, so the click then does nothing.
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(exercise.link));
                        startActivity(intent);
                    } catch (Exception e) {
                    }
                }
            });
        } else {
            holder.exercise_link.setVisibility(View.GONE);
        }

        // Group containers are reset to hidden, with no children, and the amounts area to visible,
        // before the type branches below decide what to show.
        holder.item_list_group_exercises.setVisibility(View.GONE);
        holder.layout_group_exercises.removeAllViews();
        holder.layout_group_exercises.setVisibility(View.GONE);
        holder.group_exercise_amount.setVisibility(View.GONE);
        holder.layout_exercise_amounts.setVisibility(View.VISIBLE);

        // Repetition exercises hide the time row. The amount row is hidden when hasNoAmount is
        // set. With getReportedSet() returning 3, the set text becomes "3 " followed by the
        // ExerciseSets string. An unfinished max-repetition exercise shows the short max label in
        // place of a count.
        if (exercise.type == WorkoutExerciseApiModel.TYPE_REPETITIONS) {
            holder.layout_exercise_time.setVisibility(View.GONE);
            if (exercise.hasNoAmount) {
                holder.layout_exercise_amount.setVisibility(View.GONE);
            }
            holder.exercise_set.setText(exercise.getReportedSet() + " " + getString(R.string.ExerciseSets));
            holder.exercise_amount.setText(exercise.displayAmount);
            if (!exercise.completed && exercise.maxRepetitions) {
                holder.exercise_repetitions.setText(getString(R.string.ExerciseRepetitionsMaxShort) + " " + getString(R.string.RepetitionsShort));
            } else {
                holder.exercise_repetitions.setText(exercise.getReportedRepetitions() + " " + getString(R.string.RepetitionsShort));
            }
        }
        else if (exercise.type == WorkoutExerciseApiModel.TYPE_TIME) {
            // Time exercises hide set, repetitions and amount and show only displayText in the
            // time row.
            holder.layout_exercise_set.setVisibility(View.GONE);
            holder.layout_exercise_repetitions.setVisibility(View.GONE);
            holder.layout_exercise_amount.setVisibility(View.GONE);
            holder.layout_exercise_time.setVisibility(View.VISIBLE);
            holder.exercise_time.setText(exercise.displayText);
        }
        else if (exercise.isGroupExercise()) {
            // A group shows its member container and its own amount text in place of the amounts
            // area, and hides its info icons, since each member row carries its own.
            holder.layout_group_exercises.setVisibility(View.VISIBLE);
            holder.group_exercise_amount.setVisibility(View.VISIBLE);
            holder.layout_exercise_amounts.setVisibility(View.GONE);
            holder.item_image_info_toggle.setVisibility(View.GONE);
            holder.img_has_extra_info.setVisibility(View.GONE);
            holder.group_exercise_amount.setText(exercise.displayText);
            // Each member gets a fresh inflated row and holder. Position 0 is passed because
            // member rows hide their number anyway.
            for (WorkoutExerciseApiModel item : exercise.groupExercises) {
                final View convertView = getLayoutInflater().inflate(R.layout.item_event_exercise, null);
                final ExerciseViewHolder groupExerciseHolder = new ExerciseViewHolder();
                setViews(convertView, groupExerciseHolder);
                updateExerciseViews(0, groupExerciseHolder, item, true);
                holder.layout_group_exercises.addView(convertView);
            }
        }

        // An exercise reported as not completed shows the skipped marker in place of any amounts.
        // Otherwise the group amount or the regular amounts are shown again, undoing anything
        // hidden above, and the skipped marker is hidden.
        if (exercise.reported && !exercise.completed) {
            holder.group_exercise_amount.setVisibility(View.GONE);
            holder.layout_exercise_amounts.setVisibility(View.GONE);
            holder.layout_exercise_skipped.setVisibility(View.VISIBLE);
        } else {
            if (exercise.isGroupExercise()) {
                holder.group_exercise_amount.setVisibility(View.VISIBLE);
            } else {
                holder.layout_exercise_amounts.setVisibility(View.VISIBLE);
            }
            holder.layout_exercise_skipped.setVisibility(View.GONE);
        }

        // Tags the row container with the exercise it shows.
        holder.layout_exercise_container.setTag(exercise);
    }
    /**
     * Binds the views of one inflated row into the holder. It must run before updateExerciseViews,
     * which uses these fields directly.
     */
    private void setViews(View convertView, ExerciseViewHolder holder) {
        holder.layout_exercise_container = convertView.findViewById(R.id.layout_exercise_container);
        holder.layout_group_exercises = convertView.findViewById(R.id.layout_group_exercises);
        holder.item_txt_exercise_name = convertView.findViewById(R.id.item_txt_exercise_name);
        holder.item_image_info_toggle = convertView.findViewById(R.id.item_image_excercise_info_toggle);
        holder.item_txt_exercise_number = convertView.findViewById(R.id.item_txt_exercise_number);
        holder.layout_main_view = convertView.findViewById(R.id.exercise_main_view);
        holder.layout_exercise_amounts = convertView.findViewById(R.id.layout_exercise_amounts);
        holder.group_exercise_amount = convertView.findViewById(R.id.exercise_group_amount);
        holder.exercise_link = convertView.findViewById(R.id.exercise_link);
        holder.exercise_description = convertView.findViewById(R.id.exercise_description);
        holder.layout_exercise_set = convertView.findViewById(R.id.layout_exercise_set);
        holder.exercise_set = convertView.findViewById(R.id.exercise_set);
        holder.layout_exercise_repetitions = convertView.findViewById(R.id.layout_exercise_repetitions);
        holder.exercise_repetitions = convertView.findViewById(R.id.exercise_repetitions);
        holder.layout_exercise_amount = convertView.findViewById(R.id.layout_exercise_amount);
        holder.exercise_amount = convertView.findViewById(R.id.exercise_amount);
        holder.layout_exercise_time = convertView.findViewById(R.id.layout_exercise_time);
        holder.exercise_time = convertView.findViewById(R.id.exercise_time);
        holder.layout_extra = convertView.findViewById(R.id.layout_extercise_extra);
        holder.item_list_group_exercises = convertView.findViewById(R.id.item_list_group_exercises);
        holder.group_exercise_icon = convertView.findViewById(R.id.group_exercise_icon);
        holder.layout_exercise_skipped = convertView.findViewById(R.id.layout_exercise_skipped);
        holder.exercise_tempo_text = convertView.findViewById(R.id.exercise_tempo_text);
        holder.exercise_set_rest_text = convertView.findViewById(R.id.exercise_set_rest_text);
        holder.img_has_extra_info = convertView.findViewById(R.id.img_has_extra_info);
        holder.img_has_video = convertView.findViewById(R.id.img_has_video);
    }
    /**
     * Applies the opposite view, then flips the flag. Calling it twice in a row therefore leaves
     * both the text and the flag as they were.
     */
    private void toggleDescription() {
        if (isShowingFullDescription) {
            hideDescription();
        } else {
            showDescription();
        }
        isShowingFullDescription = !isShowingFullDescription;
    }
    /**
     * Descriptions longer than 150 characters are cut to their first 150 characters plus "...".
     * For example, a 200-character text shows 153 characters. Shorter text, or null, is passed
     * through unchanged. The collapsed state also hides the body map.
     */
    private void hideDescription() {
        if (event.description != null && event.description.length() > 150) {
            String s = event.description.substring(0, 150) + "...";
            txt_workout_description.setText(s);
        } else {
            txt_workout_description.setText(event.description);
        }
        toggle_description.setText(getString(R.string.ViewAll));
        image_bodymap.setVisibility(View.GONE);
    }
    /**
     * The expanded state shows the whole description and the body map and relabels the toggle as
     * ToggleHide.
     */
    private void showDescription() {
        txt_workout_description.setText(event.description);
        toggle_description.setText(getString(R.string.ToggleHide));
        image_bodymap.setVisibility(View.VISIBLE);
    }
    /**
     * Called by the missed-report dialog after a missed report. The field is set by the
     * missed-button handler when the dialog is created there, so it is dismissed before the
     * activity closes.
     */
    @Override
    public void onReportedMissed(int eventId) {
        reportMissedFragment.dismiss();
        finish();
    }
}
