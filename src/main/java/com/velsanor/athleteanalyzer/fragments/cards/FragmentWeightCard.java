/*
 * Weight card: loads the athlete's weights through DataService, charts the latest 14 from oldest
 * to newest and shows the newest weight with its date. A Runnable registered under the
 * weightChanged notification reloads the data each time it is posted and is removed again in
 * onDestroy. The athlete should be set through setAthleteId before the view is created, since
 * loadData reads athleteId right away.
 */
package com.velsanor.athleteanalyzer.fragments.cards;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velsanor.athleteanalyzer.R;
import com.velsanor.athleteanalyzer.core.NotificationCenter;
import com.velsanor.athleteanalyzer.dal.DataService;
import com.velsanor.athleteanalyzer.model.api.measurement.ListWeightsApiModel;
import com.velsanor.athleteanalyzer.model.api.measurement.WeightMeasurementApiModel;
import com.velsanor.athleteanalyzer.utils.NavigationManager;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class FragmentWeightCard extends FragmentDashboardCard {

    Runnable dataChanged;


    public void setAthleteId(int athleteId) {
        this.athleteId = athleteId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        loadData();
        // Removing the previous Runnable keeps a single registration when the view is created
        // again for the same fragment.
        if (dataChanged != null) {
            NotificationCenter.defaultCenter().removeFunctionForNotification("weightChanged", dataChanged);
        }
        dataChanged = new Runnable() {
            @Override
            public void run() {
                loadData();
            }
        };
        NotificationCenter.defaultCenter().addFunctionForNotification("weightChanged", dataChanged);
        this.setTitleText(this.getContext().getString(R.string.Weight));
        this.setColor(R.color.ThemeDark);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        NotificationCenter.defaultCenter().removeFunctionForNotification("weightChanged", dataChanged);
    }

    private void loadData() {
        DataService dataService = new DataService(getContext());

        // Both callbacks lead to populateData, so any result the service delivers redraws the card
        // the same way; null or an empty list hides it.
        dataService.getAndUpdateWeightsForUser(athleteId,
                (ListWeightsApiModel weights) -> populateData(weights),
                (ListWeightsApiModel weights) -> populateData(weights));
    }

    private void populateData(ListWeightsApiModel weights) {
        if (weights == null || weights.weights.isEmpty()) {
            this.hideCard();
        } else {
            this.showCard();
            ArrayList<Double> yValues = new ArrayList<>();
            // newest first: take the first 14 and add them oldest first
            List<WeightMeasurementApiModel> latestWeights = weights.weights.
                    stream().limit(14).collect(Collectors.toList());
            // Example: weights ordered newest first w0..w20 give latestWeights w0..w13, and this
            // loop adds w13 down to w0, so the chart runs from oldest to newest.
            for (int i = latestWeights.size() - 1; i >= 0; i--) {
                yValues.add(latestWeights.get(i).weight);
            }
            // Index 0 is the newest entry, so date and value come from it.
            WeightMeasurementApiModel lastWeight = weights.weights.get(0);
            this.setDateText(lastWeight.getDate());
            this.setValueText(lastWeight.weightText);
            // Page 4 is stored, but the listener set below replaces the default one, so a click
            // opens the weight screen and the viewClicked hook is skipped.
            this.setData(athleteId, yValues, 4, true);
            this.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NavigationManager.showWeight(getActivity(), athleteId, false);
                }
            });
        }
    }
}
