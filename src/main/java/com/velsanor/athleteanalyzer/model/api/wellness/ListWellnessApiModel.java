package com.velsanor.athleteanalyzer.model.api.wellness;

import com.velsanor.athleteanalyzer.model.api.shared.DateApiModel;

/**
 * One wellness report: its date and its wellness index.
 */
public class ListWellnessApiModel extends DateApiModel {
    public int index;
}
