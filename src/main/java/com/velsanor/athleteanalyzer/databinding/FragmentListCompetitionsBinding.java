/*
 * Binds the fragment_list_competitions layout, whose root is a FrameLayout, to two typed view
 * fields. inflate builds the tree detached, attaches it to a parent only when asked, and passes
 * the root to bind. bind finds both views or throws an exception naming the missing one.
 */
package com.velsanor.athleteanalyzer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velsanor.athleteanalyzer.R;

public final class FragmentListCompetitionsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout layoutCompetitions;

  @NonNull
  public final TextView txtEmpty;

  /**
   * Only bind calls this, after confirming that both views were found.
   */
  private FragmentListCompetitionsBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout layoutCompetitions, @NonNull TextView txtEmpty) {
    this.rootView = rootView;
    this.layoutCompetitions = layoutCompetitions;
    this.txtEmpty = txtEmpty;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentListCompetitionsBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root is neither attached nor given layout parameters by a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentListCompetitionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, so the returned view is the layout root itself. If attachToParent is true
    // and parent is null, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_list_competitions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentListCompetitionsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // layout_competitions is checked first, so if both IDs are absent the exception names that
    // one.
    missingId: {
      id = R.id.layout_competitions;
      LinearLayout layoutCompetitions = rootView.findViewById(id);
      if (layoutCompetitions == null) {
        break missingId;
      }

      id = R.id.txt_empty;
      TextView txtEmpty = rootView.findViewById(id);
      if (txtEmpty == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a root that is not a FrameLayout throws
      // ClassCastException.
      return new FragmentListCompetitionsBinding((FrameLayout) rootView, layoutCompetitions,
          txtEmpty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
