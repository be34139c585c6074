/*
 * Renders a compact dashboard card with a title, a date, a current value and a sparkline of at
 * most the 14 most recent values. Subclasses call super.onCreateView first so the view fields are
 * bound, then set colour and texts through the protected setters and pass a value list to
 * populateChart, either directly or through setData. A click on the chart or the extra text view
 * runs the viewClicked hook and then opens the analyze screen for analyzePage, unless a subclass
 * replaces that listener.
 */
package com.velsanor.athleteanalyzer.fragments.cards;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Utils;
import com.velsanor.athleteanalyzer.R;
import com.velsanor.athleteanalyzer.utils.DateUtils;
import com.velsanor.athleteanalyzer.utils.NavigationManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FragmentDashboardCard extends Fragment {
    private CardView card_view_main;
    private TextView txt_current_date;
    private TextView txt_current_value;
    private TextView txt_title;
    private LineChart chart_wellness_card;
    private TextView txt_view;
    private LinearLayout layout_main;
    protected int athleteId;
    /**
     * Page handed to NavigationManager.showAnalyze; the listener reads it when the click happens,
     * so a later change still takes effect.
     */
    int analyzePage = 0;

    /**
     * The chart is redrawn only when onlyChartRedraw is true; with false only athlete and page are
     * stored and the values are ignored.
     */
    public void setData(int athleteId, List<Double> yValues, int analyzePage, boolean onlyChartRedraw) {
        this.athleteId = athleteId;
        this.analyzePage = analyzePage;
        if (onlyChartRedraw) {
            populateChart(yValues);
        }

    }

    /**
     * Only the extra text view and the chart get the listener, and a second call replaces the
     * earlier one on both.
     */
    public void setOnClickListener(View.OnClickListener onClickListener) {
        txt_view.setOnClickListener(onClickListener);
        chart_wellness_card.setOnClickListener(onClickListener);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, null);
        View view = inflater.inflate(R.layout.fragment_dashboard_card, null);
        chart_wellness_card = view.findViewById(R.id.chart_wellness_card);
        card_view_main = view.findViewById(R.id.card_view_main);
        txt_current_date = view.findViewById(R.id.txt_current_date);
        txt_current_value = view.findViewById(R.id.txt_current_value);
        txt_view = view.findViewById(R.id.txt_view);
        txt_title = view.findViewById(R.id.txt_title);
        layout_main = view.findViewById(R.id.layout_main);
        this.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewClicked();
                NavigationManager.showAnalyze(getActivity(), analyzePage);
            }
        });
        // Clearing padding and extra offsets lets the line reach the edges of the card.
        chart_wellness_card.setPadding(0,0,0,0);
        chart_wellness_card.setExtraOffsets(0,0,0,0);
        // Black background until a subclass calls setColor after this returns.
        setColor(R.color.BlackColor);
        return view;
    }

    /**
     * Empty hook for subclasses, run on each default click before navigation.
     */
    protected void viewClicked() {

    }

    /**
     * Goes through getActivity(), so the fragment must be attached when this runs.
     */
    protected void setColor(int res) {
        layout_main.setBackground(getActivity().getDrawable(res));
    }

    protected void setDateText(Date date) {
        String x = DateUtils.dateToString("yyyy-MM-dd", date);
        txt_current_date.setText(x);
    }

    protected void setTitleText(String title) {
        txt_title.setText(title);
    }

    protected void setValueText(String value) {
        txt_current_value.setText(value);
    }

    /**
     * A null list hides only the inner layout while an empty list hides the whole card. Otherwise
     * the first call creates a styled data set and later calls swap values into it.
     */
    protected void populateChart(List<Double> yValues) {
        if (yValues == null) {
            layout_main.setVisibility(View.GONE);
            return;
        }
        ArrayList<Entry> values = new ArrayList<>();
        // only the last 14 values are charted
        for (int i = yValues.size() > 14 ? yValues.size() - 14 : 0; i < yValues.size(); i++) {
            // The x value keeps the index in the full list: with 20 values i runs 6 to 19, so the
            // entries sit at x 6 to 19, not 0 to 13.
            values.add(new Entry(i, (float) (yValues.get(i) + 0)));
        }
        if (values.size() > 0) {
            // Showing both views undoes an earlier hideCard or a null list.
            card_view_main.setVisibility(View.VISIBLE);
            layout_main.setVisibility(View.VISIBLE);
            // Axes, grid, legend, description and gestures are switched off so only the line
            // remains; clicks stay enabled so the card listener still fires.
            YAxis yLAxis = chart_wellness_card.getAxisLeft();
            yLAxis.setEnabled(false);
            yLAxis.setDrawAxisLine(false);
            yLAxis.setDrawGridLines(false);
            yLAxis.setDrawLabels(false);
            YAxis yRAxis = chart_wellness_card.getAxisRight();
            yRAxis.setEnabled(false);
            yRAxis.setDrawAxisLine(false);
            yRAxis.setDrawGridLines(false);

            XAxis xAxis = chart_wellness_card.getXAxis();
            xAxis.setEnabled(false);
            xAxis.setDrawAxisLine(false);
            xAxis.setDrawGridLines(false);

            Legend legend = chart_wellness_card.getLegend();
            legend.setEnabled(false);
            Description desc = chart_wellness_card.getDescription();
            desc.setEnabled(false);
            chart_wellness_card.setDoubleTapToZoomEnabled(false);
            chart_wellness_card.setDragEnabled(false);
            chart_wellness_card.setScaleEnabled(false);
            chart_wellness_card.setPinchZoom(false);
            chart_wellness_card.setClickable(true);

            if (chart_wellness_card.getData() != null &&
                    chart_wellness_card.getData().getDataSetCount() > 0) {
                // Reusing the first data set keeps the styling from the first call; data, chart
                // and set are all notified so the new range is recomputed.
                LineDataSet set1 = (LineDataSet) chart_wellness_card.getData().getDataSetByIndex(0);
                set1.setValues(values);
                chart_wellness_card.getData().notifyDataChanged();
                chart_wellness_card.notifyDataSetChanged();
                set1.notifyDataSetChanged();

            } else {
                LineDataSet set1;
                // First call: one white, filled, smoothed line without circles, value labels or
                // highlight lines.
                set1 = new LineDataSet(values, "");

                set1.setLabel("");
                set1.setDrawHighlightIndicators(false);
                set1.setDrawIcons(false);
                set1.setLineWidth(2f);
                set1.setColor(Color.WHITE);
                set1.setFillColor(Color.WHITE);
                set1.setDrawCircles(false);
                set1.setDrawValues(false);
                set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
                set1.setDrawFilled(true);

                if (Utils.getSDKInt() >= 18) {
                    // fill drawable only supported on api level 18 and above
                    Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.fade_white);
                    set1.setFillDrawable(drawable);
                } else {
                    set1.setFillColor(Color.WHITE);
                }
                set1.notifyDataSetChanged();

                // create a data object with the data sets
                ArrayList<ILineDataSet> dataSets = new ArrayList<>();
                dataSets.add(set1);
                LineData data = new LineData(dataSets);

                // set data
                chart_wellness_card.setData(data);
            }
            chart_wellness_card.notifyDataSetChanged();
        } else {
            // Reached only when yValues is an empty list.
            hideCard();
        }
    }

    protected void hideCard() {
        // showCard reverses only this, not an inner layout hidden by a null list.
        card_view_main.setVisibility(View.GONE);
    }

    protected void showCard() {
        card_view_main.setVisibility(View.VISIBLE);
    }
}
