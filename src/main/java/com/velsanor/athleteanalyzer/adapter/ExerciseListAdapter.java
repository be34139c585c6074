/*
 * Lists exercises with their name, kind, training category and icon, and narrows the list by a
 * search text. The adapter holds the shown list, which is the caller's own list, plus a copy of
 * its starting contents; filter rebuilds the shown list in place from that copy and redraws.
 * Tapping a row's info icon opens a details dialog through the activity's fragment manager, and
 * category names are looked up through a DataService on each bind.
 */
package com.velsanor.athleteanalyzer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.velsanor.athleteanalyzer.R;
import com.velsanor.athleteanalyzer.dal.DataService;
import com.velsanor.athleteanalyzer.fragments.calendar.ExerciseDetailsFragment;
import com.velsanor.athleteanalyzer.model.api.TrainingCategoryApiModel;
import com.velsanor.athleteanalyzer.model.api.exercise.ListExerciseApiModel;
import com.velsanor.athleteanalyzer.utils.CoreUtils;

import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public class ExerciseListAdapter extends BaseAdapter {

    /* ---------- Variable Declaration ---------- */

    private Context context;
    /**
     * Needed for its support fragment manager; inflation, strings, drawables and the DataService
     * all use context.
     */
    private AppCompatActivity activity;

    private List<ListExerciseApiModel> listExercises;
    /**
     * Snapshot taken once in the constructor; filter draws from it, so items added to the shown
     * list later are lost at the next filter.
     */
    private List<ListExerciseApiModel> listExercisesTemp;
    private LayoutInflater lInflater;
    DataService dataService;

    /* ---------- Constructor ---------- */

    public ExerciseListAdapter(AppCompatActivity activity, Context context, List<ListExerciseApiModel> listExercises) {
        dataService = new DataService(context);

        this.context = context;
        this.activity = activity;
        this.listExercises = listExercises;
        listExercisesTemp = new LinkedList<>();
        // Copied so that clearing the shown list in filter does not also empty the source.
        listExercisesTemp.addAll(listExercises);
        lInflater = LayoutInflater.from(context);
    }

    /* ---------- Overridden Methods ---------- */

    @Override
    public int getCount() {
        return listExercises.size();
    }

    @Override
    public ListExerciseApiModel getItem(int position) {
        return listExercises.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            view = lInflater.inflate(R.layout.item_exercise, null);
            holder = new ViewHolder();

            holder.item_txt_exercise_title = (TextView) view.findViewById(R.id.item_txt_exercise_title);
            holder.item_txt_training_cat_type = (TextView) view.findViewById(R.id.item_txt_training_cat_type);
            holder.item_txt_exercise_type = (TextView) view.findViewById(R.id.item_txt_exercise_type);
            holder.img_category = (ImageView) view.findViewById(R.id.img_category);
            holder.img_extra_info = (ImageView) view.findViewById(R.id.img_extra_info);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }


        final ListExerciseApiModel exercise = getItem(position);
        holder.item_txt_exercise_title.setText(exercise.name);

        // Only EXERCISE_TYPE_SET is labelled Repetitions; every other value is labelled Time.
        if (exercise.exerciseType == ListExerciseApiModel.EXERCISE_TYPE_SET) {
            holder.item_txt_exercise_type.setText(context.getString(R.string.Repetitions));
        } else {
            holder.item_txt_exercise_type.setText(context.getString(R.string.Time));
        }

        // Set on every bind so a recycled row opens the exercise it now shows, captured as the
        // final local.
        holder.img_extra_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ExerciseDetailsFragment.newInstance(exercise).show(activity.getSupportFragmentManager(), "");
            }
        });

        // Queried on each bind; when no category matches the id the label is cleared, while the
        // icon still comes from the id alone.
        TrainingCategoryApiModel category = dataService.getTrainingCategoryById(exercise.trainingCategoryId);

        holder.img_category.setImageDrawable(context.getDrawable(CoreUtils.getTrainingIconByCatId(exercise.trainingCategoryId)));
        if(category != null) {
            holder.item_txt_training_cat_type.setText(category.name);
        } else {
            holder.item_txt_training_cat_type.setText("");
        }


        return view;
    }

    /* ---------- Public Methods ---------- */

    public void filter(String charText) {
        // Changes the caller's list too, since it is the same object.
        listExercises.clear();
        // An empty query restores every item from the snapshot.
        if (charText.length() == 0) {
            listExercises.addAll(listExercisesTemp);
        } else {
            for (ListExerciseApiModel exerciseItem : listExercisesTemp) {
                // Only the item name is lowercased, so the query must already be lowercase: "squ"
                // matches an exercise named Squat, "Squ" does not.
                if (exerciseItem.name.toLowerCase(Locale.getDefault()).contains(charText)) {
                    listExercises.add(exerciseItem);
                }
            }
        }
        ExerciseListAdapter.this.notifyDataSetChanged();
    }

    /* ---------- Inner Classes ---------- */

    private class ViewHolder {
        private TextView item_txt_exercise_title;
        private TextView item_txt_training_cat_type;
        private TextView item_txt_exercise_type;
        private ImageView img_extra_info;
        private ImageView img_category;
    }
}
