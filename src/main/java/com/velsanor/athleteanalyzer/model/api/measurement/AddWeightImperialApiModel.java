/*
 * Holds one weight entry for an athlete; body fat and inches stay empty strings unless set after
 * construction.
 */
package com.velsanor.athleteanalyzer.model.api.measurement;

public class AddWeightImperialApiModel {

    public int athleteId;
    public double weight;
    public String bodyFat = "";
    public String inches = "";

    public AddWeightImperialApiModel(int athleteId, double weight) {
        this.athleteId = athleteId;
        this.weight = weight;
    }
}
