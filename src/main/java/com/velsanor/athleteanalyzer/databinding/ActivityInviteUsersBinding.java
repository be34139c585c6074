/*
 * Wraps the invite users layout: a RelativeLayout root, two LinearLayouts and an ImageView found
 * by ID. inflate creates the view tree, and bind resolves the three children in order. bind throws
 * a NullPointerException naming the first ID it cannot find instead of returning a binding with
 * null fields.
 */
package com.velsanor.athleteanalyzer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velsanor.athleteanalyzer.R;

public final class ActivityInviteUsersBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout layoutBack;

  @NonNull
  public final LinearLayout layoutOrganizationsList;

  /**
   * Held as ImageView; bind casts the view found under R.id.txt_back to this type.
   */
  @NonNull
  public final ImageView txtBack;

  private ActivityInviteUsersBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout layoutBack, @NonNull LinearLayout layoutOrganizationsList,
      @NonNull ImageView txtBack) {
    this.rootView = rootView;
    this.layoutBack = layoutBack;
    this.layoutOrganizationsList = layoutOrganizationsList;
    this.txtBack = txtBack;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInviteUsersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInviteUsersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so bind receives the layout root itself; attaching to the
    // parent is a separate step that needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_invite_users, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInviteUsersBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.layout_back;
      LinearLayout layoutBack = rootView.findViewById(id);
      if (layoutBack == null) {
        break missingId;
      }

      id = R.id.layout_organizations_list;
      LinearLayout layoutOrganizationsList = rootView.findViewById(id);
      if (layoutOrganizationsList == null) {
        break missingId;
      }

      id = R.id.txt_back;
      ImageView txtBack = rootView.findViewById(id);
      if (txtBack == null) {
        break missingId;
      }

      return new ActivityInviteUsersBinding((RelativeLayout) rootView, layoutBack,
          layoutOrganizationsList, txtBack);
    }
    // id still holds the ID of the lookup that returned null, so the message names exactly that
    // view and not a later one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
