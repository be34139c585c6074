/*
 * Routes each launch to the right screen and then finishes itself without showing a layout. A
 * push-notification tap is recognised by its "data_type" extra and handed to handleNotification or
 * handleChatMessage, which build their own target intents. Every other launch goes to
 * MainActivity, carrying any requested start tab and date, when a token is stored in preferences,
 * first fetching the user from the server if the session has none. With no stored token, or if
 * that fetch fails, it opens Login instead.
 */
package com.velsanor.athleteanalyzer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.VolleyError;
import com.velsanor.athleteanalyzer.activity.ViewNotificationsActivity;
import com.velsanor.athleteanalyzer.activity.chat.ChatThreadActivity;
import com.velsanor.athleteanalyzer.activity.flow.SingleFlowPostActivity;
import com.velsanor.athleteanalyzer.core.AppSession;
import com.velsanor.athleteanalyzer.dal.DataResponseError;
import com.velsanor.athleteanalyzer.dal.DataService;
import com.velsanor.athleteanalyzer.model.api.notifications.NotificationApiModel;
import com.velsanor.athleteanalyzer.model.api.user.UserApiModel;
import com.velsanor.athleteanalyzer.utils.AppUtils;
import com.velsanor.athleteanalyzer.utils.BadgeUtils;
import com.velsanor.athleteanalyzer.utils.PrefUtils;

public class AthleteAnalyzer extends AppCompatActivity {

    public static final String PARAM_START_TAB = "start_tab";
    public static final int PARAM_START_TAB_VALUE_CALENDAR = 1;
    public static final String PARAM_START_DATE = "start_date";

    public static final int PARAM_UPLOAD_MANAGER = 99;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Passing null instead of savedInstanceState means no previously saved state is restored
        // into this activity.
        super.onCreate(null);

        BadgeUtils.clearBadge(this);

        // A value of -1 means no tab was requested; only values above -1 are forwarded to
        // MainActivity.
        int startTab = this.getIntent().getIntExtra(PARAM_START_TAB, -1);
        String startDate = this.getIntent().getStringExtra(PARAM_START_DATE);

        // Preferences must be initialised before the PrefUtils.contains and getString calls below,
        // including the one inside the asynchronous callback.
        PrefUtils.initPreference(this);

        AppUtils.setDefaultLanguage(this);

        final Bundle extras = this.getIntent().getExtras();
        if (extras != null) {
            Log.d("Intent extras", extras.toString());
            // Handle click of push notification
            if (extras.getString("data_type") != null && extras.getString("data_type").equals("notification")) {
                handleNotification(extras);
                return;
            }

            // Handle click of chat message from push notification
            if (extras.getString("data_type") != null && extras.getString("data_type").equals("chatmessage")) {
                handleChatMessage(extras);
                return;
            }
        } else {
            Log.d("Intent extras", "empty");
        }


        // The intent is built before the token check so that both the immediate path and the
        // asynchronous user-fetch path start the same intent with the same extras.
        final Intent intent = new Intent(this, MainActivity.class);
        if (startTab > -1) {
            // forward intent so that some tab (e.g. CalendarTab) is shown initially
            intent.putExtra(PARAM_START_TAB, startTab);
        }
        if (startDate != null) {
            intent.putExtra(PARAM_START_DATE, startDate);
        }
        if (PrefUtils.contains("PREF_TOKEN")) {
            final Context context = this;
            // A token exists but the session holds no user, so the user is loaded from the server
            // before MainActivity opens.
            if (AppSession.getInstance(this).getCurrentUser() == null) {
                // try get user
                new DataService(this).getUser(new DataResponseError<UserApiModel>() {
                    @Override
                    public void onResponse(UserApiModel user) {
                        // The session user carries the token stored in preferences, replacing
                        // whatever token field the response held.
                        user.token = PrefUtils.getString("PREF_TOKEN");
                        AppSession.getInstance(context).updateUser(user);
                        startActivity(intent);
                        AthleteAnalyzer.this.finish();
                    }

                    @Override
                    public void onError(VolleyError error) {
                        // Any fetch error sends the user to Login rather than MainActivity.
                        AthleteAnalyzer.this.startActivity(new Intent(context, Login.class));
                        AthleteAnalyzer.this.finish();
                    }
                });


            } else {
                startActivity(intent);
                finish();
            }
        } else {
            startActivity(new Intent(this, Login.class));
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Picks the target screen from the numeric "type" extra. Integer.parseInt throws
     * NumberFormatException for a missing (null) or non-numeric string, so for example a type of
     * "abc" leaves notificationType at -1.
     */
    private void handleNotification(Bundle extras) {
        Intent intent = new Intent(this, MainActivity.class);

        int notificationType = -1;
        try {
            notificationType = Integer.parseInt(extras.getString("type"));
        } catch (NumberFormatException e) {}

        // Start Flow post
        if (notificationType == NotificationApiModel.TYPE_FlowNotification) {
            // For a post id of "42" the post screen opens with param_post_id 42.
            intent = new Intent(this, SingleFlowPostActivity.class);
            try {
                intent.putExtra("param_post_id", Integer.parseInt(extras.getString("entityId")));
            } catch (NumberFormatException e) {
                // A missing or non-numeric post id opens the notifications list instead.
                intent = new Intent(this, ViewNotificationsActivity.class);
            }
            // clear App back stack before starting SingleFlowPostActivity
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        // Viewing single calendar event
        else if (notificationType == NotificationApiModel.TYPE_ModifiedYourCalendarNotification) {
            // This branch keeps the MainActivity intent and adds the same start-tab and start-date
            // extras that onCreate forwards on a normal launch.
            intent.putExtra(AthleteAnalyzer.PARAM_START_TAB, AthleteAnalyzer.PARAM_START_TAB_VALUE_CALENDAR);
            if (extras.getString("eventDate") != null) {
                intent.putExtra(AthleteAnalyzer.PARAM_START_DATE, extras.getString("eventDate"));
            }
            // open MainActivity on the calendar tab, reusing it if it is already on top
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        } else { // Start notifications
            // Any other type, including the -1 left by a failed parse, opens the notifications
            // list.
            intent = new Intent(this, ViewNotificationsActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }

        startActivity(intent);
        finish();
    }

    private void handleChatMessage(Bundle extras) {
        Intent intent = new Intent(this, MainActivity.class);
        int threadId = -1;
        try {
            // A missing or non-numeric "threadId" leaves -1, and that value is still passed to
            // ChatThreadActivity.
            threadId = Integer.parseInt(extras.getString("threadId"));
        } catch (NumberFormatException e) {}

        intent = new Intent(this, ChatThreadActivity.class);
        intent.putExtra("param_thread_id", threadId);

        // The chat thread starts in a new task with the previous back stack cleared.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        startActivity(intent);
        finish();
    }

}
