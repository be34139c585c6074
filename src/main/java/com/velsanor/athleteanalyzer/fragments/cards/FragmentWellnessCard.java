/*
 * Wellness card: loads the athlete's wellness entries through DataService, charts the index of the
 * last 14 and shows the last entry's index and date. A Runnable registered under the
 * wellnessChanged notification reloads the data on each post until onDestroy removes it. Clicks
 * keep the base listener and open analyze page 5 once data has loaded.
 */
package com.velsanor.athleteanalyzer.fragments.cards;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velsanor.athleteanalyzer.R;
import com.velsanor.athleteanalyzer.core.NotificationCenter;
import com.velsanor.athleteanalyzer.dal.DataService;
import com.velsanor.athleteanalyzer.model.api.wellness.ListWellnessApiModel;

import java.util.ArrayList;
import java.util.List;

public class FragmentWellnessCard extends FragmentDashboardCard {

    Runnable dataChanged;

    public void setAthleteId(int athleteId) {
        this.athleteId = athleteId;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        loadData();
        // Drops a Runnable left from an earlier view of this fragment so one post doesn't trigger
        // two reloads.
        if (dataChanged != null) {
            NotificationCenter.defaultCenter().removeFunctionForNotification("wellnessChanged", dataChanged);
        }
        dataChanged = new Runnable() {
            @Override
            public void run() {
                loadData();
            }
        };
        NotificationCenter.defaultCenter().addFunctionForNotification("wellnessChanged", dataChanged);
        this.setTitleText(this.getContext().getString(R.string.Wellness));
        this.setColor(R.color.InfoLight);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        NotificationCenter.defaultCenter().removeFunctionForNotification("wellnessChanged", dataChanged);
    }

    private void loadData() {
        DataService dataService = new DataService(getContext());


        dataService.getAndUpdateWellnessForUser(athleteId,
                (List<ListWellnessApiModel> wellnesses) -> populateData(wellnesses),
                (List<ListWellnessApiModel> wellnesses) -> populateData(wellnesses));
    }


    private void populateData(List<ListWellnessApiModel> wellnesses) {
        if (wellnesses == null || wellnesses.isEmpty()) {
            this.hideCard();
        } else {
            this.showCard();
            ArrayList<Double> yValues = new ArrayList<>();
            // This list is taken from its tail, oldest first: 20 entries give indices 6 to 19; the
            // base chart trims to 14 again, which changes nothing here.
            for (int i = wellnesses.size() > 14 ? wellnesses.size() - 14 : 0; i < wellnesses.size(); i++) {
                yValues.add((double) wellnesses.get(i).index);
            }
            // The last entry is the newest in this ordering.
            ListWellnessApiModel lastWellness = wellnesses.get(wellnesses.size() - 1);
            this.setDateText(lastWellness.getDate());
            this.setValueText(lastWellness.index + "");
            // Stores page 5 for the base click listener, which this card keeps.
            this.setData(athleteId, yValues, 5, true);
        }
    }
}
