/*
 * Lets the user edit notification preferences: a daily wellness-report reminder time, an on/off
 * switch for workout reminders, and an upgrade link for users without allFeatures. onCreate reads
 * stored values from PrefUtils to prefill the controls. Nothing is written until Save calls
 * setAlarmNow, which writes the preferences, asks NotificationsAlarmManager to set alarms and
 * leaves the screen. The wellness reminder is stored as two keys: a time string, and a toggle
 * whose presence alone means on, so both are read with contains. Coaches see neither reminder row.
 */
package com.velsanor.athleteanalyzer.activity;

import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import com.velsanor.athleteanalyzer.R;
import com.velsanor.athleteanalyzer.alarm.NotificationsAlarmManager;
import com.velsanor.athleteanalyzer.core.AppSession;
import com.velsanor.athleteanalyzer.model.api.user.UserApiModel;
import com.velsanor.athleteanalyzer.utils.DateUtils;
import com.velsanor.athleteanalyzer.utils.PrefUtils;

import java.util.Calendar;

public class NotificationSettingsActivity extends AppCompatActivity {

    private LinearLayout layout_notif_toggle_remind_workouts, layout_notif_report_your_wellness, layout_notif_forth_coming_training, layout_notif_report_your_training, btn_back;
    private Spinner spin_about_forth_coming_training, spin_like_report_your_training;
    private TextView btn_save;
    private SwitchCompat switch_toggle_remind_workouts, switch_like_report_your_wellness;
    private TextView txt_like_report_your_wellness;
    private LinearLayout layout_upgrade_to_pro;
    private TextView btn_update_to_athlete_pro;
    private Context context;
    private UserApiModel user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_notif_settings);
        context = this;
        // Initialised here, ahead of the reads that prefill the controls below.
        PrefUtils.initPreference(this);

        // The current user decides below whether the wellness controls are usable and which rows
        // are shown; its fields are read without a null check, so a session user must exist when
        // this screen opens.
        user = AppSession.getInstance(context).getCurrentUser();

        btn_back = (LinearLayout) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NotificationSettingsActivity.this.onBackPressed();
            }
        });

        layout_notif_toggle_remind_workouts = (LinearLayout) findViewById(R.id.layout_notif_toggle_remind_workouts);
        layout_notif_report_your_wellness = (LinearLayout) findViewById(R.id.layout_notif_report_your_wellness);

        switch_like_report_your_wellness = (SwitchCompat) findViewById(R.id.switch_like_report_your_wellness);
        // The toggle key is stored as the int 1, but only its presence is tested here; setAlarmNow
        // removes it when the switch is off.
        switch_like_report_your_wellness.setChecked(PrefUtils.contains("PREF_NS_REPORT_WELLNESS_TOGGLE"));
        // The listener reads txt_like_report_your_wellness, which is assigned a few lines later;
        // that works because clicks only arrive after onCreate has finished. Each flip clears the
        // time, so after turning the switch back on a new time must be picked before Save stores
        // anything.
        switch_like_report_your_wellness.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                txt_like_report_your_wellness.setEnabled(switch_like_report_your_wellness.isChecked());
                txt_like_report_your_wellness.setText("");
            }
        });

        txt_like_report_your_wellness = (TextView) findViewById(R.id.txt_like_report_your_wellness);
        txt_like_report_your_wellness.setEnabled(PrefUtils.contains("PREF_NS_REPORT_WELLNESS_TOGGLE"));

        if (PrefUtils.contains("PREF_NS_REPORT_WELLNESS"))
            txt_like_report_your_wellness.setText(PrefUtils.getString("PREF_NS_REPORT_WELLNESS"));

        txt_like_report_your_wellness.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar mcurrentTime = Calendar.getInstance();
                int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
                int minute = mcurrentTime.get(Calendar.MINUTE);

                // A non-empty label seeds the picker with the shown time, split on the colon:
                // "07:30" gives hour 7 and minute 30. An empty label falls back to the current
                // time of day.
                if(txt_like_report_your_wellness.getText().toString().length() > 0) {
                    hour = Integer.parseInt(txt_like_report_your_wellness.getText().toString().split(":")[0]);
                    minute = Integer.parseInt(txt_like_report_your_wellness.getText().toString().split(":")[1]);
                }
                TimePickerDialog mTimePicker;
                mTimePicker = new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                        // The chosen time only updates the label; it reaches preferences when Save
                        // is pressed.
                        txt_like_report_your_wellness.setText(DateUtils.parseTime(selectedHour,selectedMinute));
                    }
                }, hour, minute, DateUtils.use24Format(getApplicationContext()));
                mTimePicker.show();

            }
        });

        switch_toggle_remind_workouts = (SwitchCompat) findViewById(R.id.switch_toggle_remind_workouts);
        // Stored as a real boolean, unlike the wellness toggle, so it reads as off when the key is
        // absent.
        switch_toggle_remind_workouts.setChecked(PrefUtils.getBoolean("PREF_NS_REMIND_WORKOUTS_ON_OFF", false));

        layout_upgrade_to_pro = (LinearLayout) findViewById(R.id.layout_upgrade_to_pro);
        btn_update_to_athlete_pro = (TextView) findViewById(R.id.btn_update_to_athlete_pro);
        btn_update_to_athlete_pro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any failure to start the viewer for the link is caught and ignored, leaving the
                // user on this screen.
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(getResources().getString(R.string.txt_upgrade_athlete_pro_link)));
                    startActivity(intent);

                } catch (Exception e) {

                }

            }
        });

        // This runs after the stored toggle was applied and overrides it: without allFeatures both
        // wellness controls are disabled; with it the time text is enabled only while the switch
        // is on.
        if(user.allFeatures) {
            layout_upgrade_to_pro.setVisibility(View.GONE);
            switch_like_report_your_wellness.setEnabled(true);
            txt_like_report_your_wellness.setEnabled(switch_like_report_your_wellness.isChecked());
        }
        else {
            layout_upgrade_to_pro.setVisibility(View.VISIBLE);
            switch_like_report_your_wellness.setEnabled(false);
            txt_like_report_your_wellness.setEnabled(false);
        }

        // Hiding the rows does not reset their switches, so Save still writes whatever state they
        // hold.
        if(user.isCoach())
        {
            layout_notif_report_your_wellness.setVisibility(View.GONE);
            layout_notif_toggle_remind_workouts.setVisibility(View.GONE);

        }

        btn_save = (TextView) findViewById(R.id.btn_save);
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setAlarmNow();
            }
        });

    }

    /**
     * Save handler: writes preferences from the current control state, then sets alarms and closes
     * the screen.
     */
    public void setAlarmNow() {

        if(switch_like_report_your_wellness.isChecked()) {
            // With the switch on but no time chosen, nothing is written here, so any previously
            // saved time and toggle stay as they were.
            if(txt_like_report_your_wellness.getText().toString().length() > 0) {
                PrefUtils.putString("PREF_NS_REPORT_WELLNESS", txt_like_report_your_wellness.getText().toString());
                PrefUtils.putInt("PREF_NS_REPORT_WELLNESS_TOGGLE",1);
            }
        }
        else
        {
            // Switching off removes both keys, which makes the contains checks in onCreate read as
            // off next time.
            PrefUtils.remove("PREF_NS_REPORT_WELLNESS");
            PrefUtils.remove("PREF_NS_REPORT_WELLNESS_TOGGLE");
        }
        PrefUtils.putBoolean("PREF_NS_REMIND_WORKOUTS_ON_OFF", switch_toggle_remind_workouts.isChecked());

        // Called after the preference writes above, so they are already in place when the alarms
        // are set up.
        new NotificationsAlarmManager(getApplicationContext()).SetAlarms();

        onBackPressed();
    }
}
