/*
 * Ties the notification settings screen's layout to typed fields for its back and save controls,
 * the upgrade prompt, two switches with their row containers, and a label. A caller gets an
 * instance from one of the inflate overloads, which build the view tree and pass its root to bind,
 * or calls bind on a tree that is already inflated. bind looks up each view by id in a fixed
 * order. It either returns a holder with all ten views or throws, naming the first id it could not
 * find. The fields are final, so a binding never changes which views it points at.
 */
package com.velsanor.athleteanalyzer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

import com.velsanor.athleteanalyzer.R;
import com.velsanor.athleteanalyzer.widget.TextViewMedium;
import com.velsanor.athleteanalyzer.widget.TextViewSemiBold;

/**
 * After construction every public field is non-null, so callers can use them without checks as
 * long as the layout keeps each id that bind looks up.
 */
public final class ActivityNotifSettingsBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, and typed RelativeLayout because bind casts the
   * layout's top view to that class.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout btnBack;

  @NonNull
  public final TextViewSemiBold btnSave;

  @NonNull
  public final TextViewSemiBold btnUpdateToAthletePro;

  @NonNull
  public final LinearLayout layoutHeader;

  @NonNull
  public final LinearLayout layoutNotifReportYourWellness;

  @NonNull
  public final LinearLayout layoutNotifToggleRemindWorkouts;

  @NonNull
  public final LinearLayout layoutUpgradeToPro;

  @NonNull
  public final SwitchCompat switchLikeReportYourWellness;

  @NonNull
  public final SwitchCompat switchToggleRemindWorkouts;

  @NonNull
  public final TextViewMedium txtLikeReportYourWellness;

  /**
   * Private, so the only way to get an instance is through bind, which has already checked that
   * every argument was found.
   */
  private ActivityNotifSettingsBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout btnBack, @NonNull TextViewSemiBold btnSave,
      @NonNull TextViewSemiBold btnUpdateToAthletePro, @NonNull LinearLayout layoutHeader,
      @NonNull LinearLayout layoutNotifReportYourWellness,
      @NonNull LinearLayout layoutNotifToggleRemindWorkouts,
      @NonNull LinearLayout layoutUpgradeToPro, @NonNull SwitchCompat switchLikeReportYourWellness,
      @NonNull SwitchCompat switchToggleRemindWorkouts,
      @NonNull TextViewMedium txtLikeReportYourWellness) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnSave = btnSave;
    this.btnUpdateToAthletePro = btnUpdateToAthletePro;
    this.layoutHeader = layoutHeader;
    this.layoutNotifReportYourWellness = layoutNotifReportYourWellness;
    this.layoutNotifToggleRemindWorkouts = layoutNotifToggleRemindWorkouts;
    this.layoutUpgradeToPro = layoutUpgradeToPro;
    this.switchLikeReportYourWellness = switchLikeReportYourWellness;
    this.switchToggleRemindWorkouts = switchToggleRemindWorkouts;
    this.txtLikeReportYourWellness = txtLikeReportYourWellness;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNotifSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attach, the root gets no layout params from a container and stays
    // detached until someone adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNotifSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when attaching, because inflate with true would return the
    // parent instead of this layout's root. A non-null parent only supplies layout params for the
    // root.
    View root = inflater.inflate(R.layout.activity_notif_settings, parent, false);
    // Passing true needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNotifSettingsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each lookup sets id before calling findViewById. When a check fails, the break leaves id
    // holding that view's id for the message below. The lookup order decides which id is reported:
    // if both btn_save and layout_header are missing, btn_save is named because it is checked
    // first.
    missingId: {
      id = R.id.btn_back;
      LinearLayout btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_save;
      TextViewSemiBold btnSave = rootView.findViewById(id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.btn_update_to_athlete_pro;
      TextViewSemiBold btnUpdateToAthletePro = rootView.findViewById(id);
      if (btnUpdateToAthletePro == null) {
        break missingId;
      }

      id = R.id.layout_header;
      LinearLayout layoutHeader = rootView.findViewById(id);
      if (layoutHeader == null) {
        break missingId;
      }

      id = R.id.layout_notif_report_your_wellness;
      LinearLayout layoutNotifReportYourWellness = rootView.findViewById(id);
      if (layoutNotifReportYourWellness == null) {
        break missingId;
      }

      id = R.id.layout_notif_toggle_remind_workouts;
      LinearLayout layoutNotifToggleRemindWorkouts = rootView.findViewById(id);
      if (layoutNotifToggleRemindWorkouts == null) {
        break missingId;
      }

      id = R.id.layout_upgrade_to_pro;
      LinearLayout layoutUpgradeToPro = rootView.findViewById(id);
      if (layoutUpgradeToPro == null) {
        break missingId;
      }

      id = R.id.switch_like_report_your_wellness;
      SwitchCompat switchLikeReportYourWellness = rootView.findViewById(id);
      if (switchLikeReportYourWellness == null) {
        break missingId;
      }

      id = R.id.switch_toggle_remind_workouts;
      SwitchCompat switchToggleRemindWorkouts = rootView.findViewById(id);
      if (switchToggleRemindWorkouts == null) {
        break missingId;
      }

      id = R.id.txt_like_report_your_wellness;
      TextViewMedium txtLikeReportYourWellness = rootView.findViewById(id);
      if (txtLikeReportYourWellness == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a RelativeLayout. A different root type
      // throws ClassCastException here instead of the missing-view error.
      return new ActivityNotifSettingsBinding((RelativeLayout) rootView, btnBack, btnSave,
          btnUpdateToAthletePro, layoutHeader, layoutNotifReportYourWellness,
          layoutNotifToggleRemindWorkouts, layoutUpgradeToPro, switchLikeReportYourWellness,
          switchToggleRemindWorkouts, txtLikeReportYourWellness);
    }
    // Reached only through a break. getResourceName turns the int id into its package:type/entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout that lacks a required id fails when bind runs, not later when the field is first
    // used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
