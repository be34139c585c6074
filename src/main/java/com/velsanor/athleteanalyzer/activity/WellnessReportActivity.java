/*
 * Shows five rating bars and sends their values with the current time as a wellness report. The
 * request runs on a background thread inside an AsyncTask, and a progress dialog is shown
 * meanwhile. The server's reply decides the outcome. On success the report time is saved, the
 * user's local wellness data is deleted, listeners are notified through NotificationCenter, and
 * the screen closes. Otherwise a "please try again" message appears and the screen stays open.
 */
package com.velsanor.athleteanalyzer.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.velsanor.athleteanalyzer.MainActivity;
import com.velsanor.athleteanalyzer.R;
import com.velsanor.athleteanalyzer.api.AthleteAnalyzerApi;
import com.velsanor.athleteanalyzer.core.AppSession;
import com.velsanor.athleteanalyzer.core.NotificationCenter;
import com.velsanor.athleteanalyzer.dal.DataService;
import com.velsanor.athleteanalyzer.model.Wellness;
import com.velsanor.athleteanalyzer.utils.DateUtils;
import com.velsanor.athleteanalyzer.utils.MessageUtils;
import com.velsanor.athleteanalyzer.utils.PrefUtils;
import com.velsanor.athleteanalyzer.widget.CustomProgressDialog;

import java.util.Calendar;

import org.json.JSONObject;

public class WellnessReportActivity extends AppCompatActivity {
    private LinearLayout btn_back;
    private RatingBar
            rating_motivation, rating_soreness, rating_stress,
            rating_mood, rating_energy;
    private TextView btn_send_wellness_report;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The screen is locked to portrait, so rotation never recreates the activity while a send
        // is in progress.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        setContentView(R.layout.activity_wellness_report);

        // Kept as a field because the anonymous listener and the inner task class need the
        // activity as a Context.
        context = this;
        // Preferences must be set up here, before onPostExecute writes LAST_WELLNESS_REPORT
        // through PrefUtils.putLong.
        PrefUtils.initPreference(this);

        btn_back = (LinearLayout) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        rating_motivation = (RatingBar) findViewById(R.id.rating_motivation);
        rating_soreness = (RatingBar) findViewById(R.id.rating_soreness);
        rating_stress = (RatingBar) findViewById(R.id.rating_stress);
        rating_mood = (RatingBar) findViewById(R.id.rating_mood);
        rating_energy = (RatingBar) findViewById(R.id.rating_energy);


        btn_send_wellness_report = (TextView) findViewById(R.id.btn_send_wellness_report);
        btn_send_wellness_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Wellness wellness = new Wellness();
                // The timestamp has minute precision in the "yyyy-MM-dd HH:mm" pattern, for
                // example "2024-05-01 07:30".
                wellness.setDate(DateUtils.getCurrentDate("yyyy-MM-dd HH:mm"));
                // The (int) cast drops any fraction, so a half-star rating of 3.5 is sent as "3".
                // Each score is sent as a string.
                wellness.setMotivation(String.valueOf((int) rating_motivation.getRating()));
                wellness.setSoreness(String.valueOf((int) rating_soreness.getRating()));
                wellness.setStress(String.valueOf((int) rating_stress.getRating()));
                wellness.setMood(String.valueOf((int) rating_mood.getRating()));
                wellness.setEnergy(String.valueOf((int) rating_energy.getRating()));

                // Each tap starts a separate task, and each task has its own progress dialog.
                new AsyncAddWellnessReport(wellness)
                        .execute();
            }
        });
    }

    /**
     * The constructor runs on the calling (UI) thread and shows the dialog, doInBackground
     * performs the network call, and onPostExecute handles the reply on the main thread.
     */
    private class AsyncAddWellnessReport extends AsyncTask<Object, Void, String> {
        CustomProgressDialog dialog;
        Wellness wellness;

        private AsyncAddWellnessReport(Wellness wellness) {
            this.wellness = wellness;

            // If the dialog cannot be shown, the error is ignored and the report is still sent.
            try {
                dialog = new CustomProgressDialog(context);
                dialog.show();
            } catch (Exception ignored) {
            }
        }

        @Override
        protected String doInBackground(Object... arg0) {
            String res;
            try {
                // Any exception from the API call becomes a null result, which onPostExecute
                // treats as a failure.
                res = AthleteAnalyzerApi.addWellnessReport(wellness);
            } catch (Exception ignored) {

                res = null;
            }
            return res;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                if (result != null) {
                    // The JSONObject constructor throws on a reply that is not a JSON object, and
                    // the catch below then shows the retry message.
                    JSONObject jsonObject = new JSONObject(result);

                    // Success is recognised only by an "id" key. Parseable JSON without it leaves
                    // the screen open, closes the dialog and asks the user to try again.
                    if (jsonObject.has("id")) {
                        // Saves the send time as epoch milliseconds.
                        PrefUtils.putLong("LAST_WELLNESS_REPORT",
                                Calendar.getInstance().getTimeInMillis());

                        // Local wellness data for the current user is deleted only after the
                        // server has confirmed the report.
                        new DataService(context).deleteWellness(AppSession.getInstance(context).getCurrentUserId());

                        NotificationCenter.defaultCenter().postNotification("wellnessChanged");


                        // When the session holds no main activity, MainActivity is started in a
                        // fresh task with the old task cleared, so the user still reaches it after
                        // this screen finishes.
                        if (AppSession.getInstance(context).getMainActivity() == null) {
                            Intent intent = new Intent(context, MainActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent();
                            // Otherwise result code 0 is returned to the caller with an empty
                            // intent.
                            setResult(0, intent);
                        }

                        finish();
                    } else {
                        MessageUtils.showPleaseTryAgain(context);
                    }
                } else {
                    MessageUtils.showPleaseTryAgain(context);
                }
            } catch (Exception e) {

                MessageUtils.showPleaseTryAgain(context);

                e.printStackTrace();
            }

            // The dialog is dismissed on every path, including after finish(). Any exception here,
            // for example from a dialog that was never created, is ignored.
            try {
                dialog.dismiss();
            } catch (Exception ignored) {
            }
        }
    }
}
