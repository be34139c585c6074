/*
 * Adds an exercise's id, name and description to the named video URL list.
 */
package com.velsanor.athleteanalyzer.model.api.video;

public class ExerciseVideoUrls extends VideoUrlsApiModel {
    public int ExerciseId;
    public String ExerciseName;
    public String ExerciseDescription;
}
