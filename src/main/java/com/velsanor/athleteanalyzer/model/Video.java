/*
 * Holds one video's metadata as mutable fields with plain getters and setters. Nothing is parsed
 * or validated, so dates, durations, ids, status and progress stay exactly as the strings given.
 * Text fields default to empty strings, while Opponent and StatusIcon default to null, so only
 * those two need null checks before they are first set. The listResVideos map is the only
 * collection, and it is shared with callers by reference in both directions.
 */
package com.velsanor.athleteanalyzer.model;

import java.util.LinkedHashMap;

public class Video {

    /**
     * Ids are strings here, so any numeric comparison needs parsing by the caller.
     */
    private String Id = "";
    private String Name = "";
    /**
     * Date, Duration and CompetitionDate are raw text with no enforced format, so comparing or
     * sorting them works on characters, not time.
     */
    private String Date = "";
    private String Duration = "";
    private String Description = "";
    private String Thumbnail = "";
    private String Url = "";
    private String CompetitionId = "";
    private String CompetitionDate = "";
    private String Competition = "";
    private String MatchId = "";
    private String MatchNumber = "";
    private Opponent Opponent = null;
    private String ConvertingProgress = "";
    private String Status = "";
    /**
     * A boxed Integer starting at null; unboxing it into an int before a value is set throws
     * NullPointerException.
     */
    private Integer StatusIcon = null;
    /**
     * LinkedHashMap keeps insertion order, so iterating it returns entries in the order they were
     * put.
     */
    private LinkedHashMap<String, String> listResVideos = new LinkedHashMap<>();

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    public String getDuration() {
        return Duration;
    }

    public void setDuration(String duration) {
        Duration = duration;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getThumbnail() {
        return Thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        Thumbnail = thumbnail;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }

    public String getCompetitionId() {
        return CompetitionId;
    }

    public void setCompetitionId(String competitionId) {
        CompetitionId = competitionId;
    }

    public String getCompetitionDate() {
        return CompetitionDate;
    }

    public void setCompetitionDate(String competitionDate) {
        CompetitionDate = competitionDate;
    }

    public String getCompetition() {
        return Competition;
    }

    public void setCompetition(String competition) {
        Competition = competition;
    }

    public String getMatchId() {
        return MatchId;
    }

    public void setMatchId(String matchId) {
        MatchId = matchId;
    }

    public String getMatchNumber() {
        return MatchNumber;
    }

    public void setMatchNumber(String matchNumber) {
        MatchNumber = matchNumber;
    }

    public Opponent getOpponent() {
        return Opponent;
    }

    public void setOpponent(Opponent opponent) {
        Opponent = opponent;
    }

    public String getConvertingProgress() {
        return ConvertingProgress;
    }

    public void setConvertingProgress(String convertingProgress) {
        ConvertingProgress = convertingProgress;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public Integer getStatusIcon() {
        return StatusIcon;
    }

    public void setStatusIcon(Integer statusIcon) {
        StatusIcon = statusIcon;
    }

    /**
     * Returns the live map, not a copy, so changes made by the caller appear in this Video.
     */
    public LinkedHashMap<String, String> getListResVideos() {
        return listResVideos;
    }

    /**
     * Stores the given map reference itself; passing null makes getListResVideos return null.
     */
    public void setListResVideos(LinkedHashMap<String, String> listResVideos) {
        this.listResVideos = listResVideos;
    }
}
