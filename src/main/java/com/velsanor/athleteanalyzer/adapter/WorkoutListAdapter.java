/*
 * Feeds a ListView of workouts with a name, a summary line and a category icon, and supports
 * searching by name. The adapter displays listWorkouts, the very list the caller passed in, while
 * listWorkoutsTemp is a copy taken at construction. filter clears the displayed list and refills
 * it from that copy, so the caller's list changes with every search. Items added to the caller's
 * list after construction are not part of later filtering.
 */
package com.velsanor.athleteanalyzer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velsanor.athleteanalyzer.R;
import com.velsanor.athleteanalyzer.model.api.workout.ListWorkoutApiModel;
import com.velsanor.athleteanalyzer.utils.CoreUtils;
import com.velsanor.athleteanalyzer.utils.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class WorkoutListAdapter extends BaseAdapter {


    private List<ListWorkoutApiModel> listWorkouts;
    private LayoutInflater lInflater;
    private Context context;
    /**
     * Snapshot of all workouts at construction time, and the source for every filter pass.
     */
    private List<ListWorkoutApiModel> listWorkoutsTemp;

     public WorkoutListAdapter(Context context, List<ListWorkoutApiModel> listWorkouts) {
        this.context = context;
        this.listWorkouts = listWorkouts;

        listWorkoutsTemp = new ArrayList<ListWorkoutApiModel>();
        listWorkoutsTemp.addAll(listWorkouts);

        lInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return listWorkouts.size();
    }

    @Override
    public ListWorkoutApiModel getItem(int position) {
        return listWorkouts.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids shift when filtering removes rows.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        View view = convertView;
        // A fresh row is inflated and its views are cached in the tag, while a recycled row reuses
        // the cached views without new lookups.
        if (view == null) {
            view = lInflater.inflate(R.layout.item_add_workout, null);

            holder = new ViewHolder();
            holder.item_txt_workout_title = (TextView) view.findViewById(R.id.item_txt_workout_title);
            holder.item_txt_workout_category = (TextView) view.findViewById(R.id.item_txt_workout_category);
            holder.img_category = (ImageView) view.findViewById(R.id.img_category);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        final ListWorkoutApiModel workout = getItem(position);

        holder.item_txt_workout_title.setText(workout.name);
        // The summary is "category, duration, RPE name", and length is multiplied by 60 before
        // formatting, e.g. 45 becomes 2700.
        holder.item_txt_workout_category.setText(workout.category + ", "+ TextUtils.formatDuration(context, workout.length*60) + ", " + TextUtils.getRpeName(context, workout.rpe) );

        holder.img_category.setImageDrawable(context.getDrawable(CoreUtils.getTrainingIconByCatId(workout.trainingCategoryId)));

        return view;
    }


    private class ViewHolder {
        private TextView item_txt_workout_title, item_txt_workout_category;
        private ImageView img_category;
    }

    public void filter(String charText) {
        // Lowercasing both the query and the names in the default locale makes the match
        // case-insensitive, e.g. "run" matches "Morning Run".
        charText = charText.toLowerCase(Locale.getDefault());
        listWorkouts.clear();
        // An empty query restores the full snapshot.
        if (charText.length() == 0) {
            listWorkouts.addAll(listWorkoutsTemp);
        }
        else
        {
            for (ListWorkoutApiModel wp : listWorkoutsTemp)
            {
                if (wp.name.toLowerCase(Locale.getDefault()).contains(charText))
                {
                    listWorkouts.add(wp);
                }
            }
        }
        // Tells the list to redraw with the refilled contents.
        notifyDataSetChanged();
    }
}
