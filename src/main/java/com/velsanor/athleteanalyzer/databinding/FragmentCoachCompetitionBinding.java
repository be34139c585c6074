/*
 * Binds the fragment_coach_competition layout, exposing a LinearLayout and a SwipeMenuListView as
 * final fields. inflate produces the tree and bind checks both ids in order. The binding is
 * created only after both lookups succeed; otherwise bind throws with the missing view's name.
 */
package com.velsanor.athleteanalyzer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.velsanor.athleteanalyzer.R;

public final class FragmentCoachCompetitionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout btnAddCompetition;

  @NonNull
  public final SwipeMenuListView listCompetitions;

  private FragmentCoachCompetitionBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout btnAddCompetition, @NonNull SwipeMenuListView listCompetitions) {
    this.rootView = rootView;
    this.btnAddCompetition = btnAddCompetition;
    this.listCompetitions = listCompetitions;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCoachCompetitionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCoachCompetitionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced false so inflate returns the inflated root, with parent's layout params,
    // rather than parent itself.
    View root = inflater.inflate(R.layout.fragment_coach_competition, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCoachCompetitionBinding bind(@NonNull View rootView) {
    // Leaves the missingId block with the id of the first required view that is absent.
    int id;
    missingId: {
      id = R.id.btn_add_competition;
      // The view is stored as a LinearLayout, so the layout must declare btn_add_competition with
      // that type or a subclass, or this assignment fails with a ClassCastException.
      LinearLayout btnAddCompetition = rootView.findViewById(id);
      if (btnAddCompetition == null) {
        break missingId;
      }

      id = R.id.list_competitions;
      SwipeMenuListView listCompetitions = rootView.findViewById(id);
      if (listCompetitions == null) {
        break missingId;
      }

      return new FragmentCoachCompetitionBinding((RelativeLayout) rootView, btnAddCompetition,
          listCompetitions);
    }
    // For example, if btn_add_competition resolves but list_competitions returns null, id equals
    // R.id.list_competitions here and getResourceName turns it into the readable name in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
