/*
 * Card that only displays values handed in from outside: name, current number, date, value series
 * and background colour, all set through setData before onCreateView, which draws them once.
 * Clicks open analyze page 2.
 */
package com.velsanor.athleteanalyzer.fragments.cards;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velsanor.athleteanalyzer.R;

import java.util.Date;
import java.util.List;

public class TsbCard extends FragmentDashboardCard {

    String name;
    double current;
    Date date;
    List<Double> values;
    int color = R.color.InfoLight;

    /**
     * Sets name and colour around the three-argument overload; the colour is a resource id later
     * passed to setColor.
     */
    public void setData(String name, double current, Date date, List<Double> values, int color) {
        this.name = name;
        this.setData(current, date, values);
        this.color = color;
    }

    public void setData(double current, Date date, List<Double> values) {
        this.current = current;
        this.date = date;
        this.values = values;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        analyzePage = 2;
        View v = super.onCreateView(inflater, container, savedInstanceState);
        setColor(color);

        populateData();
        return v;
    }

    protected void populateData() {

        this.setTitleText(name);
        this.populateChart(values);
        this.setDateText(date);
        // The double is shown as Java prints it, for example 5.0 rather than 5.
        this.setValueText(current + "");

    }

}
