/*
 * Builds a row showing one organization's image and name, plus its two invite links for athletes
 * and coaches. Each link is underlined. Both its text and its share icon get a listener made by
 * createShareListener. That listener opens the system share chooser with the link plus tracking
 * parameters, titled with the matching invite string.
 */
package com.velsanor.athleteanalyzer.widget;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velsanor.athleteanalyzer.R;
import com.velsanor.athleteanalyzer.model.api.user.UserApiModel;
import com.velsanor.athleteanalyzer.utils.ImageUtils;

public class InviteRowFactory {

    public static View createRow(
            final Activity activity,
            final UserApiModel.UserOrganizationApiModel organization,
            LayoutInflater layoutInflater) {

        // Inflated with no parent; the caller adds the returned view to its own container.
        View inflated_view = layoutInflater.inflate(R.layout.item_invite_to_team_row, null);

        ImageView img_organization = inflated_view.findViewById(R.id.img_organization_image);
        ImageView img_share_athlete_link = inflated_view.findViewById(R.id.img_share_athlete_link);
        ImageView img_share_coach_link = inflated_view.findViewById(R.id.img_share_coach_link);

        TextView txt_organization_name = inflated_view.findViewById(R.id.txt_organization_name);
        TextView txt_invite_athletes_url = inflated_view.findViewById(R.id.txt_invite_athletes_url);
        TextView txt_invite_coaches_url = inflated_view.findViewById(R.id.txt_invite_coaches_url);

        // The image is loaded from the organization's URL by ImageUtils, while the name and links
        // are shown as given.
        ImageUtils.showWebImage(organization.imageUrl, img_organization);
        txt_organization_name.setText(organization.name);
        txt_invite_athletes_url.setText(organization.inviteAthletesUrl);
        txt_invite_coaches_url.setText(organization.inviteCoachesUrl);

        // OR keeps the existing paint flags and only adds the underline.
        txt_invite_athletes_url.setPaintFlags(txt_invite_athletes_url.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        txt_invite_coaches_url.setPaintFlags(txt_invite_coaches_url.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        // Set click listeners to allow you to "share" the links from your device
        txt_invite_athletes_url.setOnClickListener(createShareListener(activity, organization.inviteAthletesUrl, R.string.InviteAthletes));
        img_share_athlete_link.setOnClickListener(createShareListener(activity, organization.inviteAthletesUrl, R.string.InviteAthletes));
        txt_invite_coaches_url.setOnClickListener(createShareListener(activity, organization.inviteCoachesUrl, R.string.InviteCoaches));
        img_share_coach_link.setOnClickListener(createShareListener(activity, organization.inviteCoachesUrl, R.string.InviteCoaches));

        return inflated_view;
    }

    /**
     * The listener captures the url string and the string resource id when it is created, so
     * replacing the organization's fields later does not change what is shared.
     */
    private static View.OnClickListener createShareListener(final Activity activity, final String url, final int resource){

        return new View.OnClickListener(){

            @Override
            public void onClick(View view) {

                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                // The shared text is the url followed by a fixed query string carrying utm_source
                // and utm_campaign values.
                sendIntent.putExtra(Intent.EXTRA_TEXT, url + "?utm_source=androidInvite&utm_campaign=androidApp");

                // Wrapping the intent in a chooser makes Android ask which app to share with each
                // time, with the resource string as the chooser title.
                Intent shareIntent = Intent.createChooser(sendIntent, activity.getResources().getString(resource));
                activity.startActivity(shareIntent);

            }
        };

    }

}
