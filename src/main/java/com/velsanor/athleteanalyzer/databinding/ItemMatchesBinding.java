/*
 * Holds typed references to the item_matches layout: a LinearLayout root with one TextViewSemiBold
 * and one TextViewRegular. Both inflate overloads build the view tree and pass it to bind, which
 * finds the two children by id and throws if either is absent; bind can also be called on a view
 * inflated elsewhere.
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

public final class ItemMatchesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextViewSemiBold itemTxtMatchName;

  @NonNull
  public final TextViewRegular itemTxtOpponentName;

  private ItemMatchesBinding(@NonNull LinearLayout rootView,
      @NonNull TextViewSemiBold itemTxtMatchName, @NonNull TextViewRegular itemTxtOpponentName) {
    this.rootView = rootView;
    this.itemTxtMatchName = itemTxtMatchName;
    this.itemTxtOpponentName = itemTxtOpponentName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMatchesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMatchesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view, so the item's own root reaches bind; addView does the
    // attaching, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_matches, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMatchesBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    missingId: {
      id = R.id.item_txt_match_name;
      TextViewSemiBold itemTxtMatchName = rootView.findViewById(id);
      if (itemTxtMatchName == null) {
        break missingId;
      }

      id = R.id.item_txt_opponent_name;
      TextViewRegular itemTxtOpponentName = rootView.findViewById(id);
      if (itemTxtOpponentName == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other root type throws ClassCastException even
      // when both children were found.
      return new ItemMatchesBinding((LinearLayout) rootView, itemTxtMatchName, itemTxtOpponentName);
    }
    // id still holds the failed step's value, which getResourceName turns into the full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
