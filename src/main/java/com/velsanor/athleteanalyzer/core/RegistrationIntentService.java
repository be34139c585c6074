/*
 * Gets the Firebase Instance ID token on the IntentService worker thread and registers it with an
 * Azure Notification Hub. The hub registration id and the token are stored in default
 * SharedPreferences under "registrationID" and "FCMtoken". When a user with a username is in the
 * session, the registration carries that username in lower case plus "android" as tags. Its PNS
 * handle is then reported to the backend through DataService. The static FCM_token is shared with
 * unRegister, which removes every hub registration for that token on a separate thread.
 */
package com.velsanor.athleteanalyzer.core;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.android.gms.tasks.Tasks;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.velsanor.athleteanalyzer.dal.DataService;
import com.velsanor.athleteanalyzer.model.api.user.UserApiModel;
import com.microsoft.windowsazure.messaging.NotificationHub;
import com.microsoft.windowsazure.messaging.Registration;

public class RegistrationIntentService extends IntentService {

    private static final String TAG = "RegIntentService";
    private NotificationHub hub;

    /**
     * Static so that unRegister can reach the last token. It stays null until a token has been
     * fetched in this process.
     */
    private static volatile String FCM_token =null;

    public RegistrationIntentService() {
        super(TAG);
    }

    /**
     * Calls register() in all three branches. Only a first registration or a changed token
     * rewrites the stored id and token.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

        try {
            // Get Firebase Instance ID Token
            // This runs on the worker thread, so wait for the token task to complete
            InstanceIdResult instanceIdResult = Tasks.await(FirebaseInstanceId.getInstance().getInstanceId());
            // Assigned before register() runs, because register() reads the static field rather
            // than taking a parameter.
            FCM_token = instanceIdResult.getToken();
            Log.d(TAG, "FCM Registration Token: " + FCM_token);

            // The token is current here, so register() runs with it.
            String regID = null;
            String registrationID = sharedPreferences.getString("registrationID", null);

            if (registrationID == null) {
                regID = register(); // Call the azure register method and return the registration ID
                // A failed registration throws into the catch below, so nothing is written to
                // preferences and the next run tries again as a first registration.
                if (regID == null) throw new IllegalStateException("NH Registration failed");
                Log.d(TAG, "New NH Registration Successfully - RegId : " + regID);
                sharedPreferences.edit().putString("registrationID", regID).apply();
                sharedPreferences.edit().putString("FCMtoken", FCM_token).apply();
            } else if (!sharedPreferences.getString("FCMtoken", "").equals(FCM_token)) {
                regID = register(); // Call the azure register method and return the registration ID
                if (regID == null) throw new IllegalStateException("NH Registration failed");
                Log.d(TAG, "New NH Registration Successfully - RegId : " + regID);
                sharedPreferences.edit().putString("registrationID", regID).apply();
                sharedPreferences.edit().putString("FCMtoken", FCM_token).apply();
            } else {
                regID = "Previously Registered Successfully - RegId : " + registrationID;
                // With an unchanged token the hub registration is still renewed with the current
                // session's tags. The stored preferences keep their earlier values.
                regID = register(); // Call the azure register method and return the registration ID
            }

        } catch (Exception e) {
            Log.e(TAG, "Failed to complete registration", e);
        }
    }

    /**
     * Returns the hub registration id, or null after any exception. A fresh hub client is built
     * from NotificationSettings on every call.
     */
    private String register() {
        NotificationHub hub = new NotificationHub(NotificationSettings.HubName, NotificationSettings.HubListenConnectionString, this);
        String regID = null;
        Log.d(TAG, "NH Registration refreshing with token : " + FCM_token);
        try {
            UserApiModel userApiModel = AppSession.getInstance().getCurrentUser();
            // Without a session user or a username, the registration carries no tags.
            if(userApiModel==null || userApiModel.username == null) {
                //Register without tags
                Registration reg = hub.register(FCM_token);
                regID = reg.getRegistrationId();
            } else {
                // A username "Ana.K" becomes the tag "ana.k", and it is registered together with
                // the tag "android".
                String tag = userApiModel.username.toLowerCase();
                Registration reg = hub.register(FCM_token, tag, "android");
                DataService dataService = new DataService(getApplicationContext());
                // The backend call's callback only logs, and the registration id is returned
                // without waiting for it.
                dataService.registerPns(reg.getPNSHandle(), () -> {
                    Log.d("Azure", "Registered pns: " + reg.getPNSHandle());
                });
                regID = reg.getRegistrationId();
            }

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return regID;
    }

    /**
     * Runs the hub call on a new thread, so the caller returns at once. Failures are only printed,
     * both when building the hub client and when unregistering.
     */
    public static void unRegister(Context context) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                NotificationHub hub;
                try {
                    hub = new NotificationHub(NotificationSettings.HubName, NotificationSettings.HubListenConnectionString, context);
                    try {
                        hub.unregisterAll(FCM_token);
                        Log.d(TAG, "Unregistered : " + FCM_token);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        thread.start();
    }
}
