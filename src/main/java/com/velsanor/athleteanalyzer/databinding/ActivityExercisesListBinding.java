/*
 * Holds direct references to the views of the exercises list layout so callers need no repeated
 * lookups. Both inflate methods build the layout and pass its root to bind. bind looks up six
 * child views by ID in a fixed order and hands them to the private constructor. A binding
 * therefore exists only after every required view was found; otherwise bind throws instead of
 * returning one with gaps.
 */
package com.velsanor.athleteanalyzer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.velsanor.athleteanalyzer.R;
import com.velsanor.athleteanalyzer.widget.EditTextRegular;
import com.velsanor.athleteanalyzer.widget.TextViewMedium;

public final class ActivityExercisesListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextViewMedium btnAddNewExercise;

  @NonNull
  public final LinearLayout btnBack;

  @NonNull
  public final EditTextRegular edtSearchExercise;

  @NonNull
  public final LinearLayout layoutHeader;

  @NonNull
  public final ListView listExercises;

  @NonNull
  public final SwipeRefreshLayout swipeLayout;

  private ActivityExercisesListBinding(@NonNull LinearLayout rootView,
      @NonNull TextViewMedium btnAddNewExercise, @NonNull LinearLayout btnBack,
      @NonNull EditTextRegular edtSearchExercise, @NonNull LinearLayout layoutHeader,
      @NonNull ListView listExercises, @NonNull SwipeRefreshLayout swipeLayout) {
    this.rootView = rootView;
    this.btnAddNewExercise = btnAddNewExercise;
    this.btnBack = btnBack;
    this.edtSearchExercise = edtSearchExercise;
    this.layoutHeader = layoutHeader;
    this.listExercises = listExercises;
    this.swipeLayout = swipeLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExercisesListBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root comes back detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExercisesListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so inflate returns the layout's own root rather than the parent;
    // a given parent only supplies layout parameters, and attaching is done by hand below, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_exercises_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExercisesListBinding bind(@NonNull View rootView) {
    // Holds the ID currently being looked up, so after a break it still names the first missing
    // view.
    int id;
    missingId: {
      id = R.id.btn_add_new_exercise;
      TextViewMedium btnAddNewExercise = rootView.findViewById(id);
      if (btnAddNewExercise == null) {
        break missingId;
      }

      id = R.id.btn_back;
      LinearLayout btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.edt_search_exercise;
      EditTextRegular edtSearchExercise = rootView.findViewById(id);
      if (edtSearchExercise == null) {
        break missingId;
      }

      id = R.id.layout_header;
      LinearLayout layoutHeader = rootView.findViewById(id);
      if (layoutHeader == null) {
        break missingId;
      }

      id = R.id.list_exercises;
      ListView listExercises = rootView.findViewById(id);
      if (listExercises == null) {
        break missingId;
      }

      id = R.id.swipe_layout;
      SwipeRefreshLayout swipeLayout = rootView.findViewById(id);
      if (swipeLayout == null) {
        break missingId;
      }

      return new ActivityExercisesListBinding((LinearLayout) rootView, btnAddNewExercise, btnBack,
          edtSearchExercise, layoutHeader, listExercises, swipeLayout);
    }
    // Turns the numeric ID into its readable resource name, ending in id/list_exercises when that
    // view is the one absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
