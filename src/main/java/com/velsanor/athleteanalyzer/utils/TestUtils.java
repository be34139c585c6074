/*
 * Builds a fixed array of three sample workout effects without any server data. The exercise and
 * effect names come from localized string resources, and the value texts are hard-coded.
 */
package com.velsanor.athleteanalyzer.utils;

import android.content.Context;

import com.velsanor.athleteanalyzer.R;
import com.velsanor.athleteanalyzer.model.api.calendar.WorkoutEffectApiModel;

public class TestUtils {

    public static WorkoutEffectApiModel[] getEffects(Context context){

        WorkoutEffectApiModel WorkoutEffectApiModel = new WorkoutEffectApiModel();
        WorkoutEffectApiModel.name = context.getString(R.string.T387ExerciseNameBenchPress);
        WorkoutEffectApiModel.effectName = context.getString(R.string.NewRM);
        WorkoutEffectApiModel.valueText =  "85 kg";
        // Each sample gets a different workoutEffect code (0, 1, 3), so the three entries also
        // differ in that field.
        WorkoutEffectApiModel.workoutEffect = 0;

        WorkoutEffectApiModel WorkoutEffectApiModel2 = new WorkoutEffectApiModel();
        WorkoutEffectApiModel2.name = context.getString(R.string.T593ExerciseNameRunningOnTime);
        WorkoutEffectApiModel2.effectName = context.getString(R.string.TopTime);
        WorkoutEffectApiModel2.valueText =  "15 min";
        WorkoutEffectApiModel2.workoutEffect = 1;

        WorkoutEffectApiModel WorkoutEffectApiModel3 = new WorkoutEffectApiModel();
        WorkoutEffectApiModel3.name = context.getString(R.string.T390ExerciseNameChins);
        WorkoutEffectApiModel3.effectName = context.getString(R.string.TopReps);
        WorkoutEffectApiModel3.valueText =  "10 reps";
        WorkoutEffectApiModel3.workoutEffect = 3;

        // A new array and new objects are created on every call.
        return new WorkoutEffectApiModel[]{WorkoutEffectApiModel,WorkoutEffectApiModel2,WorkoutEffectApiModel3};
    }
}
