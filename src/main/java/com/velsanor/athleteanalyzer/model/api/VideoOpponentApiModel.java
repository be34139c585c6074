/*
 * Public-field record of a video opponent's country, IOC, name and grade.
 */
package com.velsanor.athleteanalyzer.model.api;

public class VideoOpponentApiModel {
    public String country;
    public String IOC;
    public String name;
    public String grade;
}
