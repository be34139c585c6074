package com.velsanor.athleteanalyzer.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one event inside a match. Numeric codes are kept as Integer, so an absent code is
 * null rather than 0.
 */
public class Events {

  /**
   * Deleted and Updated default to false. Every other Integer here defaults to null and every
   * String to "".
   */
  @SerializedName("deleted")
  private Boolean Deleted = false;
  @SerializedName("updated")
  private Boolean Updated = false;
  @SerializedName("directionId")
  private Integer DirectionId = null;
  @SerializedName("techniqueId")
  private Integer TechniqueId = null;
  @SerializedName("gripId")
  private Integer GripId = null;
  @SerializedName("pointId")
  private Integer PointId = null;
  @SerializedName("reasonId")
  private Integer ReasonId = null;
  @SerializedName("penaltyId")
  private Integer PenaltyId = null;
  /**
   * Type, AttackType, JudoEventType and TimeEventType are separate codes. Each one is passed
   * through unchanged.
   */
  @SerializedName("attackType")
  private Integer AttackType = null;
  @SerializedName("judoEventType")
  private Integer JudoEventType = null;
  @SerializedName("number")
  private Integer Number = null;
  @SerializedName("id")
  private Integer Id = null;
  /**
   * MatchTime and VideoTime are stored as separate values. One does not derive the other here.
   */
  @SerializedName("matchTime")
  private Integer MatchTime = null;
  @SerializedName("videoTime")
  private Integer VideoTime = null;
  @SerializedName("comment")
  private String Comment = "";
  @SerializedName("type")
  private Integer Type = null;
  @SerializedName("fighter")
  private Integer Fighter = null;
  @SerializedName("timeEventType")
  private Integer TimeEventType = null;
  /**
   * GoldenScore defaults to null, not false, so it has three states: unset, true or false.
   * Unboxing it while null throws.
   */
  @SerializedName("goldenScore")
  private Boolean GoldenScore = null;
  @SerializedName("direction")
  private String Direction = "";
  @SerializedName("grip")
  private String Grip = "";
  @SerializedName("point")
  private String Point = "";
  /**
   * This is a nested object rather than an id. It is null when the JSON omits it, even if
   * TechniqueId is set.
   */
  @SerializedName("technique")
  private Technique Technique = null;
  /**
   * MatchId is a String, while Matches.getId returns an Integer. Linking the two needs a
   * conversion, for example "12" to 12.
   */
  @SerializedName("matchId")
  private String MatchId = "";

  /**
   * @return The deleted
   */
  public Boolean getDeleted(){
    return Deleted;
  }

  /**
   * @param deleted The deleted
   */
  public void setDeleted(Boolean deleted){
    this.Deleted = deleted;
  }

  /**
   * @return The updated
   */
  public Boolean getUpdated(){
    return Updated;
  }

  /**
   * @param updated The updated
   */
  public void setUpdated(Boolean updated){
    this.Updated = updated;
  }

  /**
   * @return The directionId
   */
  public Integer getDirectionId(){
    return DirectionId;
  }

  /**
   * @param directionId The directionId
   */
  public void setDirectionId(Integer directionId){
    this.DirectionId = directionId;
  }

  /**
   * @return The techniqueId
   */
  public Integer getTechniqueId(){
    return TechniqueId;
  }

  /**
   * @param techniqueId The techniqueId
   */
  public void setTechniqueId(Integer techniqueId){
    this.TechniqueId = techniqueId;
  }

  /**
   * @return The gripId
   */
  public Integer getGripId(){
    return GripId;
  }

  /**
   * @param gripId The gripId
   */
  public void setGripId(Integer gripId){
    this.GripId = gripId;
  }

  /**
   * @return The pointId
   */
  public Integer getPointId(){
    return PointId;
  }

  /**
   * @param pointId The pointId
   */
  public void setPointId(Integer pointId){
    this.PointId = pointId;
  }

  /**
   * @return The reasonId
   */
  public Integer getReasonId(){
    return ReasonId;
  }

  /**
   * @param reasonId The reasonId
   */
  public void setReasonId(Integer reasonId){
    this.ReasonId = reasonId;
  }

  /**
   * @return The penaltyId
   */
  public Integer getPenaltyId(){
    return PenaltyId;
  }

  /**
   * @param penaltyId The penaltyId
   */
  public void setPenaltyId(Integer penaltyId){
    this.PenaltyId = penaltyId;
  }

  /**
   * @return The attackType
   */
  public Integer getAttackType(){
    return AttackType;
  }

  /**
   * @param attackType The attackType
   */
  public void setAttackType(Integer attackType){
    this.AttackType = attackType;
  }

  /**
   * @return The judoEventType
   */
  public Integer getJudoEventType(){
    return JudoEventType;
  }

  /**
   * @param judoEventType The judoEventType
   */
  public void setJudoEventType(Integer judoEventType){
    this.JudoEventType = judoEventType;
  }

  /**
   * @return The number
   */
  public Integer getNumber(){
    return Number;
  }

  /**
   * @param number The number
   */
  public void setNumber(Integer number){
    this.Number = number;
  }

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
   * @return The matchTime
   */
  public Integer getMatchTime(){
    return MatchTime;
  }

  /**
   * @param matchTime The matchTime
   */
  public void setMatchTime(Integer matchTime){
    this.MatchTime = matchTime;
  }

  /**
   * @return The videoTime
   */
  public Integer getVideoTime(){
    return VideoTime;
  }

  /**
   * @param videoTime The videoTime
   */
  public void setVideoTime(Integer videoTime){
    this.VideoTime = videoTime;
  }

  /**
   * @return The comment
   */
  public String getComment(){
    return Comment;
  }

  /**
   * @param comment The comment
   */
  public void setComment(String comment){
    this.Comment = comment;
  }

  /**
   * @return The type
   */
  public Integer getType(){
    return Type;
  }

  /**
   * @param type The type
   */
  public void setType(Integer type){
    this.Type = type;
  }

  /**
   * @return The fighter
   */
  public Integer getFighter(){
    return Fighter;
  }

  /**
   * @param fighter The fighter
   */
  public void setFighter(Integer fighter){
    this.Fighter = fighter;
  }

  /**
   * @return The timeEventType
   */
  public Integer getTimeEventType(){
    return TimeEventType;
  }

  /**
   * @param timeEventType The timeEventType
   */
  public void setTimeEventType(Integer timeEventType){
    this.TimeEventType = timeEventType;
  }

  /**
   * @return The goldenScore
   */
  public Boolean getGoldenScore(){
    return GoldenScore;
  }

  /**
   * @param goldenScore The goldenScore
   */
  public void setGoldenScore(Boolean goldenScore){
    this.GoldenScore = goldenScore;
  }

  /**
   * @return The direction
   */
  public String getDirection(){
    return Direction;
  }

  /**
   * @param direction The direction
   */
  public void setDirection(String direction){
    this.Direction = direction;
  }

  /**
   * @return The grip
   */
  public String getGrip(){
    return Grip;
  }

  /**
   * @param grip The grip
   */
  public void setGrip(String grip){
    this.Grip = grip;
  }

  /**
   * @return The point
   */
  public String getPoint(){
    return Point;
  }

  /**
   * @param point The point
   */
  public void setPoint(String point){
    this.Point = point;
  }

  /**
   * @return The technique
   */
  public Technique getTechnique(){
    return Technique;
  }

  /**
   * @param technique The technique
   */
  public void setTechnique(Technique technique){
    this.Technique = technique;
  }

  /**
   * @return The matchId
   */
  public String getMatchId(){
    return MatchId;
  }

  /**
   * @param matchId The matchId
   */
  public void setMatchId(String matchId){
    this.MatchId = matchId;
  }


}
