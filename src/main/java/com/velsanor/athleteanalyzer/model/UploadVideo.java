package com.velsanor.athleteanalyzer.model;

/**
 * Both values are Strings. fromSize starts as "0" and fileId as "".
 */
public class UploadVideo {

  private String fileId = "";
  private String fromSize = "0";

  /**
   * @return The fileId
   */
  public String getFileId(){
    return fileId;
  }

  /**
   * @param fileId The fileId
   */
  public void setFileId(String fileId){
    this.fileId = fileId;
  }

  /**
   * @return The fromSize
   */
  public String getFromSize(){
    return fromSize;
  }

  /**
   * @param fromSize The fromSize
   */
  public void setFromSize(String fromSize){
    this.fromSize = fromSize;
  }

}
