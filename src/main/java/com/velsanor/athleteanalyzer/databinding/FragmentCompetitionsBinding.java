/*
 * Binds the fragment_competitions layout: a RelativeLayout root holding two LinearLayouts, a
 * SwipeMenuListView and a TextViewSemiBold. inflate creates the tree and bind resolves the four
 * ids in order. It returns a binding only when every lookup finds its view, and otherwise throws
 * with the missing view's name.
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
import com.velsanor.athleteanalyzer.widget.TextViewSemiBold;

public final class FragmentCompetitionsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout btnAddCompetition;

  @NonNull
  public final LinearLayout layoutHeader;

  @NonNull
  public final SwipeMenuListView listCompetitions;

  @NonNull
  public final TextViewSemiBold txtCompetitionsHeader;

  private FragmentCompetitionsBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout btnAddCompetition, @NonNull LinearLayout layoutHeader,
      @NonNull SwipeMenuListView listCompetitions,
      @NonNull TextViewSemiBold txtCompetitionsHeader) {
    this.rootView = rootView;
    this.btnAddCompetition = btnAddCompetition;
    this.layoutHeader = layoutHeader;
    this.listCompetitions = listCompetitions;
    this.txtCompetitionsHeader = txtCompetitionsHeader;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCompetitionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and attach false, so the root is neither attached nor laid out against
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCompetitionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false so the value returned is the inflated root; attaching, if requested,
    // follows by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_competitions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCompetitionsBinding bind(@NonNull View rootView) {
    // Leaves the missingId block with the id of the first required view that is absent.
    int id;
    missingId: {
      // Checked first, so when several views are missing, btn_add_competition is the one the error
      // names.
      id = R.id.btn_add_competition;
      LinearLayout btnAddCompetition = rootView.findViewById(id);
      if (btnAddCompetition == null) {
        break missingId;
      }

      id = R.id.layout_header;
      LinearLayout layoutHeader = rootView.findViewById(id);
      if (layoutHeader == null) {
        break missingId;
      }

      id = R.id.list_competitions;
      SwipeMenuListView listCompetitions = rootView.findViewById(id);
      if (listCompetitions == null) {
        break missingId;
      }

      id = R.id.txt_competitions_header;
      TextViewSemiBold txtCompetitionsHeader = rootView.findViewById(id);
      if (txtCompetitionsHeader == null) {
        break missingId;
      }

      // All four lookups succeeded here; the root cast needs a RelativeLayout or it throws a
      // ClassCastException.
      return new FragmentCompetitionsBinding((RelativeLayout) rootView, btnAddCompetition,
          layoutHeader, listCompetitions, txtCompetitionsHeader);
    }
    // For example, if both LinearLayouts are present but list_competitions is missing, id equals
    // R.id.list_competitions, and txt_competitions_header is never looked up because the break
    // skips it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
