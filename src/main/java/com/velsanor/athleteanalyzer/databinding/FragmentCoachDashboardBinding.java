/*
 * Binds the fragment_coach_dashboard layout, holding nine views under a RelativeLayout root:
 * frame, linear and relative layouts, a NonSwipeableViewPager, a CustomTabLayout and a
 * TextViewMedium. inflate creates the tree and bind resolves the nine ids one after another in a
 * fixed order. The binding is constructed only when none of them is null. Because the constructor
 * is private and every field is final, a binding's views are fixed for its lifetime, so after a
 * re-inflation an old binding still points at the old views.
 */
package com.velsanor.athleteanalyzer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velsanor.athleteanalyzer.R;
import com.velsanor.athleteanalyzer.widget.CustomTabLayout;
import com.velsanor.athleteanalyzer.widget.NonSwipeableViewPager;
import com.velsanor.athleteanalyzer.widget.TextViewMedium;

public final class FragmentCoachDashboardBinding implements ViewBinding {
  /**
   * Private root returned by getRoot; it is the view passed to bind, cast to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout layoutBottomSheet;

  @NonNull
  public final LinearLayout layoutHeader;

  @NonNull
  public final LinearLayout layoutInviteRows;

  @NonNull
  public final RelativeLayout layoutInviteUsers;

  @NonNull
  public final FrameLayout layoutNotification;

  @NonNull
  public final FrameLayout layoutTabBar;

  @NonNull
  public final NonSwipeableViewPager pagerAthleteGroups;

  @NonNull
  public final CustomTabLayout tabAthleteGroups;

  @NonNull
  public final TextViewMedium txtNotifCount;

  private FragmentCoachDashboardBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout layoutBottomSheet, @NonNull LinearLayout layoutHeader,
      @NonNull LinearLayout layoutInviteRows, @NonNull RelativeLayout layoutInviteUsers,
      @NonNull FrameLayout layoutNotification, @NonNull FrameLayout layoutTabBar,
      @NonNull NonSwipeableViewPager pagerAthleteGroups, @NonNull CustomTabLayout tabAthleteGroups,
      @NonNull TextViewMedium txtNotifCount) {
    this.rootView = rootView;
    this.layoutBottomSheet = layoutBottomSheet;
    this.layoutHeader = layoutHeader;
    this.layoutInviteRows = layoutInviteRows;
    this.layoutInviteUsers = layoutInviteUsers;
    this.layoutNotification = layoutNotification;
    this.layoutTabBar = layoutTabBar;
    this.pagerAthleteGroups = pagerAthleteGroups;
    this.tabAthleteGroups = tabAthleteGroups;
    this.txtNotifCount = txtNotifCount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCoachDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is left unattached and receives no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCoachDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params; with attach false, inflate returns the root. The
    // manual addView below attaches it when asked and then requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_coach_dashboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCoachDashboardBinding bind(@NonNull View rootView) {
    // Leaves the missingId block with the id of the first required view that is absent.
    int id;
    missingId: {
      // Lookups run in this order, so when several views are missing the error names the earliest
      // one, starting with layout_bottom_sheet.
      id = R.id.layout_bottom_sheet;
      FrameLayout layoutBottomSheet = rootView.findViewById(id);
      if (layoutBottomSheet == null) {
        break missingId;
      }

      id = R.id.layout_header;
      LinearLayout layoutHeader = rootView.findViewById(id);
      if (layoutHeader == null) {
        break missingId;
      }

      id = R.id.layout_invite_rows;
      LinearLayout layoutInviteRows = rootView.findViewById(id);
      if (layoutInviteRows == null) {
        break missingId;
      }

      id = R.id.layout_invite_users;
      RelativeLayout layoutInviteUsers = rootView.findViewById(id);
      if (layoutInviteUsers == null) {
        break missingId;
      }

      id = R.id.layout_notification;
      FrameLayout layoutNotification = rootView.findViewById(id);
      if (layoutNotification == null) {
        break missingId;
      }

      id = R.id.layout_tab_bar;
      FrameLayout layoutTabBar = rootView.findViewById(id);
      if (layoutTabBar == null) {
        break missingId;
      }

      id = R.id.pager_athlete_groups;
      // findViewById searches the root and all its descendants, so these ids may sit at any depth
      // of the layout.
      NonSwipeableViewPager pagerAthleteGroups = rootView.findViewById(id);
      if (pagerAthleteGroups == null) {
        break missingId;
      }

      id = R.id.tab_athlete_groups;
      CustomTabLayout tabAthleteGroups = rootView.findViewById(id);
      if (tabAthleteGroups == null) {
        break missingId;
      }

      id = R.id.txt_notif_count;
      TextViewMedium txtNotifCount = rootView.findViewById(id);
      if (txtNotifCount == null) {
        break missingId;
      }

      // Reached only after all nine lookups returned non-null; the root must be a RelativeLayout
      // for this cast to succeed.
      return new FragmentCoachDashboardBinding((RelativeLayout) rootView, layoutBottomSheet,
          layoutHeader, layoutInviteRows, layoutInviteUsers, layoutNotification, layoutTabBar,
          pagerAthleteGroups, tabAthleteGroups, txtNotifCount);
    }
    // For example, if the first eight views are found but txt_notif_count is not, id equals
    // R.id.txt_notif_count and the thrown message carries that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
