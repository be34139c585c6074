/*
 * Carries a numeric effect code plus display texts; getWorkoutEffect turns the code into the enum.
 */
package com.velsanor.athleteanalyzer.model.api.calendar;

/**
 * Model for workout effect
 */

public class WorkoutEffectApiModel {

    public int workoutEffect;
    public String name;

    public String valueText;
    public String effectName;

    /**
     * Codes 0 to 5 map to the matching constant; every other value, including 6 or a negative
     * number, yields Other.
     */
    public WorkoutEffect getWorkoutEffect() {
        switch (workoutEffect) {
            case 0:
                return WorkoutEffect.NewRm;
            case 1:
                return WorkoutEffect.TopTimeOnExercise;
            case 2:
                return WorkoutEffect.TopSet;
            case 3:
                return WorkoutEffect.TopRepetitions;
            case 4:
                return WorkoutEffect.TopAmountKg;
            case 5:
                return WorkoutEffect.TopAmountOther;
            default:
                return WorkoutEffect.Other;
        }
    }

    /**
     * The declaration order follows the codes, so each constant's ordinal() equals the code shown
     * beside it.
     */
    public enum WorkoutEffect {
        NewRm, // 0
        TopTimeOnExercise, // 1
        TopSet, // 2
        TopRepetitions, // 3
        TopAmountKg, // 4
        TopAmountOther, // 5
        Other // 6
    }
}
