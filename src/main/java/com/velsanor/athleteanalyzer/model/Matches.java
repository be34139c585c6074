package com.velsanor.athleteanalyzer.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson model of one match, including its opponent and its list of events.
 */
public class Matches {

  @SerializedName("id")
  private Integer Id = null;
  @SerializedName("competitionId")
  private Integer CompetitionId = null;
  @SerializedName("comment")
  private String Comment = "";
  @SerializedName("videoId")
  private Integer VideoId = null;
  /**
   * Both video sources start as null, not "". A null check tells whether a source is present.
   */
  @SerializedName("youTubeVideoUrl")
  private String YouTubeVideoUrl = null;
  @SerializedName("localVideoFilePath")
  private String LocalVideoFilePath = null;
  @SerializedName("matchNumber")
  private Integer MatchNumber = null;
  @SerializedName("matchDuration")
  private Integer MatchDuration = null;
  @SerializedName("opponentId")
  private Integer OpponentId = null;
  /**
   * Opponent is a nested object that may be null. OpponentId can be set without it.
   */
  @SerializedName("opponent")
  private Opponent Opponent = null;
  @SerializedName("opponentGrip")
  private Integer OpponentGrip = null;
  @SerializedName("opponentGradeId")
  private Integer OpponentGradeId = null;
  /**
   * Win defaults to true, so a match without a "win" key counts as won.
   */
  @SerializedName("win")
  private Boolean Win = true;
  /**
   * Starts as an empty list. getListEvents returns this same list, so changes made through it
   * change the match.
   */
  @SerializedName("events")
  private ArrayList<Events> ListEvents = new ArrayList<Events>();;
  @SerializedName("deleted")
  private Boolean Deleted = false;
  @SerializedName("updated")
  private Boolean Updated = false;

  private String OpponentName="";
  /**
   * @return The id
   */
  public Integer getId(){
    return Id;
  }

  /**
   * @param id The id
   */
  public void setId(Integer id){
    this.Id = id;
  }

  /**
   * @return The CompetitionId
   */
  public Integer getCompetitionId(){
    return CompetitionId;
  }

  /**
   * @param CompetitionId The competitionId
   */
  public void setCompetitionId(Integer CompetitionId){
    this.CompetitionId = CompetitionId;
  }

  /**
   * @return The Comment
   */
  public String getComment(){
    return Comment;
  }

  /**
   * @param Comment The comment
   */
  public void setComment(String Comment){
    this.Comment = Comment;
  }

  /**
   * @return The VideoId
   */
  public Integer getVideoId(){
    return VideoId;
  }

  /**
   * @param VideoId The videoId
   */
  public void setVideoId(Integer VideoId){
    this.VideoId = VideoId;
  }

  /**
   * @return The YouTubeVideoUrl
   */
  public String getYouTubeVideoUrl(){
    return YouTubeVideoUrl;
  }

  /**
   * @param YouTubeVideoUrl The youTubeVideoUrl
   */
  public void setYouTubeVideoUrl(String YouTubeVideoUrl){
    this.YouTubeVideoUrl = YouTubeVideoUrl;
  }

  /**
   * @return The MatchNumber
   */
  public Integer getMatchNumber(){
    return MatchNumber;
  }

  /**
   * @param MatchNumber The matchNumber
   */
  public void setMatchNumber(Integer MatchNumber){
    this.MatchNumber = MatchNumber;
  }

  /**
   * @return The MatchDuration
   */
  public Integer getMatchDuration(){
    return MatchDuration;
  }

  /**
   * @param MatchDuration The matchDuration
   */
  public void setMatchDuration(Integer MatchDuration){
    this.MatchDuration = MatchDuration;
  }

  /**
   * @return The OpponentId
   */
  public Integer getOpponentId(){
    return OpponentId;
  }

  /**
   * @param OpponentId The opponentId
   */
  public void setOpponentId(Integer OpponentId){
    this.OpponentId = OpponentId;
  }

  /**
   * @return The Opponent
   */
  public Opponent getOpponent(){
    return Opponent;
  }

  /**
   * @param Opponent The opponent
   */
  public void setOpponent(Opponent Opponent){
    this.Opponent = Opponent;
  }

  /**
   * @return The OpponentGrip
   */
  public Integer getOpponentGrip(){
    return OpponentGrip;
  }

  /**
   * @param OpponentGrip The opponentGrip
   */
  public void setOpponentGrip(Integer OpponentGrip){
    this.OpponentGrip = OpponentGrip;
  }

  /**
   * @return The OpponentGradeId
   */
  public Integer getOpponentGradeId(){
    return OpponentGradeId;
  }

  /**
   * @param OpponentGradeId The opponentGradeId
   */
  public void setOpponentGradeId(Integer OpponentGradeId){
    this.OpponentGradeId = OpponentGradeId;
  }

  /**
   * @return The Win
   */
  public Boolean getWin(){
    return Win;
  }

  /**
   * @param Win The win
   */
  public void setWin(Boolean Win){
    this.Win = Win;
  }

  /**
   * @return The ListEvents
   */
  public ArrayList<Events> getListEvents(){
    return ListEvents;
  }

  /**
   * @param ListEvents The events
   */
  public void setListEvents(ArrayList<Events> ListEvents){
    this.ListEvents = ListEvents;
  }

  /**
   * @return The Deleted
   */
  public Boolean getDeleted(){
    return Deleted;
  }

  /**
   * @param Deleted The deleted
   */
  public void setDeleted(Boolean Deleted){
    this.Deleted = Deleted;
  }

  /**
   * @return The Updated
   */
  public Boolean getUpdated(){
    return Updated;
  }

  /**
   * @param Updated The updated
   */
  public void setUpdated(Boolean Updated){
    this.Updated = Updated;
  }

  public String getOpponentName(){
    return OpponentName;
  }

  public void setOpponentName(String OpponentName){
    this.OpponentName = OpponentName;
  }

    public String getLocalVideoFilePath() {
        return LocalVideoFilePath;
    }

    public void setLocalVideoFilePath(String LocalVideoFilePath) {
        this.LocalVideoFilePath = LocalVideoFilePath;
    }
}
