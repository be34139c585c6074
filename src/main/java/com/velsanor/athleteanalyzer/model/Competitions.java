package com.velsanor.athleteanalyzer.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Competitions {

  /**
   * Id fields default to null and text fields to "". When a key is missing, Gson keeps these
   * initial values. When the key carries an explicit null, Gson stores null.
   */
  @SerializedName("id")
  private Integer Id = null;
  @SerializedName("name")
  private String Name = "";
  @SerializedName("userId")
  private Integer UserId = null;
  @SerializedName("user")
  private String User = "";
  @SerializedName("categoryId")
  private Integer CategoryId = null;
  @SerializedName("category")
  private String Category = "";
  @SerializedName("created")
  private String Created = "";
  @SerializedName("createdBy")
  private String CreatedBy = "";
  @SerializedName("createdById")
  private Integer CreatedById = null;
  @SerializedName("levelId")
  private Integer LevelId = null;
  @SerializedName("resultId")
  private Integer ResultId = null;
  @SerializedName("date")
  private String Date = "";
  @SerializedName("modifiedById")
  private Integer ModifiedById = null;
  @SerializedName("modified")
  private String Modified = "";
  /**
   * This key is all lowercase "modifiedby", unlike "createdBy". It must match the server's exact
   * spelling or the field stays "".
   */
  @SerializedName("modifiedby")
  private String ModifiedBy = "";
  @SerializedName("level")
  private String Level = "";
  @SerializedName("externalReportLink")
  private String ExternalReportLink = "";
  @SerializedName("result")
  private String Result = "";
  @SerializedName("weightClassId")
  private Integer WeightClassId = null;
  @SerializedName("weightClass")
  private String WeightClass = "";
  /**
   * HasLocation starts as false while Latitude and Longitude start as null. Read the coordinates
   * only when HasLocation is true.
   */
  @SerializedName("hasLocation")
  private Boolean HasLocation = false;
  @SerializedName("location")
  private String Location = "";
  /**
   * Coordinates are boxed Doubles. A missing position is null, not 0.0.
   */
  @SerializedName("latitude")
  private Double Latitude = null;
  @SerializedName("longitude")
  private Double Longitude = null;
  /**
   * Starts as an empty list, so callers can add matches without a null check unless JSON or
   * setListMatches supplies null.
   */
  @SerializedName("matches")
  private ArrayList<Matches> ListMatches = new ArrayList<Matches>();
  /**
   * Deleted and Updated start as false. Unboxing them throws if the JSON sent an explicit null.
   */
  @SerializedName("deleted")
  private Boolean Deleted = false;
  @SerializedName("updated")
  private Boolean Updated = false;


  /**
   * @return The Id
   */
  public Integer getId(){
    return Id;
  }

  /**
   * @param Id The id
   */
  public void setId(Integer Id){
    this.Id = Id;
  }

  /**
   * @return The Name
   */
  public String getName(){
    return Name;
  }

  /**
   * @param Name The name
   */
  public void setName(String Name){
    this.Name = Name;
  }

  /**
   * @return The UserId
   */
  public Integer getUserId(){
    return UserId;
  }

  /**
   * @param UserId The userId
   */
  public void setUserId(Integer UserId){
    this.UserId = UserId;
  }

  /**
   * @return The User
   */
  public String getUser(){
    return User;
  }

  /**
   * @param User The user
   */
  public void setUser(String User){
    this.User = User;
  }

  /**
   * @return The CategoryId
   */
  public Integer getCategoryId(){
    return CategoryId;
  }

  /**
   * @param CategoryId The categoryId
   */
  public void setCategoryId(Integer CategoryId){
    this.CategoryId = CategoryId;
  }

  /**
   * @return The Category
   */
  public String getCategory(){
    return Category;
  }

  /**
   * @param Category The category
   */
  public void setCategory(String Category){
    this.Category = Category;
  }

  /**
   * @return The Created
   */
  public String getCreated(){
    return Created;
  }

  /**
   * @param Created The created
   */
  public void setCreated(String Created){
    this.Created = Created;
  }

  /**
   * @return The CreatedBy
   */
  public String getCreatedBy(){
    return CreatedBy;
  }

  /**
   * @param CreatedBy The createdBy
   */
  public void setCreatedBy(String CreatedBy){
    this.CreatedBy = CreatedBy;
  }

  /**
   * @return The CreatedById
   */
  public Integer getCreatedById(){
    return CreatedById;
  }

  /**
   * @param CreatedById The createdById
   */
  public void setCreatedById(Integer CreatedById){
    this.CreatedById = CreatedById;
  }

  /**
   * @return The LevelId
   */
  public Integer getLevelId(){
    return LevelId;
  }

  /**
   * @param LevelId The levelId
   */
  public void setLevelId(Integer LevelId){
    this.LevelId = LevelId;
  }

  /**
   * @return The ResultId
   */
  public Integer getResultId(){
    return ResultId;
  }

  /**
   * @param ResultId The resultId
   */
  public void setResultId(Integer ResultId){
    this.ResultId = ResultId;
  }

  /**
   * @return The Date
   */
  public String getDate(){
    return Date;
  }

  /**
   * @param Date The date
   */
  public void setDate(String Date){
    this.Date = Date;
  }

  /**
   * @return The ModifiedById
   */
  public Integer getModifiedById(){
    return ModifiedById;
  }

  /**
   * @param ModifiedById The modifiedById
   */
  public void setModifiedById(Integer ModifiedById){
    this.ModifiedById = ModifiedById;
  }

  /**
   * @return The Modified
   */
  public String getModified(){
    return Modified;
  }

  /**
   * @param Modified The modified
   */
  public void setModified(String Modified){
    this.Modified = Modified;
  }

  /**
   * @return The ModifiedBy
   */
  public String getModifiedBy(){
    return ModifiedBy;
  }

  /**
   * @param ModifiedBy The modifiedby
   */
  public void setModifiedBy(String ModifiedBy){
    this.ModifiedBy = ModifiedBy;
  }

  /**
   * @return The Level
   */
  public String getLevel(){
    return Level;
  }

  /**
   * @param Level The level
   */
  public void setLevel(String Level){
    this.Level = Level;
  }

  /**
   * @return The ExternalReportLink
   */
  public String getExternalReportLink(){
    return ExternalReportLink;
  }

  /**
   * @param ExternalReportLink The externalReportLink
   */
  public void setExternalReportLink(String ExternalReportLink){
    this.ExternalReportLink = ExternalReportLink;
  }

  /**
   * @return The Result
   */
  public String getResult(){
    return Result;
  }

  /**
   * @param Result The result
   */
  public void setResult(String Result){
    this.Result = Result;
  }

  /**
   * @return The WeightClassId
   */
  public Integer getWeightClassId(){
    return WeightClassId;
  }

  /**
   * @param WeightClassId The weightClassId
   */
  public void setWeightClassId(Integer WeightClassId){
    this.WeightClassId = WeightClassId;
  }

  /**
   * @return The WeightClass
   */
  public String getWeightClass(){
    return WeightClass;
  }

  /**
   * @param WeightClass The weightClass
   */
  public void setWeightClass(String WeightClass){
    this.WeightClass = WeightClass;
  }

  /**
   * @return The HasLocation
   */
  public Boolean getHasLocation(){
    return HasLocation;
  }

  /**
   * @param HasLocation The hasLocation
   */
  public void setHasLocation(Boolean HasLocation){
    this.HasLocation = HasLocation;
  }

  /**
   * @return The Location
   */
  public String getLocation(){
    return Location;
  }

  /**
   * @param Location The location
   */
  public void setLocation(String Location){
    this.Location = Location;
  }

  /**
   * @return The Latitude
   */
  public Double getLatitude(){
    return Latitude;
  }

  /**
   * @param Latitude The latitude
   */
  public void setLatitude(Double Latitude){
    this.Latitude = Latitude;
  }

  /**
   * @return The Longitude
   */
  public Double getLongitude(){
    return Longitude;
  }

  /**
   * @param Longitude The longitude
   */
  public void setLongitude(Double Longitude){
    this.Longitude = Longitude;
  }

  /**
   * @return The ListMatches
   */
  public ArrayList<Matches> getListMatches(){
    return ListMatches;
  }

  /**
   * @param ListMatches The matches
   */
  public void setListMatches(ArrayList<Matches> ListMatches){
    this.ListMatches = ListMatches;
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


}
