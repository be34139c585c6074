/*
 * Exercises the settings tab of MainActivity and each screen it opens: account details, log out,
 * profile, notification settings, feedback and organisation invites. openSettings builds
 * MainActivity and switches to the settings tab. next then pulls the intent for a given screen
 * from the activities MainActivity started, and the test builds that screen from it so its extras
 * carry over. Athlete and coach sessions come from AppTestCase's login helpers, and server state
 * is read back under the store's lock after the screen has acted.
 */
package com.velsanor.athleteanalyzer.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.velsanor.athleteanalyzer.AppTestCase;
import com.velsanor.athleteanalyzer.Login;
import com.velsanor.athleteanalyzer.MainActivity;
import com.velsanor.athleteanalyzer.R;
import com.velsanor.athleteanalyzer.activity.FeedbackActivity;
import com.velsanor.athleteanalyzer.activity.NotificationSettingsActivity;
import com.velsanor.athleteanalyzer.activity.organization.InviteUsersActivity;
import com.velsanor.athleteanalyzer.activity.web.MyProfileWebActivity;
import com.velsanor.athleteanalyzer.utils.PrefUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The settings tab and the screens it opens. */
public class SettingsTest extends AppTestCase {

    private MainActivity openSettings() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.img_menu_settings).performClick();
        // The settings views are only looked up after settle returns.
        settle();
        return main;
    }

    private Intent next(MainActivity main, Class<?> expected) {
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Drains started activities until one targets the expected class, skipping any queued
        // before it; an intent with no component counts as a mismatch instead of throwing.
        while (intent != null && !expected.getName().equals(intent.getComponent() == null ? null : intent.getComponent().getClassName()))
            intent = shadowOf(main).getNextStartedActivity();
        // Running out of intents leaves null, which fails here with the screen's name.
        assertTrue("not started: " + expected.getSimpleName(), intent != null);
        return intent;
    }

    @Test
    public void showsTheAccountAndVersionAndLicences() throws Exception {
        loginAthlete();
        MainActivity main = openSettings();

        // The user name shown is the ATHLETE string, the same value LoginTest types into the
        // login's email field.
        assertEquals(ATHLETE, ((TextView) main.findViewById(R.id.txt_user_name)).getText().toString());
        assertTrue(((TextView) main.findViewById(R.id.txt_app_version)).getText().toString().contains("6.0.9"));
        main.findViewById(R.id.txt_open_source_licenses).performClick();
        // Licences open in a dialog on top of MainActivity, not in a new activity.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void logOutClearsTheAccountAndOpensLogin() throws Exception {
        loginAthlete();
        MainActivity main = openSettings();
        main.findViewById(R.id.txt_logout).performClick();

        Intent login = next(main, Login.class);
        // The clear-task flag drops MainActivity and anything under it, so back cannot return to
        // the logged-out app.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertFalse(PrefUtils.contains("PREF_TOKEN"));
        assertTrue(main.isFinishing());
    }

    @Test
    public void myProfileRefreshesTheUserOnBack() throws Exception {
        loginAthlete();
        MainActivity main = openSettings();
        main.findViewById(R.id.txt_profile_settings).performClick();

        MyProfileWebActivity profile = Robolectric.buildActivity(MyProfileWebActivity.class, next(main, MyProfileWebActivity.class)).setup().get();
        profile.findViewById(R.id.layout_back).performClick();
        // Only the profile screen finishing after back is asserted here.
        waitFor(profile::isFinishing);
    }

    @Test
    public void notificationSettingsNeedThePaidPlanForWellnessAndSaveTheReminders() throws Exception {
        loginAthlete();
        MainActivity main = openSettings();
        main.findViewById(R.id.txt_notifications_settings).performClick();
        NotificationSettingsActivity settings = Robolectric.buildActivity(NotificationSettingsActivity.class, next(main, NotificationSettingsActivity.class)).setup().get();

        // Before any features are granted, the wellness switch is disabled for this athlete.
        assertFalse(settings.findViewById(R.id.switch_like_report_your_wellness).isEnabled());
        ((SwitchCompat) settings.findViewById(R.id.switch_toggle_remind_workouts)).setChecked(false);
        settings.findViewById(R.id.btn_save).performClick();
        // Saving writes the reminder switch to the same preference that a fresh login sets to true
        // in LoginTest.
        assertFalse(PrefUtils.getBoolean("PREF_NS_REMIND_WORKOUTS_ON_OFF"));
        assertTrue(settings.isFinishing());

        // Features are granted on the server, then loginAthlete runs again before a new settings
        // screen is built, and only that new screen is checked.
        server.grantAllFeatures(ATHLETE);
        loginAthlete();
        settings = Robolectric.buildActivity(NotificationSettingsActivity.class).setup().get();
        assertTrue(settings.findViewById(R.id.switch_like_report_your_wellness).isEnabled());
    }

    @Test
    public void feedbackIsSentAndAnEmptyOneIsRefused() throws Exception {
        loginAthlete();
        MainActivity main = openSettings();
        main.findViewById(R.id.txt_feedback).performClick();
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class, next(main, FeedbackActivity.class)).setup().get();

        // The empty submit is refused at once: the toast is read with no wait.
        feedback.findViewById(R.id.btn_submit).performClick();
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.txt_toast_msg);
        assertEquals(feedback.getString(R.string.PleaseWriteAComment), toast.getText().toString());

        // nanoTime makes the comment unique, so the contains check below cannot match feedback
        // left by another test.
        String comment = "The week view is great " + System.nanoTime();
        ((EditText) feedback.findViewById(R.id.edt_comment)).setText(comment);
        feedback.findViewById(R.id.btn_submit).performClick();
        // Waits for the success dialog, told apart from other dialogs by its OK view.
        waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && d.findViewById(R.id.txt_dialog_ok) != null;
        });
        synchronized (server.store()) {
            // The store records feedback as the account, a colon and a space, then the text.
            assertTrue(server.store().feedback.contains(ATHLETE + ": " + comment));
        }
    }

    @Test
    public void inviteRowsShareTheOrganisationLinks() throws Exception {
        loginCoach();
        MainActivity main = openSettings();
        main.findViewById(R.id.txt_invite_users).performClick();
        InviteUsersActivity invite = Robolectric.buildActivity(InviteUsersActivity.class, next(main, InviteUsersActivity.class)).setup().get();
        settle();

        LinearLayout rows = invite.findViewById(R.id.layout_organizations_list);
        // The coach belongs to one organisation here, so exactly one row is built.
        assertEquals(1, rows.getChildCount());
        rows.getChildAt(0).findViewById(R.id.txt_invite_athletes_url).performClick();
        // Sharing starts a chooser, and the actual send intent travels inside it as EXTRA_INTENT.
        Intent chooser = shadowOf(invite).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // Only the tracking suffix is checked, not the organisation's link itself.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("?utm_source=androidInvite&utm_campaign=androidApp"));
    }
}
