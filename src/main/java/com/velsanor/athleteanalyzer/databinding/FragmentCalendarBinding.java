/*
 * Binds the fragment_calendar layout: a RelativeLayout root holding a tab bar frame, a
 * CustomTabLayout, a NonSwipeableViewPager, a bottom-sheet frame and a date text. inflate produces
 * the root and passes it to bind. bind resolves five ids in order and builds the binding only if
 * all of them exist; otherwise it names the first missing id in a NullPointerException. Callers
 * then work through the typed fields.
 */
package com.velsanor.athleteanalyzer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velsanor.athleteanalyzer.R;
import com.velsanor.athleteanalyzer.widget.CustomTabLayout;
import com.velsanor.athleteanalyzer.widget.NonSwipeableViewPager;

public final class FragmentCalendarBinding implements ViewBinding {
  /**
   * This is the RelativeLayout cast from the view given to bind; getRoot returns it as is.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout layoutBottomSheet;

  @NonNull
  public final FrameLayout layoutTabBar;

  /**
   * The field is typed as the app's NonSwipeableViewPager, so a plain ViewPager under
   * pager_calendar_types fails the lookup assignment with ClassCastException.
   */
  @NonNull
  public final NonSwipeableViewPager pagerCalendarTypes;

  @NonNull
  public final CustomTabLayout tabCalendarTypes;

  @NonNull
  public final TextView txtCurrentCalendarDate;

  /**
   * The argument order here must follow the lookup order in bind. The two FrameLayout parameters
   * share a type, so swapping them would still compile.
   */
  private FragmentCalendarBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout layoutBottomSheet, @NonNull FrameLayout layoutTabBar,
      @NonNull NonSwipeableViewPager pagerCalendarTypes,
      @NonNull CustomTabLayout tabCalendarTypes, @NonNull TextView txtCurrentCalendarDate) {
    this.rootView = rootView;
    this.layoutBottomSheet = layoutBottomSheet;
    this.layoutTabBar = layoutTabBar;
    this.pagerCalendarTypes = pagerCalendarTypes;
    this.tabCalendarTypes = tabCalendarTypes;
    this.txtCurrentCalendarDate = txtCurrentCalendarDate;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes wait until the view is added to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // This inflates unattached so that bind receives the layout root; attachToRoot true would
    // return parent instead.
    View root = inflater.inflate(R.layout.fragment_calendar, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCalendarBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    missingId: {
      id = R.id.layout_bottom_sheet;
      FrameLayout layoutBottomSheet = rootView.findViewById(id);
      if (layoutBottomSheet == null) {
        break missingId;
      }

      id = R.id.layout_tab_bar;
      FrameLayout layoutTabBar = rootView.findViewById(id);
      if (layoutTabBar == null) {
        break missingId;
      }

      id = R.id.pager_calendar_types;
      NonSwipeableViewPager pagerCalendarTypes = rootView.findViewById(id);
      if (pagerCalendarTypes == null) {
        break missingId;
      }

      id = R.id.tab_calendar_types;
      CustomTabLayout tabCalendarTypes = rootView.findViewById(id);
      if (tabCalendarTypes == null) {
        break missingId;
      }

      id = R.id.txt_current_calendar_date;
      TextView txtCurrentCalendarDate = rootView.findViewById(id);
      if (txtCurrentCalendarDate == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after all five children are found, so a missing
      // child is reported before a wrong root type.
      return new FragmentCalendarBinding((RelativeLayout) rootView, layoutBottomSheet, layoutTabBar,
          pagerCalendarTypes, tabCalendarTypes, txtCurrentCalendarDate);
    }
    // For example, a missing tab bar gives a message ending in id/layout_tab_bar, and the three
    // later ids are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
