package com.velsanor.athleteanalyzer.model;

/**
 * Every value here is held as a String, including ids and the date.
 */
public class Result {

  /**
   * TestResultId starts as "0" while the other fields start as "". Code that reads it must accept
   * "0" as a value.
   */
  private String TestResultId = "0";
  private String UserId = "";
  private String TestUnitId = "";
  private String Date = "";
  private String Result = "";;


  /**
   * @return The TestResultId
   */
  public String getTestResultId(){
    return TestResultId;
  }

  /**
   * @param testResultId The testResultId
   */
  public void setTestResultId(String testResultId){
    this.TestResultId = testResultId;
  }

  /**
   * @return The UserId
   */
  public String getUserId(){
    return UserId;
  }

  /**
   * @param userId The UserId
   */
  public void setUserId(String userId){
    this.UserId = userId;
  }

  /**
   * @return The TestUnitId
   */
  public String getTestUnitId(){
    return TestUnitId;
  }

  /**
   * @param testUnitId The testUnitId
   */
  public void setTestUnitId(String testUnitId){
    this.TestUnitId = testUnitId;
  }

  /**
   * @return The Date
   */
  public String getDate(){
    return Date;
  }

  /**
   * @param date The date
   */
  public void setDate(String date){
    this.Date = date;
  }

  /**
   * @return The Result
   */
  public String getResult(){
    return Result;
  }

  /**
   * @param result The result
   */
  public void setResult(String result){
    this.Result = result;
  }

}
