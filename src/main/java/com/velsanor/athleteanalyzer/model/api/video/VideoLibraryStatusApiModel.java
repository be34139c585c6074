/*
 * Holds video library quotas: an upload flag, overall, user and team limits and usage, a
 * percentage and a noVideos count.
 */
package com.velsanor.athleteanalyzer.model.api.video;

public class VideoLibraryStatusApiModel {
    public boolean canUpload;
    public double limit;
    public int percentage;
    public double userUsed;
    public double teamUsed;
    public double userLimit;
    public double teamLimit;
    public int noVideos;

}
