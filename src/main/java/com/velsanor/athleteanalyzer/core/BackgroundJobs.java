/*
 * Groups the app's periodic background work. Hourly, it refreshes the launcher badge from the
 * unread-notification count and fetches external notifications; twice a day, it resyncs the
 * current athlete's judo competitions. The sync runnable checks connectivity and that the user is
 * an athlete, then starts AsyncGetCompetition. That task pages through the competition list,
 * replaces the stored list for the user and records the sync date. The runnable reschedules itself
 * 12 hours later only if handlerCheckSyncCompetition has been set.
 */
package com.velsanor.athleteanalyzer.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;

import com.velsanor.athleteanalyzer.api.AthleteAnalyzerApi;
import com.velsanor.athleteanalyzer.dal.DataService;
import com.velsanor.athleteanalyzer.dal.NotificationsService;
import com.velsanor.athleteanalyzer.model.api.user.UserApiModel;
import com.velsanor.athleteanalyzer.utils.AppUtils;
import com.velsanor.athleteanalyzer.utils.BadgeUtils;
import com.velsanor.athleteanalyzer.utils.DateUtils;
import com.velsanor.athleteanalyzer.utils.FileUtils;
import com.velsanor.athleteanalyzer.utils.PrefUtils;
import com.velsanor.athleteanalyzer.utils.SqlUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class BackgroundJobs {

    private Context context;
    private Handler handlerCheckFlow,handlerCheckWellnessNotification,handlerCheckEventNotification,handlerUserStatus;
    private Handler handlerCheckSyncCompetition;
    private SqlUtils sql;
    private static final long INTERVAL_1_MINUTE = 60 * 1000;
    private static final long INTERVAL_12_HOURS = 12 * 60 * 60 * 1000;
    private static final long INTERVAL_1_HOUR = 60 * 60 * 1000;
    private long when;
    private Uri sound;
    private Bitmap largeIcon;


    private static final String NOTIFICATION_CHANNEL_ID = "my_flow_notification_channel";
    private static final String NOTIFICATION_CHANNEL_ID_EVENT = "my_flow_notification_channel_event";
    private static final String NOTIFICATION_CHANNEL_ID_DEFAULT = "my_flow_notification_channel_default";
    public BackgroundJobs(Context context)
    {
        this.context = context;
        // Preferences are initialised up front because the session, badge and sync-date code below
        // reads and writes them.
        PrefUtils.initPreference(context);
    }

    public void runHourlyJobs()
    {
        // The count arrives as a string and goes straight to updateBadgeCount.
        new DataService(context).getUnreadNotificationsCount(this::updateBadgeCount);
        new NotificationsService(context).getExternalNotifications();
    }

    public void runHalfDayJobs()
    {
        runnableCheckSyncCompetition.run();
    }

    public void updateBadgeCount(String count) {
        // "5" sets a badge of 5, while null, "", "null" and "0" clear it instead of showing zero.
        if(count != null && !count.equals("") && !count.equals("null") && !count.equals("0"))
            BadgeUtils.setBadge(context, Integer.parseInt(count));
        else
            BadgeUtils.clearBadge(context);
    }

    private Runnable runnableCheckSyncCompetition = new Runnable() {
        @Override
        public void run() {
            Log.d("Background", "Started runnableCheckSyncCompetition");
            if(AppUtils.isInternetAvailable(context))
            {
                // Non-athletes and logged-out users skip the sync entirely, and the runnable then
                // does not reschedule itself.
                UserApiModel currentUser = AppSession.getInstance(context).getCurrentUser();
                if(currentUser != null && currentUser.isAthlete())
                {
                    AsyncGetCompetition asyncCompetition = new AsyncGetCompetition();
                    asyncCompetition.execute();
                }
            }
        }
    };


    private class AsyncGetCompetition extends AsyncTask<Object, Void, Boolean> {

        /**
         * Empty on the first request, so no next parameter is sent; after that it holds the token
         * taken from the previous page.
         */
        private String next = "";
        private int userId;

        AsyncGetCompetition()
        {
            // The user id is captured when the task is created, so a logout during paging still
            // writes under the old id.
            this.userId = AppSession.getInstance(context).getCurrentUserId();
        }

        @Override
        protected Boolean doInBackground(Object... voids) {

            try
            {
                // a failed request ends paging instead of retrying forever
                boolean isFinished = true;
                boolean isFirstPage = true;
                do {
                    String response = (AthleteAnalyzerApi.getJudoCompetitionList(userId+"", next, null));
                    if (response != null) {

                        JSONObject jsonObject = new JSONObject(response);
                        // A non-JSON reply or a missing competitions key throws, which ends the
                        // task with false.
                        JSONArray jsonArray = new JSONArray(jsonObject.getString("competitions"));

                        if(isFirstPage && this.userId != 0) {
                            // Stored competitions are deleted only after the first page has been
                            // fetched, so a failure on a later page leaves the list partial. User id
                            // 0 skips the delete, but the fetch still runs with "0".
                            boolean result = FileUtils.deleteCompetitionsFromStorage(context, null, this.userId + "");
                            Log.w("Delete Competitions", "BGS > Old Competition File >> "+result+" for user >> "+userId);
                        }
                        isFirstPage = false;

                        // Every page, the first included, is appended to storage after the first
                        // page's delete.
                        FileUtils.addUpdateMoreCompetition(context, jsonArray, null, userId+"");

                        // The server returns the next page as a URL, and only its next query value
                        // is kept; for example, a URL ending in ?next=abc gives abc. An empty
                        // string, or a URL without that value, ends the loop.
                        next = jsonObject.getString("next");
                        if(next.length() != 0)
                            next = Uri.parse(next).getQueryParameter("next");

                        if(next != null && next.length() != 0)
                            isFinished = false;
                        else
                            isFinished = true;

                    } else {
                        isFinished = true;
                    }
                }while(!isFinished);

            } catch (Exception e) {
                return false;
            }

            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // The date is stored under a per-user key such as PREF_42_COMPETITION_DATE, even when
            // the task returned false.
            PrefUtils.putString(String.format("PREF_%s_COMPETITION_DATE", userId), DateUtils.getCurrentDate("yyyy-MM-dd"));

            if(handlerCheckSyncCompetition != null && runnableCheckSyncCompetition != null)
            {
                // 12 * 60 * 60 * 1000 = 43,200,000 ms, so the next run comes half a day after this
                // one finished.
                handlerCheckSyncCompetition.postDelayed(runnableCheckSyncCompetition, INTERVAL_12_HOURS);
            }
        }
    }
}
