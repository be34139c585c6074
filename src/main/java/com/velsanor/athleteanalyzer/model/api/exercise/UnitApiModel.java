package com.velsanor.athleteanalyzer.model.api.exercise;

/**
 * Describes a measurement unit by name, with a default abbreviation and an imperial one.
 */
public class UnitApiModel {
  public int id;

  public String abbreviation;
  public String imperialAbbreviation;
  public String name;
}
