/*
 * Keeps one process-wide session holding the logged-in user, cached from and written back to
 * PrefUtils, plus the app version and device strings sent to the server. The first getInstance
 * call with a context also creates the DataObserver singleton, and a context supplied later fills
 * in a missing one. refreshUser and getUserFromServer reload the user through DataService and
 * stamp the refresh time. logoutUser clears stored preferences, files, events, the badge and the
 * push registration.
 */
package com.velsanor.athleteanalyzer.core;

import android.content.Context;
import android.os.Build;

import com.android.volley.VolleyError;
import com.velsanor.athleteanalyzer.MainActivity;
import com.velsanor.athleteanalyzer.dal.DataResponseError;
import com.velsanor.athleteanalyzer.dal.DataService;
import com.velsanor.athleteanalyzer.dal.file.FileStorageManager;
import com.velsanor.athleteanalyzer.model.api.user.UserApiModel;
import com.velsanor.athleteanalyzer.utils.BadgeUtils;
import com.velsanor.athleteanalyzer.utils.IntroManager;
import com.velsanor.athleteanalyzer.utils.PrefUtils;
import com.velsanor.athleteanalyzer.utils.SqlUtils;

import java.util.Date;

public class AppSession {

    private static AppSession INSTANCE;
    private Context context;
    private UserApiModel currentUser;
    private String appVersion = "";
    private static DataObserver dataObserver;
    private MainActivity mainActivity;
    String manufacturer = "";
    String model = "";
    private int completedWorkoutsThisWeek = 0;

    public MainActivity getMainActivity() {
        return mainActivity;
    }

    public void setMainActivity(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    public static AppSession getInstance(Context context)
    {
        if(INSTANCE == null) {
            INSTANCE = new AppSession(context);
            dataObserver = DataObserver.getInstance(context);
        }

        // An instance made by the no-argument getInstance has no context; the first later call
        // that supplies one stores it here.
        if (INSTANCE.context == null && context != null)
            INSTANCE.context = context;

        return INSTANCE;
    }

    public static AppSession getInstance()
    {
        if(INSTANCE == null)
            INSTANCE = new AppSession();

        return INSTANCE;
    }

    private AppSession(Context context)
    {
        if(context != null) {
            PrefUtils.initPreference(context);
            this.context = context;
        }

        if(this.context != null) {
            PrefUtils.initPreference(this.context);
            currentUser = PrefUtils.getUser();
        }

         // With a null context, getPackageManager throws and the exception is caught, so
         // appVersion, manufacturer and model keep their empty defaults.
         try {
             this.appVersion = String.valueOf(this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), 0).versionCode);
             manufacturer = android.os.Build.MANUFACTURER;
             model = android.os.Build.MODEL;
         }catch (Exception e) {
         }
    }

    private AppSession()
    {
        // Unlike the other constructor, this one does not call PrefUtils.initPreference before
        // reading the stored user.
        currentUser = PrefUtils.getUser();
    }

    public void updateUser(UserApiModel user)
    {
        // Persists first, then updates the cached copy, so getCurrentUser matches what is stored.
        PrefUtils.addUser(user);
        currentUser = user;
    }

    public void deleteUser()
    {
        PrefUtils.removeUser();
        currentUser = null;
    }

    public UserApiModel getCurrentUser() {
        return currentUser;
    }

    public int getCurrentUserId()
    {
        // 0 stands for no logged-in user, and callers such as the competition sync pass it on as
        // is.
        if(currentUser != null)
            return currentUser.userId;
        else
            return 0;
    }

    public int getCurrentDefaultCalendarId()
    {
        return currentUser.defaultCalendarId;
    }

    public void refreshUser(boolean isForce)
    {
        Date lastRefresh = PrefUtils.getDate("LastUserRefresh");
        // refresh at most once an hour unless forced
        if((new Date().getTime() - lastRefresh.getTime()) > 3600000L || isForce)
        {
            getUserFromServer(null);
        }
    }

    public void getUserFromServer(final DataResponseError<UserApiModel> networkResponse)
    {
        new DataService(context).getUser(new DataResponseError<UserApiModel>() {
            @Override
            public void onResponse(UserApiModel response) {
                // Only a non-null user is stored and time-stamped. A failed fetch leaves
                // LastUserRefresh unchanged, so the next refreshUser call tries again.
                if(response != null) {
                    AppSession.this.updateUser(response);
                    PrefUtils.putDate("LastUserRefresh", new Date());
                }
                if(networkResponse != null)
                    networkResponse.onResponse(response);
            }

            @Override
            public void onError(VolleyError error) {
                if(networkResponse != null)
                    networkResponse.onError(error);
            }
        });
    }

    public int getCompletedWorkoutsThisWeek()
    {
        return completedWorkoutsThisWeek;
    }

    public void setCompletedWorkoutsThisWeek(int completedWorkoutsThisWeek)
    {
        this.completedWorkoutsThisWeek = completedWorkoutsThisWeek;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getNetworkAppVersion() {
        // Combines the SDK level, the versionCode text and the device model and manufacturer;
        // parts that could not be read stay blank.
        String version = "Android: "+Build.VERSION.SDK_INT+ " version: "+appVersion+" model: "+model+" man: "+manufacturer;
        return version;
    }

    public void logoutUser()
    {
        PrefUtils.remove("PREF_USER_INFO");
        PrefUtils.remove("PREF_ROLE");
        PrefUtils.remove("PREF_TOKEN");
        PrefUtils.remove("PREF_USER_NAME");
        PrefUtils.remove("PREF_PASSWORD");

        PrefUtils.remove("PREF_NS_REPORT_TRAINING");
        PrefUtils.remove("PREF_NS_REPORT_TRAINING_POS");
        PrefUtils.remove("PREF_NS_FORTH_COMING_SESSION");
        PrefUtils.remove("PREF_NS_FORTH_COMING_SESSION_POS");
        PrefUtils.remove("PREF_NS_REPORT_WELLNESS");
        PrefUtils.remove("PREF_NS_REPORT_WELLNESS_TOGGLE");

        // Besides the preference keys above, logout also clears shown intros, the cached user,
        // stored files, the events in SQL, the app badge and the selected athlete, then
        // unregisters push.
        IntroManager.clearIntrosShown(context);
        deleteUser();
        FileStorageManager.deleteAllFiles(context);
        new SqlUtils(context).deleteAllEvents();
        BadgeUtils.clearBadge(context);
        Constants.selAthleteUser = null;

        RegistrationIntentService.unRegister(context);
    }
}
