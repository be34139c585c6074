/*
 * Holds one weight measurement with weight in two units, length, inches, body fat, BMI and display
 * texts; its date string and its parsing come from DateApiModel.
 */
package com.velsanor.athleteanalyzer.model.api.measurement;

import com.velsanor.athleteanalyzer.model.api.shared.DateApiModel;

public class WeightMeasurementApiModel extends DateApiModel {

    public int id;
    public double weight;
    public double weightLbs;
    public String weightText;
    public String weightUnit;
    public String lengthText;
    public double length;
    public double inches;
    public int userId;
    public double bodyFat;
    public String dateText;
    public double bmi;
}
