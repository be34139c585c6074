/*
 * Shows one athlete's weight history as a list and a line chart, and lets the user record or
 * delete a measurement. onCreate wires the views, sets up the two number pickers for metric or
 * imperial units and installs a list adapter that reads the shared `weights` field. It then calls
 * loadData and shows or hides the entry panel according to the intent extra. loadData hands each
 * result to updateView, which replaces `weights`, refreshes the list, redraws the chart and
 * prefills the inputs from the first record. Saving or deleting goes through DataService, then
 * clears the cached weights, posts "weightChanged" and reloads.
 */
package com.velsanor.athleteanalyzer.activity.measurement;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Utils;
import com.velsanor.athleteanalyzer.R;
import com.velsanor.athleteanalyzer.core.AppSession;
import com.velsanor.athleteanalyzer.core.NotificationCenter;
import com.velsanor.athleteanalyzer.dal.DataResponse;
import com.velsanor.athleteanalyzer.dal.DataService;
import com.velsanor.athleteanalyzer.dal.EmptyResponse;
import com.velsanor.athleteanalyzer.model.api.measurement.AddWeightApiModel;
import com.velsanor.athleteanalyzer.model.api.measurement.AddWeightImperialApiModel;
import com.velsanor.athleteanalyzer.model.api.measurement.ListWeightsApiModel;
import com.velsanor.athleteanalyzer.model.api.measurement.WeightMeasurementApiModel;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Optional;

public class WeightActivity extends AppCompatActivity {
    /**
     * Intent extra keys: the athlete whose weights are shown, and whether the entry panel opens at
     * once.
     */
    public static final String PARAM_ATHLETE_ID = "PARAM_ATHLETE_ID";
    public static final String PARAM_SHOW_REPORT = "PARAM_SHOW_REPORT";
    Context context;
    Activity activity;
    /**
     * Shared by the adapter, populateChart and the prefill step. updateView replaces it as a
     * whole, and index 0 is treated as the latest measurement.
     */
    List<WeightMeasurementApiModel> weights = new LinkedList<>();
    LineChart chart_weight;
    ListView list_weights;
    LinearLayout btn_back;
    EditText text_height;
    EditText text_body_fat;
    TextView txt_latest_date;
    TextView txt_latest_weight;
    TextView txt_length_unit;
    RelativeLayout layout_report_weight;
    LinearLayout btn_add_weight;
    Button btn_save_weight;
    Button btn_cancel_weight;
    /**
     * Whole-unit picker; `decimal` holds tenths, so the pair encodes a weight such as 72 and 4 for
     * 72.4.
     */
    NumberPicker main;
    NumberPicker decimal;

    ListWeightsApiModel weightsApiModel;
    /**
     * Stays 0 when the intent carries no athlete id, and that 0 is still sent to DataService.
     */
    int athleteId = 0;
    /**
     * Read once from the current user and fixed for the screen's lifetime; it picks pounds and
     * inches over kilograms and centimetres everywhere below.
     */
    boolean useImperial = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weight);
        context = this;
        activity = this;
        athleteId = getIntent().getIntExtra(PARAM_ATHLETE_ID, 0);
        useImperial = AppSession.getInstance().getCurrentUser().useImperial();

        this.layout_report_weight = findViewById(R.id.layout_report_weight);
        this.txt_latest_weight = findViewById(R.id.txt_latest_weight);
        this.txt_latest_date = findViewById(R.id.txt_latest_date);
        this.txt_length_unit = findViewById(R.id.txt_length_unit);
        this.btn_add_weight = findViewById(R.id.btn_add_weight);
        this.btn_add_weight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAddWeight();
            }
        });
        this.btn_save_weight = findViewById(R.id.btn_save_weight);
        this.btn_save_weight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveWeight();
            }
        });
        this.btn_cancel_weight = findViewById(R.id.btn_cancel_weight);
        this.btn_cancel_weight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancelWeight();
            }
        });
        this.text_height = findViewById(R.id.text_height);
        this.text_body_fat = findViewById(R.id.text_body_fat);
        this.main = findViewById(R.id.main);
        // Whole units range from 0 to 300 kg, or the same weight in pounds. The "." formatter
        // makes this picker and the tenths picker read together, as in "72." followed by "4 kg".
        main.setMinValue(0);
        // 0.45359237 kg per pound: 300 / 0.45359237 ≈ 661.39, ceil gives 662 lbs as the top value,
        // so the pound range covers the full kilogram range.
        main.setMaxValue(useImperial ? (int) Math.ceil(300 / 0.45359237) : 300);
        main.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int i) {
                return i + ".";
            }
        });
        this.decimal = findViewById(R.id.decimal);
        decimal.setMinValue(0);
        decimal.setMaxValue(9);
        // Imperial mode also relabels the height field as inches; the picker formatters only
        // change the suffix, not the values.
        if (useImperial) {
            decimal.setFormatter(new NumberPicker.Formatter() {
                @Override
                public String format(int i) {
                    return i + " lbs";
                }
            });
            txt_length_unit.setText(" in");
        } else {
            decimal.setFormatter(new NumberPicker.Formatter() {
                @Override
                public String format(int i) {
                    return i + " kg";
                }
            });
            txt_length_unit.setText(" cm");
        }
        this.btn_back = findViewById(R.id.btn_back);
        this.btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WeightActivity.this.finish();
            }
        });

        this.chart_weight = findViewById(R.id.chart_weight);
        this.chart_weight.setPadding(0,0,0,0);
        this.chart_weight.setExtraOffsets(0f,0f,0f,0f);

        this.list_weights = findViewById(R.id.list_weights);
        // The adapter reads the `weights` field on every call rather than a captured list, so
        // after updateView swaps in a new list, notifyDataSetChanged is enough to show it.
        this.list_weights.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return weights.size();
            }

            @Override
            public Object getItem(int i) {
                return weights.get(i);
            }

            @Override
            public long getItemId(int i) {
                // The server id of the measurement doubles as the list item id.
                return weights.get(i).id;
            }

            @Override
            public View getView(int i, View view, ViewGroup viewGroup) {
                if (view == null) {
                    view = getLayoutInflater().inflate(R.layout.item_weight_report, null);
                }
                WeightMeasurementApiModel currentItem = (WeightMeasurementApiModel) getItem(i);

                ImageView img_weight_delete = view.findViewById(R.id.img_weight_delete);
                // The listener is set again on every bind, so a recycled row always deletes the
                // item it currently shows, not the one it was first inflated for.
                img_weight_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new AlertDialog.Builder(activity)
                                .setTitle(R.string.Delete)
                                .setMessage(R.string.ConfirmDeleteMeasurement)
                                .setIcon(R.drawable.ic_option_delete)
                                .setPositiveButton(R.string.Yes, new DialogInterface.OnClickListener() {

                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        // Deletion happens only after the user confirms; the
                                        // negative button just closes the dialog.
                                        deleteWeight(currentItem.id);
                                    }})
                                .setNegativeButton(android.R.string.no, null).show();
                    }
                });

                TextView item_txt_weight = view.findViewById(R.id.item_txt_weight);
                item_txt_weight.setText(currentItem.weightText);

                TextView item_txt_weight_date = view.findViewById(R.id.item_txt_weight_date);
                item_txt_weight_date.setText(currentItem.dateText);
                TextView item_txt_weight_details = view.findViewById(R.id.item_txt_weight_details);
                // Height with BMI and body fat are each added only when their value is positive;
                // with neither, the details line is empty.
                String details = "";
                if (currentItem.length > 0) {
                    details = currentItem.lengthText + " | BMI: " + currentItem.bmi;
                }
                if (currentItem.bodyFat > 0) {
                    details = details + " | " + getResources().getString(R.string.BodyFatP) + ": " + currentItem.bodyFat + "%";
                }
                item_txt_weight_details.setText(details);

                return view;
            }
        });

        // loadData returns before any data arrives; the view fills in later through updateView.
        loadData();

        // Opening with PARAM_SHOW_REPORT set shows the entry panel at once; otherwise cancelWeight
        // hides it.
        if(getIntent().getBooleanExtra(PARAM_SHOW_REPORT, false)) {
            showAddWeight();
        } else {
            cancelWeight();
        }
    }

    private void showAddWeight() {
        this.layout_report_weight.setVisibility(View.VISIBLE);
    }

    private void cancelWeight() {
        this.layout_report_weight.setVisibility(View.GONE);
    }

    /**
     * Builds the request from the pickers and the two text fields and sends the imperial or metric
     * model. The pickers always yield a weight; body fat and height are optional.
     */
    private void saveWeight() {
        if (useImperial) {
            // Picker 72 and tenths 4 give 72 + 4/10 = 72.4 in the current unit.
            double weight = this.main.getValue() + ((double)this.decimal.getValue()/10);
            AddWeightImperialApiModel addWeight = new AddWeightImperialApiModel(this.athleteId, weight);
            try {
                // Empty or non-numeric text throws NumberFormatException and leaves bodyFat unset;
                // a number outside 0 to 100 is also dropped.
                double bodyFat = Double.parseDouble(this.text_body_fat.getText().toString());
                if (bodyFat >= 0 && bodyFat <= 100) {
                    addWeight.bodyFat = bodyFat + "";
                }
            } catch (NumberFormatException ex) {

            }
            try {
                // Height in inches is sent as text with no range check; unparsable input leaves it
                // unset.
                double inches = Double.parseDouble(this.text_height.getText().toString());
                addWeight.inches = inches + "";
            } catch (NumberFormatException ex) {

            }

            // On success the panel closes, cached weights are cleared and the list reloads, so the
            // new entry shows at the top.
            new DataService(this).addWeightImperial(addWeight, new DataResponse<WeightMeasurementApiModel>() {
                @Override
                public void onResponse(WeightMeasurementApiModel data) {
                    cancelWeight();
                    deleteCache();
                    loadData();
                }
            });
        } else {
            // Same as the imperial branch, with the height field read as centimetres into
            // `length`.
            double weight = this.main.getValue() + ((double)this.decimal.getValue()/10);
            AddWeightApiModel addWeight = new AddWeightApiModel(this.athleteId, weight);
            try {
                double bodyFat = Double.parseDouble(this.text_body_fat.getText().toString());
                if (bodyFat >= 0 && bodyFat <= 100) {
                    addWeight.bodyFat = bodyFat + "";
                }
            } catch (NumberFormatException ex) {

            }
            try {
                double length = Double.parseDouble(this.text_height.getText().toString());
                addWeight.length = length + "";
            } catch (NumberFormatException ex) {

            }

            new DataService(this).addWeight(addWeight, new DataResponse<WeightMeasurementApiModel>() {
                @Override
                public void onResponse(WeightMeasurementApiModel data) {
                    cancelWeight();
                    deleteCache();
                    loadData();
                }
            });
        }
    }

    /**
     * Removes one measurement by server id, then clears the cache and reloads so the list, chart
     * and prefills drop it.
     */
    private void deleteWeight(int id) {
        new DataService(this).deleteWeight(id, new EmptyResponse() {
            @Override
            public void onResponse() {
                deleteCache();
                loadData();
            }
        });
    }

    /**
     * Invalidates the stored weights for this athlete so the next load does not return stale data.
     * The "weightChanged" notification lets other observers refresh.
     */
    protected void deleteCache() {
        new DataService(this.activity).deleteCacheWeights(athleteId);
        NotificationCenter.defaultCenter().postNotification("weightChanged");
    }

    private void loadData() {
        // Both callbacks ignore null and pass any list to updateView, so the view may be updated
        // twice for one load.
        new DataService(this).getAndUpdateWeightsForUser(athleteId, new DataResponse<ListWeightsApiModel>() {
            @Override
            public void onResponse(ListWeightsApiModel data) {
                if (data != null) {
                    updateView(data);
                }
            }
        }, new DataResponse<ListWeightsApiModel>() {
            @Override
            public void onResponse(ListWeightsApiModel data) {
                if (data != null) {
                    updateView(data);
                }
            }
        });
    }

    protected void updateView(ListWeightsApiModel data) {
        // The field is replaced before the adapter is notified so getCount and getView see the new
        // list.
        weights = data.weights;
        ((BaseAdapter)list_weights.getAdapter()).notifyDataSetChanged();
        // The chart is rebuilt on the UI thread from the same `weights` list.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                populateChart();
            }
        });

        if(!weights.isEmpty()) {
            // The first element is taken as the latest, matching populateChart, which plots the
            // list in reverse so the newest point sits at the right.
            WeightMeasurementApiModel latest = weights.get(0);
            // Height is prefilled only when a length was recorded; imperial users see the stored
            // inches instead of centimetres.
            if (latest.length > 0) {
                if (useImperial) {
                    this.text_height.setText(latest.inches + "");
                } else {
                    this.text_height.setText(latest.length + "");
                }
            }
            if (latest.bodyFat > 0) {
                this.text_body_fat.setText(latest.bodyFat + "");
            }
            // Splits the stored weight across the two pickers. 72.45 gives floor 72 and fraction
            // 0.45, round(45.0) = 45, and the tenths picker gets 45/10 = 4. The summary text is
            // set only when a positive weight exists.
            if (latest.weight > 0) {
                if (useImperial) {
                    this.main.setValue((int)Math.floor(latest.weightLbs));
                    double temp1 = latest.weightLbs - this.main.getValue();
                    int temp2 = (int)Math.round(temp1*100.0);
                    // Carry for fractions that round up to a whole unit: 72.996 gives fraction
                    // 0.996, round(99.6) = 100, so main becomes 73 and tenths 0.
                    if (temp2 >= 100) {
                        this.main.setValue(this.main.getValue() + 1);
                        temp2 -= 100;
                    }
                    this.decimal.setValue(temp2/10);
                } else {
                    this.main.setValue((int) Math.floor(latest.weight));
                    double temp1 = latest.weight - this.main.getValue();
                    int temp2 = (int) Math.round(temp1 * 100.0);
                    if (temp2 >= 100) {
                        this.main.setValue(this.main.getValue() + 1);
                        temp2 -= 100;
                    }
                    this.decimal.setValue(temp2 / 10);
                }

                this.txt_latest_weight.setText(latest.weightText);
                this.txt_latest_date.setText(latest.dateText);
            }
        } else {
            // With no measurements the latest-weight summary is cleared; the pickers and text
            // fields keep their values.
            this.txt_latest_weight.setText("");
            this.txt_latest_date.setText("");
        }
    }

    /**
     * Maps the measurements to chart points, sets both axes and either refills the existing data
     * set or creates a styled one.
     */
    protected void populateChart() {
        ArrayList<Entry> values = new ArrayList<>();
        // i walks the list backwards while j counts up. With three items, index 2 lands at x = 0
        // and index 0, the latest, at x = 2.
        for(int i = this.weights.size()-1, j = 0; i >= 0; i--, j++) {
            if (useImperial) {
                // Each point keeps its measurement so the x-axis formatter can show its date.
                values.add(new WeightEntry(j, (float) weights.get(i).weightLbs, weights.get(i)));
            } else {
                values.add(new WeightEntry(j, (float) weights.get(i).weight, weights.get(i)));
            }
        }

        // An empty list leaves the chart exactly as it was; neither visibility nor data is
        // touched.
        if (values.size() > 0) {
            chart_weight.setVisibility(View.VISIBLE);
            YAxis leftAxis = chart_weight.getAxisLeft();
            leftAxis.setEnabled(true);
            leftAxis.setDrawAxisLine(true);
            leftAxis.setDrawGridLines(true);
            leftAxis.setDrawLabels(true);
            leftAxis.setZeroLineColor(Color.WHITE);
            leftAxis.setGridColor(Color.WHITE);
            leftAxis.setAxisLineColor(Color.WHITE);
            leftAxis.setTextColor(Color.WHITE);
            // Axis bounds come from the rounding helpers below: max rounded to tens plus 10, min
            // rounded to tens minus 10, never below 0.
            if (useImperial) {
                leftAxis.setAxisMaximum(findMaxLbs(weights));
                leftAxis.setAxisMinimum(findMinLbs(weights));
                leftAxis.setValueFormatter(new IAxisValueFormatter() {
                    @Override
                    public String getFormattedValue(float value, AxisBase axis) {
                        return((int) value + " lbs");
                    }
                });
            } else {
                leftAxis.setAxisMaximum(findMax(weights));
                leftAxis.setAxisMinimum(findMin(weights));
                leftAxis.setValueFormatter(new IAxisValueFormatter() {
                    @Override
                    public String getFormattedValue(float value, AxisBase axis) {
                        return ((int) value + " kg");
                    }
                });
            }

            YAxis rightAxis = chart_weight.getAxisRight();
            rightAxis.setEnabled(false);
            rightAxis.setDrawAxisLine(false);
            rightAxis.setDrawGridLines(false);

            XAxis xAxis = chart_weight.getXAxis();
            xAxis.setEnabled(true);
            xAxis.setDrawAxisLine(true);
            xAxis.setDrawGridLines(false);
            xAxis.setLabelCount(5);
            xAxis.setAvoidFirstLastClipping(true);
            xAxis.setTextColor(Color.WHITE);
            xAxis.setGridColor(Color.WHITE);
            xAxis.setAxisLineColor(Color.WHITE);
            xAxis.setDrawLabels(true);
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setValueFormatter(new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    // Axis values are cast back to an index into `values`; this works because each
                    // point's x equals its position in that list.
                    return(((WeightEntry) values.get((int)value)).weight.dateText);
                }
            });

            chart_weight.getLegend().setEnabled(false);
            chart_weight.getDescription().setEnabled(false);
            chart_weight.setDoubleTapToZoomEnabled(false);
            chart_weight.setDragEnabled(false);
            chart_weight.setScaleEnabled(false);
            chart_weight.setPinchZoom(false);
            chart_weight.setClickable(false);

            // A chart that already has a data set gets its values replaced in place; only the
            // first load creates and styles a new set.
            if (chart_weight.getData() != null &&
                    chart_weight.getData().getDataSetCount() > 0) {
                LineDataSet set = (LineDataSet) chart_weight.getData().getDataSetByIndex(0);
                set.setValues(values);
                chart_weight.getData().notifyDataChanged();
                chart_weight.notifyDataSetChanged();
                set.notifyDataSetChanged();
                chart_weight.invalidate();
            } else {
                LineDataSet set1 = new LineDataSet(values, "");
                set1.setLabel("");
                set1.setDrawHighlightIndicators(false);
                set1.setDrawIcons(false);
                set1.setLineWidth(3f);
                set1.setColor(Color.WHITE);
                set1.setFillColor(Color.WHITE);
                set1.setDrawCircles(false);
                set1.setDrawValues(false);
                set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
                set1.setDrawFilled(true);

                if (Utils.getSDKInt() >= 18) {
                    // fill drawable only supported on api level 18 and above
                    Drawable drawable = ContextCompat.getDrawable(activity, R.drawable.fade_white);
                    set1.setFillDrawable(drawable);
                } else {
                    set1.setFillColor(Color.WHITE);
                }
                set1.notifyDataSetChanged();

                ArrayList<ILineDataSet> dataSets = new ArrayList<>();
                dataSets.add(set1); // add the data sets

                // create a data object with the data sets
                LineData data = new LineData(dataSets);
                chart_weight.setData(data);
            }
            chart_weight.notifyDataSetChanged();
        }
    }

    private float findMax(List<WeightMeasurementApiModel> values) {
        // The comparator truncates the difference to int, so two weights less than 1 apart compare
        // as equal.
        Optional<WeightMeasurementApiModel> max = values.stream().max((t1, t2) -> (int)(t1.weight - t2.weight));
        if (max.isPresent()) {
            // Heaviest weight rounded to the nearest ten, plus 10: 72.4 gives round(7.24) = 7,
            // then 70 + 10 = 80; 76 gives 8, then 90. An empty list yields 150.
            return (int)(double)Math.round(max.get().weight/10)*10 + 10;
        }
        return 150;
    }

    private float findMaxLbs(List<WeightMeasurementApiModel> values) {
        // Same rule in pounds: 159.6 gives round(15.96) = 16, then 160 + 10 = 170. An empty list
        // yields 300.
        Optional<WeightMeasurementApiModel> max = values.stream().max((t1, t2) -> (int)(t1.weightLbs - t2.weightLbs));
        if (max.isPresent()) {
            return (int)(double)Math.round(max.get().weightLbs/10)*10 + 10;
        }
        return 300;
    }

    /**
     * Lightest weight rounded to the nearest ten, minus 10, clamped at 0. 72.4 gives 70 - 10 = 60;
     * 8 gives round(0.8) = 1, then 10 - 10 = 0, so 0.
     */
    private float findMin(List<WeightMeasurementApiModel> values) {
        Optional<WeightMeasurementApiModel> min = values.stream().min((t1, t2) -> (int)(t1.weight - t2.weight));
        if (min.isPresent()) {
            int min_final = (int)(double)Math.round(min.get().weight/10)*10 - 10;
            if (min_final <= 0) {
                return 0;
            }
            return min_final;
        }
        return 0;
    }

    private float findMinLbs(List<WeightMeasurementApiModel> values) {
        // Pound version of the minimum: 159.6 gives 160 - 10 = 150. Results at or below zero, and
        // an empty list, give 0.
        Optional<WeightMeasurementApiModel> min = values.stream().min((t1, t2) -> (int)(t1.weightLbs - t2.weightLbs));
        if (min.isPresent()) {
            int min_final = (int)(double)Math.round(min.get().weightLbs/10)*10 - 10;
            if (min_final <= 0) {
                return 0;
            }
            return min_final;
        }
        return 0;
    }

    /**
     * A chart point that carries its source measurement, which lets the x-axis formatter turn a
     * point back into its date text.
     */
    private class WeightEntry extends Entry {
        public WeightMeasurementApiModel weight;
        public WeightEntry(float x, float y, WeightMeasurementApiModel weight) {
            super(x, y);
            this.weight = weight;
        }
    }
}
