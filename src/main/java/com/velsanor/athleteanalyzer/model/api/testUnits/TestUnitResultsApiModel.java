package com.velsanor.athleteanalyzer.model.api.testUnits;

import com.velsanor.athleteanalyzer.model.api.shared.DateApiModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The results of one test unit, oldest first.
 */
public class TestUnitResultsApiModel {
    public int testUnitId;
    public String name;
    public String unit;
    public List<TestUnitResultApiModel> results;

    /**
     * The amounts, oldest first; empty without results.
     */
    public List<Double> getValues() {
        List<Double> values = new ArrayList<>();
        if (results != null) {
            for (TestUnitResultApiModel r : results) {
                values.add(r.amount);
            }
        }
        return values;
    }

    /**
     * The newest result, or null without results.
     */
    public TestUnitResultApiModel getLatest() {
        return results == null || results.isEmpty() ? null : results.get(results.size() - 1);
    }

    public static class TestUnitResultApiModel extends DateApiModel {
        public double amount;
    }
}
