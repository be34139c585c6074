package com.velsanor.athleteanalyzer.model.storage;

import com.velsanor.athleteanalyzer.model.api.testUnits.TestUnitResultsApiModel;

import java.util.List;

/**
 * The test unit results of an athlete as last received; expires after ten minutes.
 */
public class TestUnitResultCache extends TimedCache {
    public int athleteId;
    public List<TestUnitResultsApiModel> data;

    public TestUnitResultCache(int athleteId, List<TestUnitResultsApiModel> data) {
        this.athleteId = athleteId;
        this.data = data;
    }
}
