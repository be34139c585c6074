/*
 * Wraps the item_m_group layout, a LinearLayout root holding a single CheckBoxRegular exposed as a
 * typed field. inflate builds the tree and passes it to bind. bind finds the check box or throws
 * naming its id.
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
import com.velsanor.athleteanalyzer.widget.CheckBoxRegular;

public final class ItemMGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBoxRegular itemCheckMgroup;

  /**
   * Called only from bind, after the check box lookup has succeeded.
   */
  private ItemMGroupBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBoxRegular itemCheckMgroup) {
    this.rootView = rootView;
    this.itemCheckMgroup = itemCheckMgroup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params because attachToRoot is false. The addView below
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_m_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMGroupBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.item_check_mgroup;
      // The search covers rootView and its descendants.
      CheckBoxRegular itemCheckMgroup = rootView.findViewById(id);
      if (itemCheckMgroup == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here.
      return new ItemMGroupBinding((LinearLayout) rootView, itemCheckMgroup);
    }
    // With a single lookup, any message thrown here names item_check_mgroup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
