/*
 * Wraps the item_invite_to_team_row layout, a RelativeLayout root with three image views and three
 * text views, and exposes each as a typed field. The inflate overloads inflate the tree and defer
 * to bind. bind resolves the six children in a fixed order and throws as soon as one is missing,
 * naming it by resource name. getRoot returns the root bind received, so the holder and the view
 * tree stay one-to-one.
 */
package com.velsanor.athleteanalyzer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velsanor.athleteanalyzer.R;

public final class ItemInviteToTeamRowBinding implements ViewBinding {
  /**
   * Kept as RelativeLayout because bind casts the root to that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each of these six fields is set once in the constructor, and only after bind found every view.
   */
  @NonNull
  public final ImageView imgOrganizationImage;

  @NonNull
  public final ImageView imgShareAthleteLink;

  @NonNull
  public final ImageView imgShareCoachLink;

  @NonNull
  public final TextView txtInviteAthletesUrl;

  @NonNull
  public final TextView txtInviteCoachesUrl;

  @NonNull
  public final TextView txtOrganizationName;

  private ItemInviteToTeamRowBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imgOrganizationImage, @NonNull ImageView imgShareAthleteLink,
      @NonNull ImageView imgShareCoachLink, @NonNull TextView txtInviteAthletesUrl,
      @NonNull TextView txtInviteCoachesUrl, @NonNull TextView txtOrganizationName) {
    this.rootView = rootView;
    this.imgOrganizationImage = imgOrganizationImage;
    this.imgShareAthleteLink = imgShareAthleteLink;
    this.imgShareCoachLink = imgShareCoachLink;
    this.txtInviteAthletesUrl = txtInviteAthletesUrl;
    this.txtInviteCoachesUrl = txtInviteCoachesUrl;
    this.txtOrganizationName = txtOrganizationName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInviteToTeamRowBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root without container layout params and unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInviteToTeamRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params since attachToRoot is false. Attaching happens in the
    // addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_invite_to_team_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInviteToTeamRowBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.img_organization_image;
      // findViewById searches rootView and every descendant.
      ImageView imgOrganizationImage = rootView.findViewById(id);
      if (imgOrganizationImage == null) {
        break missingId;
      }

      id = R.id.img_share_athlete_link;
      ImageView imgShareAthleteLink = rootView.findViewById(id);
      if (imgShareAthleteLink == null) {
        break missingId;
      }

      id = R.id.img_share_coach_link;
      ImageView imgShareCoachLink = rootView.findViewById(id);
      if (imgShareCoachLink == null) {
        break missingId;
      }

      id = R.id.txt_invite_athletes_url;
      TextView txtInviteAthletesUrl = rootView.findViewById(id);
      if (txtInviteAthletesUrl == null) {
        break missingId;
      }

      id = R.id.txt_invite_coaches_url;
      TextView txtInviteCoachesUrl = rootView.findViewById(id);
      if (txtInviteCoachesUrl == null) {
        break missingId;
      }

      id = R.id.txt_organization_name;
      TextView txtOrganizationName = rootView.findViewById(id);
      if (txtOrganizationName == null) {
        break missingId;
      }

      // Runs only after all six lookups succeed. A root of any type other than RelativeLayout
      // throws ClassCastException here.
      return new ItemInviteToTeamRowBinding((RelativeLayout) rootView, imgOrganizationImage,
          imgShareAthleteLink, imgShareCoachLink, txtInviteAthletesUrl, txtInviteCoachesUrl,
          txtOrganizationName);
    }
    // The three images are tried before the three texts. So if img_share_coach_link and
    // txt_organization_name are both absent, the message names img_share_coach_link.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
