package com.velsanor.athleteanalyzer.utils;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.velsanor.athleteanalyzer.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Static helpers for training categories, muscle groups, the hour list, content Uris and the soft
 * keyboard.
 */
public class CoreUtils {

    /** Training category ids (TrainingCategoryApiModel.id) that have their own icon. */
    public static final int CATEGORY_STRENGTH = 1;
    public static final int CATEGORY_ENDURANCE = 2;
    public static final int CATEGORY_SPEED = 3;
    public static final int CATEGORY_TECHNIQUE = 4;
    public static final int CATEGORY_FLEXIBILITY = 5;
    public static final int CATEGORY_SPARRING = 6;
    public static final int CATEGORY_COMPETITION = 7;
    public static final int CATEGORY_RECOVERY = 8;

    /**
     * The icon drawable of a training category. Any id without an icon of its own (0 = none
     * chosen, or a category added on the server later) gets the "other" icon.
     */
    public static int getTrainingIconByCatId(int categoryId) {
        switch (categoryId) {
            case CATEGORY_STRENGTH:
                return R.drawable.ic_training_category_strength;
            case CATEGORY_ENDURANCE:
                return R.drawable.ic_training_category_endurance;
            case CATEGORY_SPEED:
                return R.drawable.ic_training_category_speed;
            case CATEGORY_TECHNIQUE:
                return R.drawable.ic_training_category_technique;
            case CATEGORY_FLEXIBILITY:
                return R.drawable.ic_training_category_flexibility;
            case CATEGORY_SPARRING:
                return R.drawable.ic_training_category_sparring;
            case CATEGORY_COMPETITION:
                return R.drawable.ic_training_category_competition;
            case CATEGORY_RECOVERY:
                return R.drawable.ic_training_category_recovery;
            default:
                return R.drawable.ic_training_category_other;
        }
    }

    /**
     * Same lookup for an id given as text; text that is not a number gets the "other" icon.
     */
    public static int getTrainingIconByCatId(String categoryId) {
        try {
            return getTrainingIconByCatId(Integer.parseInt(categoryId.trim()));
        } catch (RuntimeException e) {
            return getTrainingIconByCatId(0);
        }
    }

    /**
     * The hours of a day, "0" to "23".
     */
    public static ArrayList<String> getHours() {
        ArrayList<String> hours = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            hours.add(String.valueOf(i));
        }
        return hours;
    }

    /**
     * Muscle group names; the same index in getMuscleGroupIds gives the group's id.
     */
    public static List<String> getMuscleGroup(Context context) {
        return new ArrayList<>(Arrays.asList(context.getResources().getStringArray(R.array.muscle_group_names)));
    }

    /**
     * Muscle group ids as numeric strings, parallel to getMuscleGroup.
     */
    public static List<String> getMuscleGroupIds(Context context) {
        return new ArrayList<>(Arrays.asList(context.getResources().getStringArray(R.array.muscle_group_ids)));
    }

    /**
     * The file path behind a Uri: a file Uri gives its path, a content Uri the media store's DATA
     * column. Null when neither is known.
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.MediaColumns.DATA};
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                if (index >= 0) {
                    return cursor.getString(index);
                }
            }
        } catch (Exception e) {
            // An unreadable Uri has no known path.
        }
        return null;
    }

    /**
     * Hides the soft keyboard from the activity's focused view, if any.
     */
    public static void hideKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        hideKeyboard(activity, view);
    }

    public static void hideKeyboard(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
