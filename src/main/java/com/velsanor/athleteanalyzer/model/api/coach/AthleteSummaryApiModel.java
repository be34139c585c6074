/*
 * Carries one athlete's training-load summary for a coach. It holds current and trend values for
 * the acute/chronic ratio, fatigue, fitness and performance, plus a wellness index and workout
 * counts for the last seven days. The two date getters parse the stored API strings through
 * DateUtils on every call, so they return fresh Date objects.
 */
package com.velsanor.athleteanalyzer.model.api.coach;

import com.velsanor.athleteanalyzer.utils.DateUtils;

import java.util.Date;

public class AthleteSummaryApiModel {
  public double acuteChronic;
  public String lastActivity;
  public String latestWorkout;
  public String latestWorkoutDate;
  public double fatigue;
  public double fitness;
  public double performance;
  public double trendAcuteChronic;
  public double trendFitness;
  public double trendFatigue;
  public double trendPerformance;
  public double wellnessIndex;
  public int userId;
  public int workoutsCompletedLastSeven;
  public int workoutsPlannedLastSeven;
  public boolean hasTsb;

  public Date getDate() {
    return DateUtils.apiStringToDate(lastActivity);
  }

  public Date getLatestWorkoutDate() {
    return DateUtils.apiStringToDate(latestWorkoutDate);
  }
}
