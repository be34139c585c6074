/*
 * Binds the fragment_dashboard_card layout: a CardView, a LineChart, a LinearLayout, three
 * TextViews and an UnderlinedTextView under a RelativeLayout root. inflate builds the tree and
 * passes the root to bind. bind looks up the seven ids in order and calls the private constructor
 * only when all are found. A caller therefore gets either a full binding or an exception naming
 * the first absent view.
 */
package com.velsanor.athleteanalyzer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.github.mikephil.charting.charts.LineChart;
import com.velsanor.athleteanalyzer.R;
import com.velsanor.athleteanalyzer.widget.UnderlinedTextView;

public final class FragmentDashboardCardBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cardViewMain;

  /**
   * Held as the charting library's LineChart, so the layout must declare chart_wellness_card with
   * that type or a subclass.
   */
  @NonNull
  public final LineChart chartWellnessCard;

  @NonNull
  public final LinearLayout layoutMain;

  @NonNull
  public final TextView txtCurrentDate;

  @NonNull
  public final TextView txtCurrentValue;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final UnderlinedTextView txtView;

  private FragmentDashboardCardBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView cardViewMain, @NonNull LineChart chartWellnessCard,
      @NonNull LinearLayout layoutMain, @NonNull TextView txtCurrentDate,
      @NonNull TextView txtCurrentValue, @NonNull TextView txtTitle,
      @NonNull UnderlinedTextView txtView) {
    this.rootView = rootView;
    this.cardViewMain = cardViewMain;
    this.chartWellnessCard = chartWellnessCard;
    this.layoutMain = layoutMain;
    this.txtCurrentDate = txtCurrentDate;
    this.txtCurrentValue = txtCurrentValue;
    this.txtTitle = txtTitle;
    this.txtView = txtView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDashboardCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached and no container layout params are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDashboardCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate with attach false returns the root itself, which is what bind expects; addView below
    // attaches it when asked and then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_dashboard_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDashboardCardBinding bind(@NonNull View rootView) {
    // Leaves the missingId block with the id of the first required view that is absent.
    int id;
    missingId: {
      id = R.id.card_view_main;
      // Each lookup searches the root and its descendants, in the order shown; that order decides
      // which id is reported when more than one is missing.
      CardView cardViewMain = rootView.findViewById(id);
      if (cardViewMain == null) {
        break missingId;
      }

      id = R.id.chart_wellness_card;
      LineChart chartWellnessCard = rootView.findViewById(id);
      if (chartWellnessCard == null) {
        break missingId;
      }

      id = R.id.layout_main;
      LinearLayout layoutMain = rootView.findViewById(id);
      if (layoutMain == null) {
        break missingId;
      }

      id = R.id.txt_current_date;
      TextView txtCurrentDate = rootView.findViewById(id);
      if (txtCurrentDate == null) {
        break missingId;
      }

      id = R.id.txt_current_value;
      TextView txtCurrentValue = rootView.findViewById(id);
      if (txtCurrentValue == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = rootView.findViewById(id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.txt_view;
      UnderlinedTextView txtView = rootView.findViewById(id);
      if (txtView == null) {
        break missingId;
      }

      return new FragmentDashboardCardBinding((RelativeLayout) rootView, cardViewMain,
          chartWellnessCard, layoutMain, txtCurrentDate, txtCurrentValue, txtTitle, txtView);
    }
    // For example, if txt_current_date is absent, id equals R.id.txt_current_date, the lookups for
    // txt_current_value, txt_title and txt_view are skipped, and its resource name ends the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
