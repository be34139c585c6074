/*
 * Holds one weight entry for an athlete; body fat and length stay empty strings unless set after
 * construction.
 */
package com.velsanor.athleteanalyzer.model.api.measurement;

public class AddWeightApiModel {

    public int athleteId;
    public double weight;
    public String bodyFat = "";
    public String length = "";

    public AddWeightApiModel(int athleteId, double weight) {
        this.athleteId = athleteId;
        this.weight = weight;
    }
}
