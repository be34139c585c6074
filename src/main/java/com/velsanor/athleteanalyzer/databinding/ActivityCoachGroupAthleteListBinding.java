/*
 * Gives typed, final access to the views of the coach group athlete list layout so callers need
 * not look each one up by id. Both inflate methods read the layout and hand its root to bind, and
 * bind can also be called on a root inflated elsewhere. bind is the only caller of the private
 * constructor, so every instance has passed its checks. An instance keeps nothing but the view
 * references, and getRoot returns the top RelativeLayout.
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
import com.velsanor.athleteanalyzer.widget.TextViewSemiBold;
import com.makeramen.roundedimageview.RoundedImageView;

public final class ActivityCoachGroupAthleteListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout btnBack;

  /**
   * Holds the same object as rootView, because bind takes it from the cast root instead of
   * searching for it.
   */
  @NonNull
  public final RelativeLayout coachViewingAthleteLayout;

  @NonNull
  public final RoundedImageView imgSelectedAthlete;

  @NonNull
  public final LinearLayout layoutHeader;

  @NonNull
  public final FrameLayout layoutTabBar;

  @NonNull
  public final NonSwipeableViewPager pagerAthleteViews;

  @NonNull
  public final CustomTabLayout tabAthleteViews;

  @NonNull
  public final TextViewSemiBold txtUserName;

  /**
   * Private so instances come only from bind, which means every field has been found non-null
   * before it is stored.
   */
  private ActivityCoachGroupAthleteListBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout btnBack, @NonNull RelativeLayout coachViewingAthleteLayout,
      @NonNull RoundedImageView imgSelectedAthlete, @NonNull LinearLayout layoutHeader,
      @NonNull FrameLayout layoutTabBar, @NonNull NonSwipeableViewPager pagerAthleteViews,
      @NonNull CustomTabLayout tabAthleteViews, @NonNull TextViewSemiBold txtUserName) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.coachViewingAthleteLayout = coachViewingAthleteLayout;
    this.imgSelectedAthlete = imgSelectedAthlete;
    this.layoutHeader = layoutHeader;
    this.layoutTabBar = layoutTabBar;
    this.pagerAthleteViews = pagerAthleteViews;
    this.tabAthleteViews = tabAthleteViews;
    this.txtUserName = txtUserName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCoachGroupAthleteListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout attributes on the root that depend on a container are not turned into
    // layout params; use the three-argument form when the future parent is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCoachGroupAthleteListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. The parent still lets the inflater build layout params of
    // the parent's type, and attaching happens separately below, so a true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_coach_group_athlete_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCoachGroupAthleteListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id before checking, so a break leaves id naming the first absent view;
    // with img_selected_athlete and txt_user_name both absent, only img_selected_athlete is
    // reported.
    missingId: {
      id = R.id.btn_back;
      LinearLayout btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      // No lookup here: the root is cast at once, so a root that is not a RelativeLayout throws
      // ClassCastException at this line, before the remaining ids are checked.
      RelativeLayout coachViewingAthleteLayout = (RelativeLayout) rootView;

      id = R.id.img_selected_athlete;
      RoundedImageView imgSelectedAthlete = rootView.findViewById(id);
      if (imgSelectedAthlete == null) {
        break missingId;
      }

      id = R.id.layout_header;
      LinearLayout layoutHeader = rootView.findViewById(id);
      if (layoutHeader == null) {
        break missingId;
      }

      id = R.id.layout_tab_bar;
      FrameLayout layoutTabBar = rootView.findViewById(id);
      if (layoutTabBar == null) {
        break missingId;
      }

      id = R.id.pager_athlete_views;
      NonSwipeableViewPager pagerAthleteViews = rootView.findViewById(id);
      if (pagerAthleteViews == null) {
        break missingId;
      }

      id = R.id.tab_athlete_views;
      CustomTabLayout tabAthleteViews = rootView.findViewById(id);
      if (tabAthleteViews == null) {
        break missingId;
      }

      id = R.id.txt_user_name;
      TextViewSemiBold txtUserName = rootView.findViewById(id);
      if (txtUserName == null) {
        break missingId;
      }

      return new ActivityCoachGroupAthleteListBinding((RelativeLayout) rootView, btnBack,
          coachViewingAthleteLayout, imgSelectedAthlete, layoutHeader, layoutTabBar,
          pagerAthleteViews, tabAthleteViews, txtUserName);
    }
    // getResourceName returns "package:type/entry", e.g.
    // com.velsanor.athleteanalyzer:id/txt_user_name when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout that drops or renames a required view therefore fails at bind time with its id in
    // the message, not later when the field is used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
