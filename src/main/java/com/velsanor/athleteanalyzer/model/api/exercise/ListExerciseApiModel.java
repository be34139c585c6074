/*
 * Carries one exercise entry in a list: its amount as sets and repetitions or as a time, its unit,
 * its muscle groups, an optional video and a free-form link. Both methods test the link against
 * the same case-insensitive YouTube pattern. The second one hands the matched span to AppUtils to
 * extract the video id.
 */
package com.velsanor.athleteanalyzer.model.api.exercise;

import com.velsanor.athleteanalyzer.utils.AppUtils;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ListExerciseApiModel {
    public static final int EXERCISE_TYPE_SET = 0;
    public static final int EXERCISE_TYPE_TIME = 1;
    public int exerciseId;
    public int id;
    public int mainMuscleGroupId;
    public int repetitions;
    public int set;
    public int seconds;
    public int minutes;
    public int hours;
    public int testUnitId;
    public double amount;
    public String link;
    public int videoId;
    public String videoThumbnail;
    /**
     * These boxed flags start as false, so an unset value reads as false rather than null.
     */
    public Boolean hasVideo = false;
    public String comment;
    public int unitId;
    public String unitName;
    public int exerciseType;
    public int trainingCategoryId;
    public String name;
    public String description;
    public String author;
    public Boolean hasNoAmount = false;
    public String modified;
    public List<Integer> secondaryMuscleGroups;
    public Boolean isPublic = false;

    public boolean hasYouTubeVideo() {
        if (link != null) {
            Pattern compiledPattern = Pattern.compile("(http:|https:)?\\/\\/(www\\.)?(youtube.com|youtu.be)\\/(watch)?(\\?v=)?(\\S+)?", Pattern.CASE_INSENSITIVE);
            Matcher m = compiledPattern.matcher(link);

            return m.find();
        }

        return false;
    }

    public String getYouTubeId() {
        Pattern compiledPattern = Pattern.compile("(http:|https:)?\\/\\/(www\\.)?(youtube.com|youtu.be)\\/(watch)?(\\?v=)?(\\S+)?", Pattern.CASE_INSENSITIVE);
        Matcher m = compiledPattern.matcher(link);

        if (m.find()) {
            // group(0) is the whole matched span, from the scheme (when present) up to the first
            // whitespace, not only the id.
            return AppUtils.extractVideoIdFromUrl(m.group(0));
        }

        // A link with no YouTube match yields null.
        return null;
    }
}
