package com.velsanor.athleteanalyzer.model.storage;

import com.velsanor.athleteanalyzer.model.api.wellness.ListWellnessApiModel;

import java.util.List;

/**
 * The wellness reports of an athlete as last received; expires after ten minutes.
 */
public class WellnessCache extends TimedCache {
    public int athleteId;
    public List<ListWellnessApiModel> reports;

    public WellnessCache(int athleteId, List<ListWellnessApiModel> reports) {
        this.athleteId = athleteId;
        this.reports = reports;
    }
}
