package com.velsanor.athleteanalyzer.model.storage;

import com.velsanor.athleteanalyzer.model.api.measurement.ListWeightsApiModel;

/**
 * The weight measurements of an athlete as last received; expires after ten minutes.
 */
public class WeightCache extends TimedCache {
    public int athleteId;
    public ListWeightsApiModel reports;

    public WeightCache(int athleteId, ListWeightsApiModel reports) {
        this.athleteId = athleteId;
        this.reports = reports;
    }
}
