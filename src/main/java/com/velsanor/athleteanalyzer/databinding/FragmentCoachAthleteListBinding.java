/*
 * Binds the fragment_coach_athlete_list layout to an object that holds its LinearLayout and
 * ListView as final fields. inflate builds the tree and passes its root to bind. bind resolves
 * both views by id before the private constructor runs, so the caller gets either a complete
 * binding or an exception.
 */
package com.velsanor.athleteanalyzer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velsanor.athleteanalyzer.R;

public final class FragmentCoachAthleteListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout layoutAthleteList;

  @NonNull
  public final ListView listAthletes;

  private FragmentCoachAthleteListBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout layoutAthleteList, @NonNull ListView listAthletes) {
    this.rootView = rootView;
    this.layoutAthleteList = layoutAthleteList;
    this.listAthletes = listAthletes;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCoachAthleteListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given a container's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCoachAthleteListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_coach_athlete_list, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which needs a non-null parent; adding the root
      // after inflation keeps the value handed to bind as the root, not parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCoachAthleteListBinding bind(@NonNull View rootView) {
    // Leaves the missingId block with the id of the first required view that is absent.
    int id;
    missingId: {
      id = R.id.layout_athlete_list;
      LinearLayout layoutAthleteList = rootView.findViewById(id);
      if (layoutAthleteList == null) {
        break missingId;
      }

      id = R.id.list_athletes;
      ListView listAthletes = rootView.findViewById(id);
      if (listAthletes == null) {
        break missingId;
      }

      return new FragmentCoachAthleteListBinding((RelativeLayout) rootView, layoutAthleteList,
          listAthletes);
    }
    // id still holds the view that failed: with layout_athlete_list present and list_athletes
    // absent, the second lookup breaks out and the message names list_athletes.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
