/*
 * Plain data holder for a workout definition with its planned length, RPE and ordered exercise
 * list.
 */
package com.velsanor.athleteanalyzer.model.api.calendar;

import java.util.List;

/**
 * Workout model from API
 */

public class WorkoutApiModel {

    public int workoutId;
    public String name;
    public String workoutDescription;
    public int length;
    public int trainingCategoryId;
    public String category;
    public int rpe;
    public String author;

    public List<WorkoutExerciseApiModel> exercises;
}
