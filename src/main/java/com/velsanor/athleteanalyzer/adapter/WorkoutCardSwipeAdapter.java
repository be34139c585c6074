/*
 * Builds the swipeable dashboard pages of a ViewPager, one page per WorkoutCardModel in the list.
 * Each page is inflated fresh in instantiateItem. It shows either an empty-day panel with a button
 * to plan a workout on that date, or a workout panel filled from the model's EventApiModel. The
 * page view itself is the key object returned to the pager, so isViewFromObject compares views
 * directly and destroyItem removes that same view from the container.
 */
package com.velsanor.athleteanalyzer.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;

import com.velsanor.athleteanalyzer.R;
import com.velsanor.athleteanalyzer.core.AppSession;
import com.velsanor.athleteanalyzer.core.Constants;
import com.velsanor.athleteanalyzer.model.api.calendar.EventApiModel;
import com.velsanor.athleteanalyzer.utils.CoreUtils;
import com.velsanor.athleteanalyzer.utils.DateUtils;
import com.velsanor.athleteanalyzer.utils.LocaleStr;
import com.velsanor.athleteanalyzer.utils.NavigationManager;
import com.squareup.picasso.Picasso;

import java.util.Date;
import java.util.List;

public class WorkoutCardSwipeAdapter extends PagerAdapter {
    /**
     * The list is held by reference, and getCount and instantiateItem read it live, so its size
     * must match what the pager was last told.
     */
    private List<WorkoutCardModel> models;
    private LayoutInflater layoutInflater;
    private Context context;
    /**
     * The activity is the starting point for navigation from the card buttons, while context
     * serves inflation, strings and drawables.
     */
    private Activity activity;

    public WorkoutCardSwipeAdapter(List<WorkoutCardModel> models, Context context, Activity activity) {
        this.models = models;
        this.context = context;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return models.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.workout_dashboard_card, container, false);


        final WorkoutCardModel model = models.get(position);
        View workoutLayout = view.findViewById(R.id.workout_card_workout);
        View emtpyLayout = view.findViewById(R.id.workout_card_empty);

        // Exactly one of the two panels is visible per page: the empty panel for a model without a
        // workout, the workout panel otherwise.
        if (model.isEmpty()) {
            emtpyLayout.setVisibility(View.VISIBLE);
            workoutLayout.setVisibility(View.GONE);

            TextView txt_nothing = (TextView) view.findViewById(R.id.txt_nothing_title);

            // Today gets a fixed message, and any other date gets its full weekday name (pattern
            // "EEEE") inserted into the per-day message.
            if (DateUtils.isSameDay(model.getDate(), new Date())){
                txt_nothing.setText(context.getString(R.string.NothingPlannedForToday));
            }else {
                txt_nothing.setText(LocaleStr.get(context, R.string.NothingPlannedForDay, DateUtils.dateToString("EEEE",model.getDate())));
            }


            Button btn_planWorkout = (Button) view.findViewById(R.id.btn_plan_workout);

            btn_planWorkout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Plans a workout on the card's own date, in the session's current default
                    // calendar.
                    NavigationManager.showAddWorkout(activity, model.getDate(), AppSession.getInstance().getCurrentDefaultCalendarId());
                }
            });

        } else  {

            TextView workoutName = (TextView) view.findViewById(R.id.txt_workout_name);
            emtpyLayout.setVisibility(View.GONE);
            workoutLayout.setVisibility(View.VISIBLE);

            final EventApiModel workout = model.getWorkout();
            TextView workoutTime = (TextView) view.findViewById(R.id.txt_workout_time);

            ImageView muscleMap = (ImageView) view.findViewById(R.id.img_workout_muscle_map);
            Picasso.get().load(Constants.url("https://appserver2.example/") + workout.bodyMapPartialUrl).into(muscleMap);

            workoutName.setText(workout.title);

            workoutTime.setText(workout.getStartAndEndWithDay(context));

            View viewRpeCircale = view.findViewById(R.id.view_workout_rpe_dot);
            Drawable rpeCircle = viewRpeCircale.getBackground();
            // The view's existing background is replaced by a new instance of the circle drawable,
            // which is then tinted by multiplying it with the workout's RPE colour.
            rpeCircle = ContextCompat.getDrawable(context, R.drawable.item_circle_shape);
            TextView txt_rpe = (TextView) view.findViewById(R.id.txt_workout_rpe);

            // Both branches use the same colour and differ only in the label: the actual RPE name
            // once completed, the expected one before.
            if (workout.completed) {
                rpeCircle.setColorFilter(new PorterDuffColorFilter(Color.parseColor(workout.rpeColor), PorterDuff.Mode.MULTIPLY));
                viewRpeCircale.setBackground(rpeCircle);
                txt_rpe.setText(workout.actualRpeName);
            } else {
                rpeCircle.setColorFilter(new PorterDuffColorFilter(Color.parseColor(workout.rpeColor), PorterDuff.Mode.MULTIPLY));
                viewRpeCircale.setBackground(rpeCircle);
                txt_rpe.setText(workout.expectedRpeName);
            }


            // Reported and completed shows the completed badge, and reported but not completed
            // shows the missed badge, while unreported hides both. In the reported cases the other
            // badge keeps the visibility it had in the inflated layout.
            if (workout.reported) {
                if (workout.completed){
                    view.findViewById(R.id.layout_status_completed).setVisibility(View.VISIBLE);
                }else{
                    view.findViewById(R.id.layout_status_missed).setVisibility(View.VISIBLE);
                }
            }else{
                view.findViewById(R.id.layout_status_missed).setVisibility(View.GONE);
                view.findViewById(R.id.layout_status_completed).setVisibility(View.GONE);
            }

            ImageView trainingType = (ImageView) view.findViewById(R.id.image_workout_category);
            // The numeric category id is turned into a string by appending "" before the icon
            // lookup.
            trainingType.setImageResource(CoreUtils.getTrainingIconByCatId(workout.trainingCategoryId+""));

            TextView trainingTypeText = (TextView) view.findViewById(R.id.txt_workout_category);
            trainingTypeText.setText(workout.workout.category);

            TextView exercise = (TextView) view.findViewById(R.id.txt_workout_exercises);
            int ex = workout.workout.exercises.size();
            // The singular label is used only for exactly one exercise: 1 gives "1 Exercise",
            // while 0 or 3 give the plural form.
            if (ex == 1) {
                exercise.setText(ex + " " + context.getString(R.string.Exercise));
            } else {
                exercise.setText(ex + " " + context.getString(R.string.Exercises));
            }

            // Tapping anywhere on a workout page opens the preview for that event; empty pages get
            // no page-level listener.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NavigationManager.showPreviewEvent(activity, workout);
                }
            });
        }

        // The page must be in the container before it is returned, since destroyItem later removes
        // this same view from it.
        container.addView(view, 0);

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
