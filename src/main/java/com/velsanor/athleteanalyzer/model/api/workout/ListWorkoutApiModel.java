package com.velsanor.athleteanalyzer.model.api.workout;

/**
 * One workout of the workout bank; length is in minutes.
 */
public class ListWorkoutApiModel {
    public int workoutId;
    public String name;
    public String category;
    public int length;
    public int rpe;
    public int trainingCategoryId;
}
