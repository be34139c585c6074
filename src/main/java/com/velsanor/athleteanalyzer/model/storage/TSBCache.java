package com.velsanor.athleteanalyzer.model.storage;

import com.velsanor.athleteanalyzer.model.api.training.TSBApiModel;

/**
 * The training-stress-balance data of an athlete as last received; expires after ten minutes.
 */
public class TSBCache extends TimedCache {
    public int athleteId;
    public TSBApiModel data;

    public TSBCache(int athleteId, TSBApiModel data) {
        this.athleteId = athleteId;
        this.data = data;
    }
}
