/*
 * Shows a list of calendar workouts, each row with the workout title, its start-to-end dates
 * formatted with the month, and an icon chosen by its training category. The adapter reads the
 * list it is given directly, without copying it, so the caller must call notifyDataSetChanged
 * after changing that list.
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
import com.velsanor.athleteanalyzer.model.api.calendar.EventApiModel;
import com.velsanor.athleteanalyzer.utils.CoreUtils;

import java.util.List;

public class ReportWorkoutsAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater lInflater;
	private List<EventApiModel> workouts;

	public ReportWorkoutsAdapter(Context cntxt, List<EventApiModel> workouts) {
		this.context = cntxt;
		// The caller's list is kept by reference, so changes to it appear here on the next redraw.
		this.workouts = workouts;
		lInflater = LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() {
		return workouts.size();
	}

	@Override
	public EventApiModel getItem(int position) {
		return workouts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;

		// Inflates the row and caches its three views only for a new row. A recycled row gets its
		// holder back from the tag.
		if (convertView == null) {
			convertView = lInflater.inflate(R.layout.item_report_workout, null);

			viewHolder = new ViewHolder();

			viewHolder.name = (TextView) convertView.findViewById(R.id.txt_report_workout_name);
			viewHolder.date = (TextView) convertView.findViewById(R.id.txt_report_workout_date);
			viewHolder.icon = (ImageView) convertView.findViewById(R.id.image_workout_category);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		EventApiModel workout = getItem(position);

		viewHolder.date.setText(workout.getStartAndEndWithMonth(context));
		viewHolder.name.setText(workout.title);
		// CoreUtils maps the workout's training category id to a drawable resource for the icon.
		viewHolder.icon.setImageResource(CoreUtils.getTrainingIconByCatId(workout.trainingCategoryId));

		return convertView;
	}

	/**
	 * Holds the row's views between getView calls.
	 */
	public static class ViewHolder {
		public View view;

		public TextView name;

		public TextView date;
        ImageView icon;
    }
}
