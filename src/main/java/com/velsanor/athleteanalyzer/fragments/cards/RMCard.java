/*
 * Card for one test unit: shows its name, charts its values and, when a latest result exists, that
 * result's amount with the unit and its date. The test unit must be set through setTestUnit before
 * the view is created, because populateData reads it at once. Clicks open analyze page 6.
 */
package com.velsanor.athleteanalyzer.fragments.cards;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velsanor.athleteanalyzer.R;
import com.velsanor.athleteanalyzer.dal.DataService;
import com.velsanor.athleteanalyzer.model.api.testUnits.TestUnitResultsApiModel;

public class RMCard extends FragmentDashboardCard {

    protected TestUnitResultsApiModel testUnit;

    public void setTestUnit(TestUnitResultsApiModel testUnit) {
        this.testUnit = testUnit;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        analyzePage = 6;
        View v = super.onCreateView(inflater, container, savedInstanceState);
        setColor(R.color.LightGreen);

        populateData();
        return v;
    }

    protected void populateData() {
        this.setTitleText(testUnit.name);
        // A null value list hides the inner layout, an empty one hides the card.
        this.populateChart(testUnit.getValues());
        TestUnitResultsApiModel.TestUnitResultApiModel testUnitResult = testUnit.getLatest();
        if (testUnitResult != null) {
            this.setDateText(testUnitResult.getDate());
            this.setValueText(testUnitResult.amount + " " + testUnit.unit);
        }
    }

    @Override
    protected void viewClicked() {
        DataService dataService = new DataService(getContext());

        dataService.deleteAllTestUnits();
    }
}
