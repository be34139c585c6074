package com.velsanor.athleteanalyzer.model.storage;

import com.velsanor.athleteanalyzer.model.api.coach.AthleteSummaryApiModel;

/**
 * The coach's athlete summaries as last received.
 */
public class AthleteSummaryCache {
    public AthleteSummaryApiModel[] summaries;

    public AthleteSummaryCache(AthleteSummaryApiModel[] summaries) {
        this.summaries = summaries;
    }
}
