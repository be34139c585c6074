/*
 * Describes one studio video: readiness and processing flags, thumbnail, title, text fields,
 * athlete string, and comment and reaction counts.
 */
package com.velsanor.athleteanalyzer.model.api.studio;

public class StudioVideoApiModel {
    public int id;
    public int flowPostId;
    public boolean isReady;
    public String thumbnail;
    public String title;
    public String description;
    public String date;
    public String dateText;
    public String athlete;
    public int numberOfComments;
    public int numberOfReactions;
    public boolean isProcessing;
}
