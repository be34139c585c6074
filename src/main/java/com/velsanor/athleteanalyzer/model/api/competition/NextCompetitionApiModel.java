/*
 * Describes the next upcoming competition: days left, an importance level, and date strings as
 * sent.
 */
package com.velsanor.athleteanalyzer.model.api.competition;

public class NextCompetitionApiModel {
  public int daysLeft;
  public int importance;

  public String name;
  public String date;
  public String now;
}
