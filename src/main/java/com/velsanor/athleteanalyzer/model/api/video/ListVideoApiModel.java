/*
 * Describes one video in a listing: name, description, competition and match details, opponent,
 * thumbnail, a status code and converting progress.
 */
package com.velsanor.athleteanalyzer.model.api.video;

import com.velsanor.athleteanalyzer.model.api.VideoOpponentApiModel;

public class ListVideoApiModel {

    /**
     * Codes for status, numbered one to four; zero, the value of an unset int, matches none of
     * them.
     */
    public static final int STATUS_COMPLETED = 1;
    public static final int STATUS_PROCESSING = 2;
    public static final int STATUS_FAILED = 3;
    public static final int STATUS_NOT_UPLOADED = 4;

    public int id;
    public String name;
    public String description;
    public int competitionId;
    public String competition;
    public String competitionDate;
    public int matchId;
    public int matchNumber;
    public VideoOpponentApiModel opponent;
    public String thumbnail;
    public int status;
    public int convertingProgress;


}
