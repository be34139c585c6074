/*
 * Holds typed references to the ten child views of the fragment_settings layout, plus its
 * RelativeLayout root. inflate builds the tree and hands its root to bind. bind looks up every
 * child by id before calling the private constructor, and throws with the resource name of the
 * first child it cannot find.
 */
package com.velsanor.athleteanalyzer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velsanor.athleteanalyzer.R;
import com.velsanor.athleteanalyzer.widget.TextViewMedium;
import com.velsanor.athleteanalyzer.widget.TextViewRegular;
import com.makeramen.roundedimageview.RoundedImageView;

public final class FragmentSettingsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RoundedImageView imgUserProfile;

  @NonNull
  public final TextViewMedium txtAppVersion;

  @NonNull
  public final TextViewMedium txtDisplayName;

  @NonNull
  public final TextViewRegular txtFeedback;

  @NonNull
  public final TextViewRegular txtInviteUsers;

  @NonNull
  public final TextViewRegular txtLogout;

  @NonNull
  public final TextViewRegular txtNotificationsSettings;

  @NonNull
  public final TextViewMedium txtOpenSourceLicenses;

  @NonNull
  public final TextViewRegular txtProfileSettings;

  @NonNull
  public final TextViewRegular txtUserName;

  /**
   * Private, so every instance comes from bind with all arguments already checked for null. The
   * argument order in bind must match this parameter list. Nine of the ten views share two text
   * view types, so a swap would still compile.
   */
  private FragmentSettingsBinding(@NonNull RelativeLayout rootView,
      @NonNull RoundedImageView imgUserProfile, @NonNull TextViewMedium txtAppVersion,
      @NonNull TextViewMedium txtDisplayName, @NonNull TextViewRegular txtFeedback,
      @NonNull TextViewRegular txtInviteUsers, @NonNull TextViewRegular txtLogout,
      @NonNull TextViewRegular txtNotificationsSettings,
      @NonNull TextViewMedium txtOpenSourceLicenses, @NonNull TextViewRegular txtProfileSettings,
      @NonNull TextViewRegular txtUserName) {
    this.rootView = rootView;
    this.imgUserProfile = imgUserProfile;
    this.txtAppVersion = txtAppVersion;
    this.txtDisplayName = txtDisplayName;
    this.txtFeedback = txtFeedback;
    this.txtInviteUsers = txtInviteUsers;
    this.txtLogout = txtLogout;
    this.txtNotificationsSettings = txtNotificationsSettings;
    this.txtOpenSourceLicenses = txtOpenSourceLicenses;
    this.txtProfileSettings = txtProfileSettings;
    this.txtUserName = txtUserName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout's root rather than the
    // parent. The parent still supplies layout params. Attaching is done by addView below, which
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root is cast to RelativeLayout only in the constructor call after all lookups. A root of
   * another class therefore passes every lookup and then fails with ClassCastException, not the
   * missing-view exception.
   */
  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block with its id kept for the error below.
    int id;
    // Lookups run in a fixed order. For example, if both txt_logout and txt_user_name are absent,
    // id holds R.id.txt_logout when the block exits, so only that one is reported.
    missingId: {
      id = R.id.img_user_profile;
      RoundedImageView imgUserProfile = rootView.findViewById(id);
      if (imgUserProfile == null) {
        break missingId;
      }

      id = R.id.txt_app_version;
      TextViewMedium txtAppVersion = rootView.findViewById(id);
      if (txtAppVersion == null) {
        break missingId;
      }

      id = R.id.txt_display_name;
      TextViewMedium txtDisplayName = rootView.findViewById(id);
      if (txtDisplayName == null) {
        break missingId;
      }

      id = R.id.txt_feedback;
      TextViewRegular txtFeedback = rootView.findViewById(id);
      if (txtFeedback == null) {
        break missingId;
      }

      id = R.id.txt_invite_users;
      TextViewRegular txtInviteUsers = rootView.findViewById(id);
      if (txtInviteUsers == null) {
        break missingId;
      }

      id = R.id.txt_logout;
      TextViewRegular txtLogout = rootView.findViewById(id);
      if (txtLogout == null) {
        break missingId;
      }

      id = R.id.txt_notifications_settings;
      TextViewRegular txtNotificationsSettings = rootView.findViewById(id);
      if (txtNotificationsSettings == null) {
        break missingId;
      }

      id = R.id.txt_open_source_licenses;
      TextViewMedium txtOpenSourceLicenses = rootView.findViewById(id);
      if (txtOpenSourceLicenses == null) {
        break missingId;
      }

      id = R.id.txt_profile_settings;
      TextViewRegular txtProfileSettings = rootView.findViewById(id);
      if (txtProfileSettings == null) {
        break missingId;
      }

      id = R.id.txt_user_name;
      TextViewRegular txtUserName = rootView.findViewById(id);
      if (txtUserName == null) {
        break missingId;
      }

      return new FragmentSettingsBinding((RelativeLayout) rootView, imgUserProfile, txtAppVersion,
          txtDisplayName, txtFeedback, txtInviteUsers, txtLogout, txtNotificationsSettings,
          txtOpenSourceLicenses, txtProfileSettings, txtUserName);
    }
    // The resource name comes in package:type/entry form, so the message identifies which id was
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
