/*
 * Builds one exercise report from a WorkoutExerciseApiModel, copying either its reported or its
 * planned figures. It also offers helpers that convert and format the time and amount.
 */
package com.velsanor.athleteanalyzer.model.api.calendar;

import android.content.Context;

import com.velsanor.athleteanalyzer.utils.TextUtils;

public class ReportExerciseApiModel {
    public int exerciseId;
    public int extraId; // Exercise id
    public int hours;
    public int minutes;
    public int seconds;
    public int set;
    public int repetitions;
    public double amount;
    public int type;
    public boolean completed = true;
    public boolean isExtra = false;
    public int missedTrainingReasonId;
    public String comment;
    public int relatedId;
    public boolean untouched = true;

    public ReportExerciseApiModel(WorkoutExerciseApiModel e) {
        // Group types report against the group id; every other type reports against the workout
        // exercise id.
        if (e.type == WorkoutExerciseApiModel.TYPE_GROUP_SET || e.type == WorkoutExerciseApiModel.TYPE_GROUP_TIME) {
            this.relatedId = e.workoutExerciseGroupId;
        }
        else {
            this.relatedId = e.workoutExerciseId;
        }
        if (e.isExtra) {
            this.extraId = e.exerciseId;
        }
        this.exerciseId = e.exerciseId;
        this.type = e.type;
        this.completed = e.completed;
        this.isExtra = e.isExtra;
        this.comment = e.comment;
        // Reported figures are used only when the exercise is both reported and completed;
        // otherwise the planned hours, minutes, seconds, set, repetitions and amount are copied.
        if (e.reported && e.completed) {
            this.hours = e.reportedHours;
            this.minutes = e.reportedMinutes;
            this.seconds = e.reportedSeconds;
            this.set = e.reportedSet;
            this.repetitions = e.reportedRepetitions;
            this.amount = e.reportedAmount;
        }
        else {
            this.hours = e.hours;
            this.minutes = e.minutes;
            this.seconds = e.seconds;
            this.set = e.set;
            this.repetitions = e.repetitions;
            this.amount = e.plannedAmount;
        }
        // This overrides the completed value copied above, so an exercise that has not been
        // reported always starts out completed.
        if (!e.reported) {
            this.completed = true; // local
        }
        // The clamp runs after either source is chosen, so a planned set of 0 still becomes 1.
        if (e.isExtra) { // at least one set and one repetition
            this.set = this.set < 1 ? 1 : this.set;
            this.repetitions = this.repetitions < 1 ? 1 : this.repetitions;
        }
        this.missedTrainingReasonId = e.missedTrainingReasonId;
    }

    /**
     * Uses int arithmetic; for example, 1 h 2 min 5 s gives 3725.
     */
    public long totalSeconds() {
        return (hours * 60 * 60) + (minutes * 60) + seconds;
    }

    public String getDurationFormatted(Context c) {
        return TextUtils.formatDuration(c, this.hours, this.minutes, this.seconds);
    }

    /**
     * The inverse of totalSeconds: 3725 gives hours 1, leaves a remainder of 125, then minutes 2
     * and seconds 5.
     */
    public void updateTime(int time) {
        this.hours = time / 3600;
        int remainder = time % 3600;
        this.minutes = remainder / 60;
        this.seconds = remainder % 60;
    }

    /**
     * For example, 3.0 gives "3" while 2.5 stays "2.5".
     */
    public String getAmountFormatted() {
        // remove extra zeroes - but keep fractions
        if (amount % 1 == 0) return Math.round(amount) + "";
        return amount + "";
    }

}
