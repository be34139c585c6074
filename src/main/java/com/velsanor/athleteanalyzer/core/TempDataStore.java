/*
 * Keeps process-wide in-memory caches of exercise and workout lists behind a single eagerly
 * created instance, each list sorted by lower-cased name and stamped with the time it was last
 * set. Getters return fresh copies, so callers cannot reorder or change the stored lists, and
 * setters copy their input. shouldLoadNewExercises and shouldLoadNewWorkouts tell callers to
 * refetch when a list is empty or older than ten minutes.
 */
package com.velsanor.athleteanalyzer.core;

import com.velsanor.athleteanalyzer.model.api.exercise.ListExerciseApiModel;
import com.velsanor.athleteanalyzer.model.api.workout.ListWorkoutApiModel;

import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;

public class TempDataStore {
    private static final TempDataStore instance = new TempDataStore();
    private LinkedList<ListExerciseApiModel> exercises = new LinkedList<>();
    private LinkedList<ListWorkoutApiModel> workouts = new LinkedList<>();
    /**
     * Stamped at construction time, but the lists start empty, so the refresh checks are already
     * true.
     */
    private Calendar lastUpdatedExercises = Calendar.getInstance();
    private Calendar lastUpdatedWorkouts = Calendar.getInstance();

    public static TempDataStore getInstance() {
        return instance;
    }

    private TempDataStore() {
    }

    //region exercises
    public List<ListExerciseApiModel> getExercises() {
        LinkedList<ListExerciseApiModel> tmp = new LinkedList<>();
        for (ListExerciseApiModel exercise : exercises) {
            tmp.add(exercise);
        }
        return tmp;
    }

    public void setExercises(List<ListExerciseApiModel> exercises) {
        this.exercises = new LinkedList<>();
        for (ListExerciseApiModel exercise : exercises) {
            this.exercises.add(exercise);
        }
        sortExerciseList();
        lastUpdatedExercises = Calendar.getInstance();
    }

    /**
     * Adding a single exercise does not refresh lastUpdatedExercises, so it does not extend how
     * long the cache counts as fresh.
     */
    public void addExercises(ListExerciseApiModel newExercise) {
        exercises.add(newExercise);
        sortExerciseList();
    }

    protected void sortExerciseList() {
        // Exercises sort case-insensitively by name, like workouts; a null name throws.
        exercises.sort((p1, p2) -> p1.name.toLowerCase().compareTo(p2.name.toLowerCase()));
    }

    /**
     * Clearing leaves the timestamp unchanged; the empty list alone makes shouldLoadNewExercises
     * return true.
     */
    public void expireExercises() {
        exercises.clear();
    }

    public boolean hasExercises() {
        return !exercises.isEmpty();
    }

    public boolean shouldLoadNewExercises() {
        Calendar validTime = Calendar.getInstance();
        // Set at minute 0 and checked at minute 11, the cutoff is minute 1; the stamp falls before
        // it, so a reload is due.
        validTime.add(Calendar.MINUTE, -10);
        return !hasExercises() || lastUpdatedExercises.before(validTime);
    }
    //endregion

    public List<ListWorkoutApiModel> getWorkouts() {
        LinkedList<ListWorkoutApiModel> tmp = new LinkedList<>();
        for (ListWorkoutApiModel exercise : workouts) {
            tmp.add(exercise);
        }
        return tmp;
    }

    public void setWorkouts(List<ListWorkoutApiModel> workouts) {
        this.workouts = new LinkedList<>();
        for (ListWorkoutApiModel workout : workouts) {
            this.workouts.add(workout);
        }
        sortWorkoutList();
        lastUpdatedWorkouts = Calendar.getInstance();
    }

    protected void sortWorkoutList() {
        workouts.sort((p1, p2) -> p1.name.toLowerCase().compareTo(p2.name.toLowerCase()));
    }

    public void expireWorkouts() {
        workouts.clear();
    }

    public boolean hasWorkouts() {
        return !workouts.isEmpty();
    }

    public boolean shouldLoadNewWorkouts() {
        Calendar validTime = Calendar.getInstance();
        validTime.add(Calendar.MINUTE, -10);
        return !hasWorkouts() || lastUpdatedWorkouts.before(validTime);
    }

}
