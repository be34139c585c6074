/*
 * Shows the my-profile web page and, when the user leaves by the on-screen back control or the
 * system back button, refreshes the signed-in user from the server before closing.
 */
package com.velsanor.athleteanalyzer.activity.web;

import android.os.Bundle;
import android.view.View;

import com.android.volley.VolleyError;
import com.velsanor.athleteanalyzer.core.AppSession;
import com.velsanor.athleteanalyzer.core.TempDataStore;
import com.velsanor.athleteanalyzer.dal.DataResponseError;
import com.velsanor.athleteanalyzer.model.api.user.UserApiModel;

public class MyProfileWebActivity extends WebActivity {

    /* ---------- Overridden Methods ---------- */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the page path is already in place while the base activity
        // is created.
        pageUrl = "WebAuth/LoginMyProfile";
        super.onCreate(savedInstanceState);

        layout_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                goBack();
            }
        });
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    /* ---------- Private Methods ---------- */

    private void goBack() {
        // Expires stored exercises, then reloads the user; the activity finishes only once that
        // request returns, success or error, so a failed refresh still closes the page.
        TempDataStore.getInstance().expireExercises();

        AppSession.getInstance(this).getUserFromServer(new DataResponseError<UserApiModel>() {
            @Override
            public void onResponse(UserApiModel user) {
                finish();
            }

            @Override
            public void onError(VolleyError error) {
                finish();
            }
        });
    }
}
