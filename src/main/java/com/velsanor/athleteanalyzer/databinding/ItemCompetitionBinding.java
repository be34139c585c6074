/*
 * Wraps one inflated competition row, holding its root LinearLayout and two text views in the
 * app's own widget classes. Either inflate overload inflates R.layout.item_competition and calls
 * bind. bind finds both children by ID and throws naming the first one absent.
 */
package com.velsanor.athleteanalyzer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velsanor.athleteanalyzer.R;
import com.velsanor.athleteanalyzer.widget.TextViewRegular;
import com.velsanor.athleteanalyzer.widget.TextViewSemiBold;

// Binding for item_competition.xml.
// Key IDs: item_txt_competition_date, item_txt_competition_name.
public final class ItemCompetitionBinding implements ViewBinding {
  /**
   * Typed LinearLayout to match the cast in bind; getRoot returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as TextViewRegular, so the view found under this ID must be that class or a subclass.
   */
  @NonNull
  public final TextViewRegular itemTxtCompetitionDate;

  @NonNull
  public final TextViewSemiBold itemTxtCompetitionName;

  private ItemCompetitionBinding(@NonNull LinearLayout rootView,
      @NonNull TextViewRegular itemTxtCompetitionDate,
      @NonNull TextViewSemiBold itemTxtCompetitionName) {
    this.rootView = rootView;
    this.itemTxtCompetitionDate = itemTxtCompetitionDate;
    this.itemTxtCompetitionName = itemTxtCompetitionName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with a null parent, so no LayoutParams are built for the root.
   */
  public static ItemCompetitionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies LayoutParams during inflation; attaching is done by addView, which
   * needs a non-null parent.
   */
  public static ItemCompetitionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_competition, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * viewId is updated before each lookup so that after a break it names the failing ID. If both
   * children are missing, item_txt_competition_date is reported because it is checked first.
   */
  public static ItemCompetitionBinding bind(@NonNull View rootView) {
    int viewId;
    missingId: {
      viewId = R.id.item_txt_competition_date;
      TextViewRegular itemTxtCompetitionDate = rootView.findViewById(viewId);
      if (itemTxtCompetitionDate == null) {
        break missingId;
      }

      viewId = R.id.item_txt_competition_name;
      TextViewSemiBold itemTxtCompetitionName = rootView.findViewById(viewId);
      if (itemTxtCompetitionName == null) {
        break missingId;
      }

      // A root other than a LinearLayout throws ClassCastException here.
      return new ItemCompetitionBinding((LinearLayout) rootView, itemTxtCompetitionDate,
          itemTxtCompetitionName);
    }
    String missingId = rootView.getResources().getResourceName(viewId);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
