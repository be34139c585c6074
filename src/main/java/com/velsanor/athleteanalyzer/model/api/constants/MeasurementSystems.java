/*
 * Integer codes for the user's unit system: 0 for SI and 1 for imperial.
 */
package com.velsanor.athleteanalyzer.model.api.constants;

public class MeasurementSystems {
  public static final int SI = 0;
  public static final int IMPERIAL = 1;
}
