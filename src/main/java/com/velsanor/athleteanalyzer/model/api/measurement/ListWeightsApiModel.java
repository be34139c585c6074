/*
 * Groups a list of weight measurements with an upper and a lower integer target.
 */
package com.velsanor.athleteanalyzer.model.api.measurement;

import java.util.List;

public class ListWeightsApiModel {
    public int upperTarget;
    public int lowerTarget;
    public List<WeightMeasurementApiModel> weights;
}
