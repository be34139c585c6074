/*
 * Binds the notifications screen: a CoordinatorLayout root and four views below it, one of them a
 * LinearLayout stored as btnBack. inflate builds R.layout.activity_view_notifications without
 * attaching it and passes the root to bind. bind checks each id in field order. It either returns
 * a fully populated binding or throws a NullPointerException naming the first view it could not
 * find.
 */
package com.velsanor.athleteanalyzer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.velsanor.athleteanalyzer.R;

public final class ActivityViewNotificationsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * This field is typed as LinearLayout, not Button, so code using it gets View and LinearLayout
   * methods only. If the view with id btn_back has another class, bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout btnBack;

  @NonNull
  public final LinearLayout layoutHeader;

  @NonNull
  public final LinearLayout layoutNotifications;

  @NonNull
  public final TextView txtNotificationsNone;

  /**
   * The constructor is private, so bind is the only source of instances, and none of the four
   * views can be null.
   */
  private ActivityViewNotificationsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout btnBack, @NonNull LinearLayout layoutHeader,
      @NonNull LinearLayout layoutNotifications, @NonNull TextView txtNotificationsNone) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.layoutHeader = layoutHeader;
    this.layoutNotifications = layoutNotifications;
    this.txtNotificationsNone = txtNotificationsNone;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityViewNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form means no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityViewNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout's own root, which bind then casts. The parent, if
    // given, only provides layout params.
    View root = inflater.inflate(R.layout.activity_view_notifications, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent would call addView on null, so callers that
      // attach must pass a parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityViewNotificationsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.btn_back;
      LinearLayout btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.layout_header;
      LinearLayout layoutHeader = rootView.findViewById(id);
      if (layoutHeader == null) {
        break missingId;
      }

      id = R.id.layout_notifications;
      LinearLayout layoutNotifications = rootView.findViewById(id);
      if (layoutNotifications == null) {
        break missingId;
      }

      // This view is checked last. If layout_notifications and txt_notifications_none are both
      // absent, the message names only layout_notifications.
      id = R.id.txt_notifications_none;
      TextView txtNotificationsNone = rootView.findViewById(id);
      if (txtNotificationsNone == null) {
        break missingId;
      }

      // The cast requires the root to be a CoordinatorLayout, matching the return type of getRoot.
      return new ActivityViewNotificationsBinding((CoordinatorLayout) rootView, btnBack,
          layoutHeader, layoutNotifications, txtNotificationsNone);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
