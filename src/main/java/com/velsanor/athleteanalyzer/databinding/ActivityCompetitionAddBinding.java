/*
 * Gives typed, final access to the fourteen views of the add-competition layout, including
 * separate day, month and year spinners, so callers need not look them up by id. Both inflate
 * methods read the layout and pass its root to bind, which may also be called on a root inflated
 * elsewhere. bind is the only caller of the private constructor, so each instance holds views
 * already checked to exist. Nothing else is stored, and getRoot returns the top RelativeLayout.
 */
package com.velsanor.athleteanalyzer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velsanor.athleteanalyzer.R;
import com.velsanor.athleteanalyzer.widget.EditTextRegular;
import com.velsanor.athleteanalyzer.widget.TextViewMedium;
import com.velsanor.athleteanalyzer.widget.TextViewRegular;
import com.velsanor.athleteanalyzer.widget.TextViewSemiBold;

public final class ActivityCompetitionAddBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout btnBack;

  @NonNull
  public final TextViewSemiBold btnSaveCompetition;

  @NonNull
  public final EditTextRegular edtCompetitionName;

  @NonNull
  public final EditTextRegular edtLinkToCompetitionReport;

  @NonNull
  public final TextViewRegular edtLocation;

  @NonNull
  public final ImageView imgMenuCalendar;

  @NonNull
  public final LinearLayout layoutHeader;

  /**
   * Day, month and year are three independent spinners; nothing here links them, so checking that
   * the chosen day exists in the chosen month is left to whoever reads them.
   */
  @NonNull
  public final Spinner spinCompetitionDay;

  @NonNull
  public final Spinner spinCompetitionMonth;

  @NonNull
  public final Spinner spinCompetitionYear;

  @NonNull
  public final TextViewMedium txtCategory;

  @NonNull
  public final TextViewMedium txtLevel;

  @NonNull
  public final TextViewMedium txtResults;

  @NonNull
  public final TextViewMedium txtWeightClass;

  /**
   * Private, so the only instances are those bind builds after every lookup has succeeded.
   */
  private ActivityCompetitionAddBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout btnBack, @NonNull TextViewSemiBold btnSaveCompetition,
      @NonNull EditTextRegular edtCompetitionName,
      @NonNull EditTextRegular edtLinkToCompetitionReport, @NonNull TextViewRegular edtLocation,
      @NonNull ImageView imgMenuCalendar, @NonNull LinearLayout layoutHeader,
      @NonNull Spinner spinCompetitionDay, @NonNull Spinner spinCompetitionMonth,
      @NonNull Spinner spinCompetitionYear, @NonNull TextViewMedium txtCategory,
      @NonNull TextViewMedium txtLevel, @NonNull TextViewMedium txtResults,
      @NonNull TextViewMedium txtWeightClass) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnSaveCompetition = btnSaveCompetition;
    this.edtCompetitionName = edtCompetitionName;
    this.edtLinkToCompetitionReport = edtLinkToCompetitionReport;
    this.edtLocation = edtLocation;
    this.imgMenuCalendar = imgMenuCalendar;
    this.layoutHeader = layoutHeader;
    this.spinCompetitionDay = spinCompetitionDay;
    this.spinCompetitionMonth = spinCompetitionMonth;
    this.spinCompetitionYear = spinCompetitionYear;
    this.txtCategory = txtCategory;
    this.txtLevel = txtLevel;
    this.txtResults = txtResults;
    this.txtWeightClass = txtWeightClass;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same object bind cast and stored; the RelativeLayout return type spares callers
    // a cast.
    return rootView;
  }

  @NonNull
  public static ActivityCompetitionAddBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, container-dependent layout attributes on the root are not turned into layout
    // params until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCompetitionAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false; the parent only shapes the root's layout params, and attaching
    // is done by the explicit addView below.
    View root = inflater.inflate(R.layout.activity_competition_add, parent, false);
    // addView is called on parent directly, so passing true here needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCompetitionAddBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order and each sets id first, so a break leaves id on the first absent
    // view. With txt_category and txt_level both missing, the message names txt_category only.
    missingId: {
      id = R.id.btn_back;
      LinearLayout btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_save_competition;
      TextViewSemiBold btnSaveCompetition = rootView.findViewById(id);
      if (btnSaveCompetition == null) {
        break missingId;
      }

      id = R.id.edt_competition_name;
      EditTextRegular edtCompetitionName = rootView.findViewById(id);
      if (edtCompetitionName == null) {
        break missingId;
      }

      id = R.id.edt_link_to_competition_report;
      EditTextRegular edtLinkToCompetitionReport = rootView.findViewById(id);
      if (edtLinkToCompetitionReport == null) {
        break missingId;
      }

      id = R.id.edt_location;
      TextViewRegular edtLocation = rootView.findViewById(id);
      if (edtLocation == null) {
        break missingId;
      }

      id = R.id.img_menu_calendar;
      ImageView imgMenuCalendar = rootView.findViewById(id);
      if (imgMenuCalendar == null) {
        break missingId;
      }

      id = R.id.layout_header;
      LinearLayout layoutHeader = rootView.findViewById(id);
      if (layoutHeader == null) {
        break missingId;
      }

      id = R.id.spin_competition_day;
      Spinner spinCompetitionDay = rootView.findViewById(id);
      if (spinCompetitionDay == null) {
        break missingId;
      }

      id = R.id.spin_competition_month;
      Spinner spinCompetitionMonth = rootView.findViewById(id);
      if (spinCompetitionMonth == null) {
        break missingId;
      }

      id = R.id.spin_competition_year;
      Spinner spinCompetitionYear = rootView.findViewById(id);
      if (spinCompetitionYear == null) {
        break missingId;
      }

      id = R.id.txt_category;
      TextViewMedium txtCategory = rootView.findViewById(id);
      if (txtCategory == null) {
        break missingId;
      }

      id = R.id.txt_level;
      TextViewMedium txtLevel = rootView.findViewById(id);
      if (txtLevel == null) {
        break missingId;
      }

      id = R.id.txt_results;
      TextViewMedium txtResults = rootView.findViewById(id);
      if (txtResults == null) {
        break missingId;
      }

      id = R.id.txt_weight_class;
      TextViewMedium txtWeightClass = rootView.findViewById(id);
      if (txtWeightClass == null) {
        break missingId;
      }

      // The root is cast only here, after all fourteen lookups, so a root of another type passes
      // every check and then fails with ClassCastException instead of the missing-view message.
      return new ActivityCompetitionAddBinding((RelativeLayout) rootView, btnBack, btnSaveCompetition,
          edtCompetitionName, edtLinkToCompetitionReport, edtLocation, imgMenuCalendar, layoutHeader,
          spinCompetitionDay, spinCompetitionMonth, spinCompetitionYear, txtCategory, txtLevel,
          txtResults, txtWeightClass);
    }
    // For a missing txt_weight_class the message ends in
    // com.velsanor.athleteanalyzer:id/txt_weight_class, the "package:type/entry" form from
    // getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is thrown on the first miss, so fixing one reported id may reveal the next
    // missing view on the following run.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
