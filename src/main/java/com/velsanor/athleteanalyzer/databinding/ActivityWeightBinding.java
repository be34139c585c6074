/*
 * Binds the views of R.layout.activity_weight into final fields of one object: buttons, a
 * LineChart, two NumberPickers, a ListView, edit fields and text labels. Both inflate overloads
 * build the tree and hand its root to bind. bind resolves each child by id in a fixed order and
 * stops at the first one that is absent, so a returned binding has every public field non-null.
 * layoutMain and the private rootView refer to the same RelativeLayout.
 */
package com.velsanor.athleteanalyzer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.github.mikephil.charting.charts.LineChart;
import com.velsanor.athleteanalyzer.R;

public final class ActivityWeightBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout btnAddWeight;

  @NonNull
  public final LinearLayout btnBack;

  @NonNull
  public final Button btnCancelWeight;

  @NonNull
  public final Button btnSaveWeight;

  @NonNull
  public final LineChart chartWeight;

  @NonNull
  public final NumberPicker decimal;

  /**
   * Same object as rootView: bind assigns the root itself instead of looking up a child.
   */
  @NonNull
  public final RelativeLayout layoutMain;

  @NonNull
  public final RelativeLayout layoutReportWeight;

  @NonNull
  public final ListView listWeights;

  @NonNull
  public final NumberPicker main;

  @NonNull
  public final EditText textBodyFat;

  @NonNull
  public final EditText textHeight;

  @NonNull
  public final TextView txtLatestDate;

  @NonNull
  public final TextView txtLatestWeight;

  @NonNull
  public final TextView txtLengthUnit;

  /**
   * Private, so bind is the only way to get an instance, and every field is assigned exactly once
   * here.
   */
  private ActivityWeightBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout btnAddWeight, @NonNull LinearLayout btnBack,
      @NonNull Button btnCancelWeight, @NonNull Button btnSaveWeight,
      @NonNull LineChart chartWeight, @NonNull NumberPicker decimal,
      @NonNull RelativeLayout layoutMain, @NonNull RelativeLayout layoutReportWeight,
      @NonNull ListView listWeights, @NonNull NumberPicker main, @NonNull EditText textBodyFat,
      @NonNull EditText textHeight, @NonNull TextView txtLatestDate,
      @NonNull TextView txtLatestWeight, @NonNull TextView txtLengthUnit) {
    this.rootView = rootView;
    this.btnAddWeight = btnAddWeight;
    this.btnBack = btnBack;
    this.btnCancelWeight = btnCancelWeight;
    this.btnSaveWeight = btnSaveWeight;
    this.chartWeight = chartWeight;
    this.decimal = decimal;
    this.layoutMain = layoutMain;
    this.layoutReportWeight = layoutReportWeight;
    this.listWeights = listWeights;
    this.main = main;
    this.textBodyFat = textBodyFat;
    this.textHeight = textHeight;
    this.txtLatestDate = txtLatestDate;
    this.txtLatestWeight = txtLatestWeight;
    this.txtLengthUnit = txtLengthUnit;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWeightBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached tree: with no parent, the root's own layout attributes such as width
    // and height are not turned into LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWeightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; attaching, if asked for, is done by the addView below.
    View root = inflater.inflate(R.layout.activity_weight, parent, false);
    // Runs after inflation, so attachToParent true with a null parent throws NullPointerException
    // at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWeightBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id for the error message.
    int id;
    missingId: {
      // Lookups run in this fixed order, so when several views are missing only the first in this
      // order is reported.
      id = R.id.btn_add_weight;
      LinearLayout btnAddWeight = (LinearLayout) rootView.findViewById(id);
      if (btnAddWeight == null) {
        break missingId;
      }

      id = R.id.btn_back;
      LinearLayout btnBack = (LinearLayout) rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_cancel_weight;
      Button btnCancelWeight = (Button) rootView.findViewById(id);
      if (btnCancelWeight == null) {
        break missingId;
      }

      id = R.id.btn_save_weight;
      Button btnSaveWeight = (Button) rootView.findViewById(id);
      if (btnSaveWeight == null) {
        break missingId;
      }

      id = R.id.chart_weight;
      // The cast needs the view under this id to be the charting library's LineChart; a view of
      // another class with this id makes bind throw ClassCastException instead of the missing-view
      // error.
      LineChart chartWeight = (LineChart) rootView.findViewById(id);
      if (chartWeight == null) {
        break missingId;
      }

      id = R.id.decimal;
      NumberPicker decimal = (NumberPicker) rootView.findViewById(id);
      if (decimal == null) {
        break missingId;
      }

      // The root is used directly, with no lookup, so this step cannot fail and id keeps its
      // previous value; it also casts rootView to RelativeLayout, which the constructor call
      // repeats.
      RelativeLayout layoutMain = (RelativeLayout) rootView;

      id = R.id.layout_report_weight;
      RelativeLayout layoutReportWeight = (RelativeLayout) rootView.findViewById(id);
      if (layoutReportWeight == null) {
        break missingId;
      }

      id = R.id.list_weights;
      ListView listWeights = (ListView) rootView.findViewById(id);
      if (listWeights == null) {
        break missingId;
      }

      id = R.id.main;
      NumberPicker main = (NumberPicker) rootView.findViewById(id);
      if (main == null) {
        break missingId;
      }

      id = R.id.text_body_fat;
      EditText textBodyFat = (EditText) rootView.findViewById(id);
      if (textBodyFat == null) {
        break missingId;
      }

      id = R.id.text_height;
      EditText textHeight = (EditText) rootView.findViewById(id);
      if (textHeight == null) {
        break missingId;
      }

      id = R.id.txt_latest_date;
      TextView txtLatestDate = (TextView) rootView.findViewById(id);
      if (txtLatestDate == null) {
        break missingId;
      }

      id = R.id.txt_latest_weight;
      TextView txtLatestWeight = (TextView) rootView.findViewById(id);
      if (txtLatestWeight == null) {
        break missingId;
      }

      id = R.id.txt_length_unit;
      TextView txtLengthUnit = (TextView) rootView.findViewById(id);
      if (txtLengthUnit == null) {
        break missingId;
      }

      return new ActivityWeightBinding((RelativeLayout) rootView, btnAddWeight, btnBack,
          btnCancelWeight, btnSaveWeight, chartWeight, decimal, layoutMain, layoutReportWeight,
          listWeights, main, textBodyFat, textHeight, txtLatestDate, txtLatestWeight, txtLengthUnit);
    }
    // Example: if btn_cancel_weight is absent, id still holds R.id.btn_cancel_weight from its
    // step, so the message ends with that entry's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
