/*
 * Holds one user's current performance, fatigue, fitness and acute-chronic values as nullable
 * Doubles, plus a list series for each; the date comes from DateApiModel.
 */
package com.velsanor.athleteanalyzer.model.api.training;

import com.velsanor.athleteanalyzer.model.api.shared.DateApiModel;

import java.util.List;

public class TSBApiModel extends DateApiModel {
    public int userId;
    public Double currentPerformance;
    public Double currentFatigue;
    public Double currentFitness;
    public Double currentAcuteChronic;

    public List<Double> performance;
    public List<Double> fatigue;
    public List<Double> fitness;
    public List<Double> acuteChronic;


}
