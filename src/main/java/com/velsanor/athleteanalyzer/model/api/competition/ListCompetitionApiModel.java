/*
 * Holds one row of a competition list. The date is kept as the raw API string, next to a
 * ready-made dateText, and flowPostType and sport hold integer codes.
 */
package com.velsanor.athleteanalyzer.model.api.competition;

public class ListCompetitionApiModel {
  public int id;
  public int flowPostType;

  public String name;
  public String category;
  public String date;
  public String dateText;
  public String summary;
  public String level;
  public String imageUrl;
  public String location;
  public String placement;
  public String weightClass;
  public int sport;
  public int numberOfComments;
}
