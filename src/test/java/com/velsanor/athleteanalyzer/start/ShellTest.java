/*
 * Checks MainActivity's shell: which fragment sits in the frame container for each role and tab,
 * and how start extras and later intents switch tabs or launch the upload manager. It also covers
 * what start-up does and the forced update dialog. Tests log in through AppTestCase, build
 * MainActivity, then call settle or waitFor before looking at fragments, started services or
 * dialogs. The version test changes the shared server store and puts it back in a finally block.
 */
package com.velsanor.athleteanalyzer.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.velsanor.athleteanalyzer.AppTestCase;
import com.velsanor.athleteanalyzer.AthleteAnalyzer;
import com.velsanor.athleteanalyzer.MainActivity;
import com.velsanor.athleteanalyzer.R;
import com.velsanor.athleteanalyzer.activity.upload.UploadManagerActivity;
import com.velsanor.athleteanalyzer.core.AppSession;
import com.velsanor.athleteanalyzer.core.RegistrationIntentService;
import com.velsanor.athleteanalyzer.dal.DataService;
import com.velsanor.athleteanalyzer.dal.file.FileStorageManager;
import com.velsanor.athleteanalyzer.fragments.athlete.FragmentAthleteHome;
import com.velsanor.athleteanalyzer.fragments.calendar.FragmentCalendar;
import com.velsanor.athleteanalyzer.fragments.coach.FragmentCoachDashboard;
import com.velsanor.athleteanalyzer.fragments.flow.FragmentViewFlow;
import com.velsanor.athleteanalyzer.model.api.UserTrainngCategoriesApiModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The shell (tabs, deep links, start-up duties), push registration and the version check. */
public class ShellTest extends AppTestCase {

    private Fragment shown(MainActivity main) {
        // The current tab's content is whatever fragment occupies the frame container.
        return main.getSupportFragmentManager().findFragmentById(R.id.layout_frame_container);
    }

    @Test
    public void tabsFollowTheRole() throws Exception {
        loginAthlete();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        assertTrue(shown(main) instanceof FragmentAthleteHome);
        main.findViewById(R.id.img_menu_calendar).performClick();
        settle();
        assertTrue(shown(main) instanceof FragmentCalendar);
        assertTrue(main.findViewById(R.id.img_menu_calendar).isSelected());
        // Moving to the calendar takes the selected state away from home.
        assertFalse(main.findViewById(R.id.img_menu_home).isSelected());

        // A new MainActivity is built after the coach logs in, so the role is read when the
        // activity is created.
        loginCoach();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        assertTrue(shown(main) instanceof FragmentCoachDashboard);
        // isShown is false for a hidden view or one under a hidden parent, so either way the coach
        // has no visible calendar tab.
        assertFalse(main.findViewById(R.id.img_menu_calendar).isShown());
    }

    @Test
    public void extrasOpenTheirTabAlsoWhenAlreadyRunning() throws Exception {
        loginAthlete();
        Intent intent = new Intent(app, MainActivity.class)
                .putExtra(AthleteAnalyzer.PARAM_START_TAB, AthleteAnalyzer.PARAM_START_TAB_VALUE_CALENDAR)
                .putExtra(AthleteAnalyzer.PARAM_START_DATE, "2026-12-20T00:00:00");
        // Extras on the creating intent choose the first tab; the date is passed along, but only
        // the tab is asserted.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        settle();
        assertTrue(shown(controller.get()) instanceof FragmentCalendar);

        // newIntent delivers to the already running activity, covering the case where MainActivity
        // is on top when the extra arrives.
        controller.newIntent(new Intent(app, MainActivity.class).putExtra("MoveTo", "Flow"));
        settle();
        assertTrue(shown(controller.get()) instanceof FragmentViewFlow);

        // The upload manager value starts a separate activity instead of swapping a fragment.
        controller.newIntent(new Intent(app, MainActivity.class).putExtra(AthleteAnalyzer.PARAM_START_TAB, AthleteAnalyzer.PARAM_UPLOAD_MANAGER));
        Intent next;
        // Drains started activities until the upload manager's; reaching null ends the loop and
        // fails the check below.
        do {
            next = shadowOf(controller.get()).getNextStartedActivity();
        } while (next != null && !UploadManagerActivity.class.getName().equals(next.getComponent().getClassName()));
        assertNotNull(next);
    }

    @Test
    public void startUpRegistersPushAndFillsTheCategoryCache() throws Exception {
        loginAthlete();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Setup stores this very instance in the session singleton.
        assertEquals(main, AppSession.getInstance(app).getMainActivity());

        // Started services are read from the application, skipping any that are not the push
        // registration service.
        Intent service = shadowOf(app).getNextStartedService();
        while (service != null && !RegistrationIntentService.class.getName().equals(service.getComponent().getClassName()))
            service = shadowOf(app).getNextStartedService();
        assertNotNull(service);

        // The category cache is filled in the background; the test only needs it to become
        // readable from file storage.
        waitFor(() -> FileStorageManager.tryGetObject(app, DataService.FILE_USERCATEGORIES, UserTrainngCategoriesApiModel.class) != null);
    }

    @Test
    public void tooOldVersionMustBeUpdated() throws Exception {
        synchronized (server.store()) {
            // A minimum far above the app's version forces the update path.
            server.store().minVersion = 1000;
        }
        try {
            loginAthlete();
            Robolectric.buildActivity(MainActivity.class).setup();
            waitFor(() -> {
                Dialog d = ShadowDialog.getLatestDialog();
                return d != null && d.isShowing();
            });
            // The update dialog cannot be cancelled, so it cannot be dismissed to keep using the
            // app.
            assertFalse(shadowOf(ShadowDialog.getLatestDialog()).isCancelable());
        } finally {
            synchronized (server.store()) {
                // Reset in finally so the raised minimum does not outlive this test even when an
                // assertion fails.
                server.store().minVersion = 1;
            }
        }
    }
}
