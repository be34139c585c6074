/*
 * Describes one exercise of a workout: its planned values, any values already reported, and fields
 * filled for display. Instances come from a list exercise or from copyForExtra. Both of these
 * reset the display fields and mark the exercise completed but unreported. The getReported methods
 * return the reported values once the exercise is completed and reported, and the planned ones
 * otherwise. The group types keep their members in groupExercises.
 */
package com.velsanor.athleteanalyzer.model.api.calendar;

import com.velsanor.athleteanalyzer.model.api.exercise.ListExerciseApiModel;
import com.velsanor.athleteanalyzer.utils.AppUtils;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Workout exercise
 */

public class WorkoutExerciseApiModel {

    /**
     * Values for type; the two group types make isGroupExercise true.
     */
    public static final int TYPE_REPETITIONS = 0;
    public static final int TYPE_TIME = 1;
    public static final int TYPE_GROUP_TIME = 2;
    public static final int TYPE_GROUP_SET = 3;

    public String name;
    public int exerciseId;
    public int unitId;

    public String comment;
    public int testUnitId;
    public int hours;
    public int minutes;
    public int seconds;
    public int repetitions;
    public double amount;

    public int type; // Set as constants above.
    public int set;

    /* Set if report has already been saved */
    public Boolean reported;
    public Boolean completed;
    public int reportedHours;
    public int reportedMinutes;
    public int reportedSeconds;
    public int reportedRepetitions;
    public double reportedAmount;
    public int reportedSet;
    public String reportedComment;
    public int missedTrainingReasonId;

    public int workoutId;
    public Boolean isExtra;
    public int workoutExerciseId;
    public int order;
    public String link;

    /* Built up for UI */
    public String displayText;
    public String displayTime;
    public String displayAmount;
    public Boolean hasTestResult;
    public Boolean hasNoAmount;
    public Boolean maxRepetitions;
    public String unitName;
    public String plannedText;
    public String reportedText;
    public Boolean hasSetRest;
    public Boolean hasTempo;
    public String tempoText;
    public String setRestText;
    public Boolean hasExtraInformation;

    public double plannedAmount;

    public int workoutExerciseGroupId;
    public Boolean hasVideo = false;
    public int videoId;
    public String videoThumbnail;

    /**
     * Members of a group exercise; no constructor here and not copyForExtra sets it, so it stays
     * null until assigned after construction.
     */
    public List<WorkoutExerciseApiModel> groupExercises;

    public WorkoutExerciseApiModel() {
        hasVideo = false;
    }

    /**
     * Copies the planned values and video data from the list entry; the reported fields keep Java
     * defaults (0 or null). hasExtraInformation counts any non-null comment or link, even an empty
     * one, unlike hasExtraInfo.
     */
    public WorkoutExerciseApiModel(ListExerciseApiModel source, Boolean isExtra) {
        name = source.name;
        exerciseId = source.exerciseId;
        testUnitId = source.testUnitId;
        comment = source.comment;
        unitId = source.unitId;
        hours = source.hours;
        minutes = source.minutes;
        seconds = source.seconds;
        set = source.set;
        repetitions = source.repetitions;
        amount = source.amount;
        type = source.exerciseType;
        completed = true;
        reported = false;
        this.isExtra = isExtra;
        link = source.link;

        displayText = "";
        displayTime = "";
        displayAmount = "";
        hasTestResult = false;
        hasNoAmount = source.hasNoAmount;
        maxRepetitions = false;
        unitName = source.unitName;
        plannedText = "";
        reportedText = "";
        hasSetRest = false;
        hasTempo = false;
        tempoText = "";
        setRestText = "";

        hasExtraInformation = source.comment != null || source.link != null || source.hasVideo;
        hasVideo = source.hasVideo;
        videoId = source.videoId;
        videoThumbnail = source.videoThumbnail;
    }

    /**
     * Builds a new, unreported copy of the planned values. isExtra is copied from this instance
     * rather than set. Reported values, groupExercises and ids such as workoutExerciseId are not
     * carried over.
     */
    public WorkoutExerciseApiModel copyForExtra() {
        WorkoutExerciseApiModel copy = new WorkoutExerciseApiModel();
        copy.name = name;
        copy.exerciseId = exerciseId;
        copy.testUnitId = testUnitId;
        copy.comment = comment;
        copy.unitId = unitId;
        copy.hours = hours;
        copy.minutes = minutes;
        copy.seconds = seconds;
        copy.set = set;
        copy.repetitions = repetitions;
        copy.amount = amount;
        copy.type = type;
        copy.completed = true;
        copy.reported = false;
        copy.isExtra = isExtra;
        copy.link = link;

        copy.displayText = "";
        copy.displayTime = "";
        copy.displayAmount = "";
        copy.hasTestResult = false;
        copy.hasNoAmount = hasNoAmount;
        copy.maxRepetitions = false;
        copy.unitName = unitName;
        copy.plannedText = "";
        copy.reportedText = "";
        copy.hasSetRest = false;
        copy.hasTempo = false;
        copy.tempoText = "";
        copy.setRestText = "";

        copy.hasExtraInformation = comment != null || link != null || hasVideo;

        copy.hasVideo = hasVideo;
        copy.videoThumbnail = videoThumbnail;
        copy.videoId = videoId;

        return copy;
    }

    /**
     * completed and reported are unboxed here, so both must be non-null. Example: set 3 and
     * reportedSet 4 give "4" only when both are true, and "3" otherwise.
     */
    public String getReportedSet() {
        if (completed && reported)
            return "" + reportedSet;
        else
            return "" + set;
    }

    public String getReportedRepetitions() {
        if (completed && reported)
            return "" + reportedRepetitions;
        else
            return "" + repetitions;
    }

    /**
     * Concatenating a double keeps the decimal point: an amount of 100 becomes "100.0".
     */
    public String getReportedAmount() {
        if (completed && reported)
            return "" + reportedAmount;
        else
            return "" + amount;
    }

    public boolean isGroupExercise() {
        return type == TYPE_GROUP_SET || type == TYPE_GROUP_TIME;
    }

    public boolean hasExtraInfo() {
        // A comment or link counts only when it is non-empty; hasVideo must be non-null because it
        // is unboxed.
        return (comment != null && !comment.isEmpty() && comment != "") || (link != null && !link.isEmpty()) || hasVideo;
    }

    public boolean hasYouTubeVideo() {
        if (link != null) {
            Pattern pattern = Pattern.compile("(http:|https:)?\\/\\/(www\\.)?(youtube.com|youtu.be)\\/(watch)?(\\?v=)?(\\S+)?", Pattern.CASE_INSENSITIVE);
            Matcher matcher = pattern.matcher(link);

            if (matcher.find()) {
                return true;
            }
        }

        return false;
    }

    /**
     * Uses the same pattern as hasYouTubeVideo and passes the whole matched text to
     * AppUtils.extractVideoIdFromUrl, or returns null when nothing matches. link must be non-null,
     * so check hasYouTubeVideo first.
     */
    public String getYouTubeId() {
        Pattern pattern = Pattern.compile("(http:|https:)?\\/\\/(www\\.)?(youtube.com|youtu.be)\\/(watch)?(\\?v=)?(\\S+)?", Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(link);

        if (matcher.find())
            return AppUtils.extractVideoIdFromUrl(matcher.group(0));
        else
            return null;
    }
}
