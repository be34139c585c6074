/*
 * Renders a workout's exercises as list rows, each with a number, name, optional comment and link
 * behind an expandable panel, and amounts that depend on the exercise kind: sets and repetitions,
 * a time, or a group. getView recycles rows through a ViewHolder whose child views setViews looks
 * up once, then hands every bind to updateExerciseViews, which resets all state a reused row may
 * carry before filling it in. Group exercises are drawn by inflating a fresh row per member and
 * binding it through the same method in group mode, nested inside the parent row.
 */
package com.velsanor.athleteanalyzer.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velsanor.athleteanalyzer.R;
import com.velsanor.athleteanalyzer.model.api.calendar.WorkoutExerciseApiModel;
import com.velsanor.athleteanalyzer.widget.MyListView;

import java.util.List;

public class EventExerciseListAdapter extends BaseAdapter {

    /* ---------- Variable Declaration ---------- */

    private Activity activity;
    private List<WorkoutExerciseApiModel> listExercises;
    private LayoutInflater lInflater;

    /* ---------- Constructor ---------- */

    public EventExerciseListAdapter(Activity activity, List<WorkoutExerciseApiModel> listExercises) {
        this.activity = activity;
        this.listExercises = listExercises;
        lInflater = LayoutInflater.from(activity);
    }

    /* ---------- Overridden Methods ---------- */

    @Override
    public int getCount() {
        return listExercises.size();
    }

    @Override
    public WorkoutExerciseApiModel getItem(int position) {
        return listExercises.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder viewHolder;
        if (view == null) {
            view = lInflater.inflate(R.layout.item_event_exercise, null);
            viewHolder = new ViewHolder();

            // Lookups happen only for new rows; a recycled row keeps its holder in the tag.
            setViews(view, viewHolder);

            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        WorkoutExerciseApiModel exercise = getItem(position);
        // Top-level rows are always bound outside group mode.
        this.updateExerciseViews(position, viewHolder, exercise, false);

        return view;
    }

    /* ---------- Public Methods ---------- */

    public void updateExerciseViews(int position, final ViewHolder viewHolder, WorkoutExerciseApiModel exercise, Boolean isGroupExercise) {
        // Binds one exercise into a holder; isGroupExercise marks a nested member row. Everything
        // a previous bind may have changed is reset here, because holders are reused across
        // positions.
        viewHolder.item_txt_exercise_name.setText(exercise.name);
        // Numbers are one-based: position 0 shows "1".
        viewHolder.item_txt_exercise_number.setText("" + (position + 1));

        if (exercise.hasExtraInfo()) {
            viewHolder.item_image_info_toggle.setVisibility(View.VISIBLE);

            // Both the arrow and the whole row expand or collapse the extra panel.
            viewHolder.item_image_info_toggle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    viewHolder.toggleExtra();
                }
            });

            viewHolder.layout_exercise_container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    viewHolder.toggleExtra();
                }
            });
        } else {
            viewHolder.item_image_info_toggle.setVisibility(View.GONE);
            // Clears a listener a recycled row may carry from an exercise that had extra info; the
            // arrow's own listener stays but the arrow is hidden.
            viewHolder.layout_exercise_container.setOnClickListener(null);
        }

        // Group mode runs only for freshly inflated member rows, so the padding and text size
        // changed here never need restoring in the else branch.
        if (isGroupExercise) {
            viewHolder.group_exercise_icon.setVisibility(View.VISIBLE);
            viewHolder.item_txt_exercise_number.setVisibility(View.GONE);

            viewHolder.layout_main_view.setPadding(0, 0, 0, 0);
            // Unit 0 is TypedValue.COMPLEX_UNIT_PX, matching getDimension, which returns pixels.
            viewHolder.item_txt_exercise_name.setTextSize(0, activity.getResources().getDimension(R.dimen._10sdp));
        } else {
            viewHolder.group_exercise_icon.setVisibility(View.GONE);
            viewHolder.item_txt_exercise_number.setVisibility(View.VISIBLE);
        }

        // Every bind starts collapsed, and the flag is reset to match so the next toggle expands.
        viewHolder.hideExtra();
        viewHolder.isShowingExtra = false;

        // Comment and link rows are shown only when the value is non-null; an empty string still
        // shows an empty row.
        if (exercise.comment != null) {
            viewHolder.exercise_description.setText(exercise.comment);
            viewHolder.exercise_description.setVisibility(View.VISIBLE);
        } else {
            viewHolder.exercise_description.setVisibility(View.GONE);
        }

        if (exercise.link != null) {
            viewHolder.exercise_link.setText(exercise.link);
            viewHolder.exercise_link.setVisibility(View.VISIBLE);
        } else {
            viewHolder.exercise_link.setVisibility(View.GONE);
        }

        // Undoes anything a previous group bind added: member views are removed and the group
        // section hidden, with the normal amounts section shown again.
        viewHolder.item_list_group_exercises.setVisibility(View.GONE);
        viewHolder.layout_group_exercises.removeAllViews();
        viewHolder.layout_group_exercises.setVisibility(View.GONE);
        viewHolder.group_exercise_amount.setVisibility(View.GONE);
        viewHolder.layout_exercise_amounts.setVisibility(View.VISIBLE);

        if (exercise.type == WorkoutExerciseApiModel.TYPE_REPETITIONS) {
            viewHolder.layout_exercise_time.setVisibility(View.GONE);
            viewHolder.layout_exercise_set.setVisibility(View.VISIBLE);
            viewHolder.layout_exercise_repetitions.setVisibility(View.VISIBLE);
            // A repetitions exercise may have no amount, in which case only sets and repetitions
            // are shown.
            if (exercise.hasNoAmount) {
                viewHolder.layout_exercise_amount.setVisibility(View.GONE);
            } else {
                viewHolder.layout_exercise_amount.setVisibility(View.VISIBLE);
            }

            // Each count is followed by a localized unit, e.g. 3 sets as "3 " plus the
            // ExerciseSets string.
            viewHolder.exercise_set.setText(exercise.getReportedSet() + " " + activity.getString(R.string.ExerciseSets));
            viewHolder.exercise_repetitions.setText(exercise.getReportedRepetitions() + " " + activity.getString(R.string.RepetitionsShort));
            viewHolder.exercise_amount.setText(exercise.displayAmount);
        } else if (exercise.type == WorkoutExerciseApiModel.TYPE_TIME) {
            viewHolder.layout_exercise_set.setVisibility(View.GONE);
            viewHolder.layout_exercise_repetitions.setVisibility(View.GONE);
            viewHolder.layout_exercise_amount.setVisibility(View.GONE);

            viewHolder.layout_exercise_time.setVisibility(View.VISIBLE);
            viewHolder.exercise_time.setText(exercise.displayTime);
        } else if (exercise.isGroupExercise()) {
            viewHolder.layout_group_exercises.setVisibility(View.VISIBLE);
            viewHolder.group_exercise_amount.setVisibility(View.VISIBLE);
            viewHolder.layout_exercise_amounts.setVisibility(View.GONE);
            // The arrow is hidden for groups even when extra info exists.
            viewHolder.item_image_info_toggle.setVisibility(View.GONE);

            viewHolder.group_exercise_amount.setText(exercise.displayText);

            // Each member gets its own inflated row and holder, bound recursively with position 0;
            // its number is hidden in group mode, so the 0 is never seen. A member that is itself
            // a group nests again.
            for (WorkoutExerciseApiModel groupExercise : exercise.groupExercises) {
                View groupView = lInflater.inflate(R.layout.item_event_exercise, null);
                ViewHolder groupViewHolder = new ViewHolder();
                setViews(groupView, groupViewHolder);

                this.updateExerciseViews(0, groupViewHolder, groupExercise, true);
                viewHolder.layout_group_exercises.addView(groupView);
            }
        }

        // Attaches the bound exercise to the container as its tag, replacing what any earlier bind
        // stored.
        viewHolder.layout_exercise_container.setTag(exercise);
    }

    /**
     * Looks up every child view of an item_event_exercise row and stores it in the holder; used
     * for list rows and for group member rows alike. An id missing from the layout leaves its
     * field null and fails on the next bind.
     */
    public void setViews(View view, ViewHolder viewHolder) {
        viewHolder.layout_exercise_container = (LinearLayout) view.findViewById(R.id.layout_exercise_container);
        viewHolder.layout_group_exercises = (LinearLayout) view.findViewById(R.id.layout_group_exercises);

        viewHolder.item_txt_exercise_name = (TextView) view.findViewById(R.id.item_txt_exercise_name);
        viewHolder.item_image_info_toggle = (ImageView) view.findViewById(R.id.item_image_excercise_info_toggle);
        viewHolder.item_txt_exercise_number = (TextView) view.findViewById(R.id.item_txt_exercise_number);

        viewHolder.layout_main_view = (LinearLayout) view.findViewById(R.id.exercise_main_view);
        viewHolder.layout_exercise_amounts = (LinearLayout) view.findViewById(R.id.layout_exercise_amounts);
        viewHolder.group_exercise_amount = (TextView) view.findViewById(R.id.exercise_group_amount);

        viewHolder.exercise_link = (TextView) view.findViewById(R.id.exercise_link);
        viewHolder.exercise_description = (TextView) view.findViewById(R.id.exercise_description);

        viewHolder.layout_exercise_set = (LinearLayout) view.findViewById(R.id.layout_exercise_set);
        viewHolder.exercise_set = (TextView) view.findViewById(R.id.exercise_set);

        viewHolder.layout_exercise_repetitions = (LinearLayout) view.findViewById(R.id.layout_exercise_repetitions);
        viewHolder.exercise_repetitions = (TextView) view.findViewById(R.id.exercise_repetitions);

        viewHolder.layout_exercise_amount = (LinearLayout) view.findViewById(R.id.layout_exercise_amount);
        viewHolder.exercise_amount = (TextView) view.findViewById(R.id.exercise_amount);

        viewHolder.layout_exercise_time = (LinearLayout) view.findViewById(R.id.layout_exercise_time);
        viewHolder.exercise_time = (TextView) view.findViewById(R.id.exercise_time);

        viewHolder.layout_extra = (LinearLayout) view.findViewById(R.id.layout_extercise_extra);
        viewHolder.item_list_group_exercises = (MyListView) view.findViewById(R.id.item_list_group_exercises);
        viewHolder.group_exercise_icon = (ImageView) view.findViewById(R.id.group_exercise_icon);
    }

    /* ---------- Inner Classes ---------- */

    private class ViewHolder {
        /**
         * Tracks whether the extra panel is open; toggleExtra flips it after changing the view.
         */
        private Boolean isShowingExtra = false;
        private LinearLayout layout_exercise_container;
        private LinearLayout layout_group_exercises;
        private TextView item_txt_exercise_name;
        private ImageView item_image_info_toggle;
        private TextView item_txt_exercise_number;
        private TextView exercise_set;
        private TextView exercise_repetitions;
        private TextView exercise_amount;
        private TextView exercise_description;
        private TextView exercise_link;
        private LinearLayout layout_exercise_amounts;
        private LinearLayout layout_main_view;
        private TextView group_exercise_amount;
        private LinearLayout layout_exercise_amount;
        private LinearLayout layout_exercise_repetitions;
        private LinearLayout layout_exercise_set;
        private LinearLayout layout_exercise_time;
        private LinearLayout layout_extra;
        private MyListView item_list_group_exercises;
        private TextView exercise_time;
        private ImageView group_exercise_icon;

        /**
         * Opening shows the panel and turns the arrow downward; hideExtra reverses both.
         */
        private void showExtra() {
            layout_extra.setVisibility(View.VISIBLE);
            item_image_info_toggle.setImageResource(R.drawable.ic_arrow_bottom);
        }

        private void hideExtra() {
            layout_extra.setVisibility(View.GONE);
            item_image_info_toggle.setImageResource(R.drawable.ic_arrow_right);
        }

        private void toggleExtra() {
            if (isShowingExtra) {
                hideExtra();
            } else {
                showExtra();
            }

            isShowingExtra = !isShowingExtra;
        }
    }
}
