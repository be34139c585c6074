/*
 * Shows one invite row for each organization the signed-in user belongs to. onCreate takes the
 * user from AppSession. If that user's organization list is null, it fetches the user from the
 * server and renders once the reply arrives; otherwise it renders at once. populateTeams rebuilds
 * the list container with one row per organization, each built by InviteRowFactory.
 */
package com.velsanor.athleteanalyzer.activity.organization;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.VolleyError;
import com.velsanor.athleteanalyzer.R;
import com.velsanor.athleteanalyzer.core.AppSession;
import com.velsanor.athleteanalyzer.dal.DataResponseError;
import com.velsanor.athleteanalyzer.dal.DataService;
import com.velsanor.athleteanalyzer.model.api.user.UserApiModel;
import com.velsanor.athleteanalyzer.widget.InviteRowFactory;

public class InviteUsersActivity extends AppCompatActivity {

    /**
     * Container that holds the invite rows. populateTeams clears it and refills it.
     */
    LinearLayout layout_organizations_list;

    LinearLayout layout_back;
    UserApiModel user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_users);

        user = AppSession.getInstance(this).getCurrentUser();
        layout_organizations_list = findViewById(R.id.layout_organizations_list);

        layout_back = findViewById(R.id.layout_back);
        layout_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Only a null list triggers the fetch. An empty list skips it and renders no rows.
        if (user.organizations == null) {
            new DataService(this).getUser(new DataResponseError<UserApiModel>() {
                @Override
                public void onResponse(UserApiModel response) {
                    // A null response keeps the session user. populateTeams still runs, but if
                    // organizations is still null it adds nothing.
                    if (response != null)
                        user = response;

                    populateTeams();
                }

                @Override
                public void onError(VolleyError error) {

                }
            });
        }
        else
            populateTeams();
    }

    private void populateTeams() {
        if (user.organizations != null) {
            // Clearing first means the rows cannot pile up if populateTeams runs more than once.
            layout_organizations_list.removeAllViews();
            for (UserApiModel.UserOrganizationApiModel organization : user.organizations) {
                layout_organizations_list.addView(InviteRowFactory.createRow(this, organization, getLayoutInflater()));
            }
        }
    }
}
