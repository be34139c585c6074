/*
 * Holds two integer version numbers, a recommended one and a minimum.
 */
package com.velsanor.athleteanalyzer.model.api.version;

public class VersionCheckApiModel {

    public int recommended;
    public int min;
}
