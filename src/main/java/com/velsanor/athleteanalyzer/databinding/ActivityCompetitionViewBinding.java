/*
 * Gives typed, final access to the competition view layout, whose views include a
 * SwipeMenuListView for the competition's matches and text views for its name and date. Both
 * inflate methods read the layout and pass its root to bind, which also accepts a root inflated
 * elsewhere. bind is the only caller of the private constructor, so every instance holds views
 * already found to exist. Nothing besides those references is kept.
 */
package com.velsanor.athleteanalyzer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.velsanor.athleteanalyzer.R;
import com.velsanor.athleteanalyzer.widget.TextViewRegular;
import com.velsanor.athleteanalyzer.widget.TextViewSemiBold;

public final class ActivityCompetitionViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextViewSemiBold btnAddNewMatch;

  @NonNull
  public final LinearLayout btnBack;

  @NonNull
  public final ImageView btnEditCompetition;

  @NonNull
  public final LinearLayout layoutHeader;

  /**
   * A SwipeMenuListView from the baoyz library; filling it and setting its swipe menu are left to
   * the caller, since this binding only finds it.
   */
  @NonNull
  public final SwipeMenuListView listCompetitionMatches;

  @NonNull
  public final TextViewSemiBold txtCompetitionDate;

  @NonNull
  public final TextViewRegular txtCompetitionName;

  private ActivityCompetitionViewBinding(@NonNull RelativeLayout rootView,
      @NonNull TextViewSemiBold btnAddNewMatch, @NonNull LinearLayout btnBack,
      @NonNull ImageView btnEditCompetition, @NonNull LinearLayout layoutHeader,
      @NonNull SwipeMenuListView listCompetitionMatches,
      @NonNull TextViewSemiBold txtCompetitionDate,
      @NonNull TextViewRegular txtCompetitionName) {
    this.rootView = rootView;
    this.btnAddNewMatch = btnAddNewMatch;
    this.btnBack = btnBack;
    this.btnEditCompetition = btnEditCompetition;
    this.layoutHeader = layoutHeader;
    this.listCompetitionMatches = listCompetitionMatches;
    this.txtCompetitionDate = txtCompetitionDate;
    this.txtCompetitionName = txtCompetitionName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCompetitionViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, container-dependent layout attributes on the root are not turned into layout
    // params until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCompetitionViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false; the parent only shapes the root's layout params, and the
    // addView below does the attaching, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_competition_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCompetitionViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups go in field order and each sets id first, so a break leaves id on the first absent
    // view; with btn_back and txt_competition_date both missing, btn_back is named.
    missingId: {
      id = R.id.btn_add_new_match;
      TextViewSemiBold btnAddNewMatch = rootView.findViewById(id);
      if (btnAddNewMatch == null) {
        break missingId;
      }

      id = R.id.btn_back;
      LinearLayout btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_edit_competition;
      ImageView btnEditCompetition = rootView.findViewById(id);
      if (btnEditCompetition == null) {
        break missingId;
      }

      id = R.id.layout_header;
      LinearLayout layoutHeader = rootView.findViewById(id);
      if (layoutHeader == null) {
        break missingId;
      }

      id = R.id.list_competition_matches;
      SwipeMenuListView listCompetitionMatches = rootView.findViewById(id);
      if (listCompetitionMatches == null) {
        break missingId;
      }

      id = R.id.txt_competition_date;
      TextViewSemiBold txtCompetitionDate = rootView.findViewById(id);
      if (txtCompetitionDate == null) {
        break missingId;
      }

      id = R.id.txt_competition_name;
      TextViewRegular txtCompetitionName = rootView.findViewById(id);
      if (txtCompetitionName == null) {
        break missingId;
      }

      // The cast comes only after all seven lookups, so a root of another type fails here with
      // ClassCastException.
      return new ActivityCompetitionViewBinding((RelativeLayout) rootView, btnAddNewMatch, btnBack,
          btnEditCompetition, layoutHeader, listCompetitionMatches, txtCompetitionDate,
          txtCompetitionName);
    }
    // For a missing list the message ends in
    // com.velsanor.athleteanalyzer:id/list_competition_matches.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing at bind time means a caller never receives a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
