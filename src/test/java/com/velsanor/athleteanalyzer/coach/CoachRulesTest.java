/*
 * Drives the coach home screen and the athlete view against a test server whose Store the tests
 * seed directly. Each test plants rows while holding the store's lock, logs the coach in, starts a
 * screen and polls with waitFor until the asynchronous loads have filled the views before it
 * asserts. The checks cover summary text and its colour spans, the message for a group with no
 * members, the unread badge and where tapping it leads, and deleting a draft both from the screen
 * and from device storage. The first test removes its planted group in finally, so the group does
 * not stay in the store after the test.
 */
package com.velsanor.athleteanalyzer.coach;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.velsanor.athleteanalyzer.MainActivity;
import com.velsanor.athleteanalyzer.R;
import com.velsanor.athleteanalyzer.activity.CoachViewAthleteActivity;
import com.velsanor.athleteanalyzer.activity.ViewNotificationsActivity;
import com.velsanor.athleteanalyzer.dal.file.PersistentDataService;
import com.velsanor.athleteanalyzer.model.api.calendar.ReportWorkoutApiModel;
import com.velsanor.athleteanalyzer.server.Store;

import java.time.LocalDateTime;
import java.util.Date;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The rules the coach screens rest on: summary colours, empty groups, the notification badge, deleting a draft. */
public class CoachRulesTest extends CoachCase {

    @Test
    public void summaryColoursLowWellnessAndLeavesOutRiskWithoutWorkouts() throws Exception {
        Store.User a = newAthlete("Holmberg", 1);
        Store st = server.store();
        // Store edits take the store's own monitor, the same lock every read of the store in these
        // tests takes.
        synchronized (st) {
            Store.Wellness w = new Store.Wellness();
            // A wellness index of 2 dated now must appear as "Wellness: 2.0" in the summary. The
            // athlete has no workouts, so no injury-risk part is expected.
            w.id = st.nextId(); w.userId = a.userId; w.index = 2; w.date = LocalDateTime.now();
            st.wellness.add(w);
            Store.Group empty = new Store.Group();
            empty.id = st.nextId(); empty.name = "Group Emptyberg"; empty.coaches.add(COACH_ID);
            st.groups.add(empty);
        }
        try {
            loginCoach();
            MainActivity main = startCoachHome();
            // the rows are rebuilt when the summaries arrive: look the row up again each time
            waitFor(() -> ((TextView) athleteRow(main, a.name()).findViewById(R.id.txt_athlete_summary)).getText().toString().contains("Wellness: 2.0"));
            TextView summary = athleteRow(main, a.name()).findViewById(R.id.txt_athlete_summary);
            assertFalse(summary.getText().toString().contains("Injury risk"));
            // The spans cover the whole summary text, and the first foreground span must carry the
            // colour given for this low wellness value.
            ForegroundColorSpan[] colours = ((Spanned) summary.getText()).getSpans(0, summary.length(), ForegroundColorSpan.class);
            assertEquals(Color.parseColor("#e6332a"), colours[0].getForegroundColor());

            ((View) find(main.getWindow().getDecorView(), "Group Emptyberg").getParent()).performClick();
            waitFor(() -> find(main.getWindow().getDecorView(), "The group has no members.") != null);
        } finally {
            // Cleanup runs even when an assertion fails, so the empty group never outlives this
            // test.
            synchronized (st) {
                st.groups.removeIf(g -> g.name.equals("Group Emptyberg"));
            }
        }
    }

    @Test
    public void notificationBadgeShowsTheUnreadCountUntilTapped() throws Exception {
        Store st = server.store();
        // The expected count is taken from the store rather than fixed at one, so any
        // notifications already addressed to the coach are included.
        long unread;
        synchronized (st) {
            Store.Notification n = new Store.Notification();
            n.id = st.nextId(); n.userId = COACH_ID; n.actorId = 11; n.type = 4000001; n.text = "Alex Berg liked your post";
            st.notifications.put(n.id, n);
            unread = st.notifications.values().stream().filter(x -> x.userId == COACH_ID && !x.read && !x.closed).count();
        }
        loginCoach();
        MainActivity main = startCoachHome();
        TextView badge = main.findViewById(R.id.txt_notif_count);
        // The badge is hidden until the count has loaded, so the test waits for it to show before
        // reading it.
        waitFor(badge::isShown);
        assertEquals(String.valueOf(unread), badge.getText().toString());

        // Tapping hides the badge at once, before the notifications screen is even started, and
        // the started intent must name ViewNotificationsActivity.
        main.findViewById(R.id.layout_notification).performClick();
        assertFalse(badge.isShown());
        assertEquals(ViewNotificationsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void deletingADraftRemovesItFromTheOverviewAndTheDevice() throws Exception {
        Store.User a = newAthlete("Nyberg", 1);
        loginCoach();
        ReportWorkoutApiModel draft = new ReportWorkoutApiModel(a.userId, new Date());
        draft.name = "Draft of Nyberg";
        // The draft lives only in device storage, not on the server, and is saved before the
        // athlete is opened so the overview lists it.
        new PersistentDataService(app).saveInProgressUnplannedWorkout(draft, 815L);
        CoachViewAthleteActivity view = openAthlete(a);
        View name = find(view.getWindow().getDecorView(), "Draft of Nyberg");
        assertNotNull(name);

        ((View) name.getParent().getParent()).findViewById(R.id.img_unplanned_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The delete confirmation posts its work to the main looper, and idling the looper runs it
        // before the screen and storage are checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(find(view.getWindow().getDecorView(), "Draft of Nyberg"));
        // Storage is checked on its own, because the row could vanish from the screen while the
        // saved draft remained.
        assertTrue(new PersistentDataService(app).listInProgressUnplannedWorkoutList(a.userId).isEmpty());
    }
}
