/*
 * Robolectric tests of the coach dashboard: athlete rows grouped with their week, invite rows for
 * a coach with no groups, and the two row shortcuts. Most tests add a fresh athlete through
 * newAthlete, whose group CoachCase removes after the test, then log in as the coach and find the
 * athlete's row with athleteRow. athleteRow first selects the group tab and then climbs to the row
 * inside the athlete list. The last two tests pick items from the row's shortcuts popup and check
 * the activity started and the data the server stored.
 */
package com.velsanor.athleteanalyzer.coach;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.velsanor.athleteanalyzer.MainActivity;
import com.velsanor.athleteanalyzer.R;
import com.velsanor.athleteanalyzer.activity.chat.ChatThreadActivity;
import com.velsanor.athleteanalyzer.activity.measurement.WeightActivity;
import com.velsanor.athleteanalyzer.server.Store;

import java.time.LocalDateTime;

import org.junit.Test;
import org.robolectric.Robolectric;

public class CoachDashboardTest extends CoachCase {

    @Test
    public void dashboardShowsAthletesByGroupWithTheirWeek() throws Exception {
        Store.User a = newAthlete("Lindqvist", 1);
        Store st = server.store();
        // The event is added under the store lock. It is on the athlete's calendar, two days old,
        // reported and completed, so it should show as the latest workout.
        synchronized (st) {
            Store.Event e = new Store.Event();
            e.eventId = st.nextId();
            e.calendarId = a.calendarId;
            e.title = "Hill sprints";
            e.start = LocalDateTime.now().minusDays(2);
            e.end = e.start.plusHours(1);
            e.reported = e.completed = true;
            e.reportedAt = e.start;
            st.events.put(e.eventId, e);
        }
        loginCoach();
        MainActivity main = startCoachHome();

        // the rows are rebuilt when the summaries arrive: look the row up again each time
        waitFor(() -> ((TextView) athleteRow(main, a.name()).findViewById(R.id.txt_athlete_latest_workout)).getText().toString().contains("Hill sprints"));
        // The row is looked up again because rows are rebuilt. With a single event that is
        // completed, the summary must start "1 of 1".
        assertTrue(((TextView) athleteRow(main, a.name()).findViewById(R.id.txt_athlete_summary)).getText().toString().startsWith("1 of 1"));
    }

    @Test
    public void coachWithoutAthletesGetsInviteRows() throws Exception {
        Store st = server.store();
        java.util.List<Store.Group> mine = new java.util.ArrayList<>();
        synchronized (st) {
            // Every group of the test coach is taken out, so the dashboard has no athletes and
            // shows the invite rows. The finally block puts them back at the front of the list.
            for (Store.Group g : st.groups) if (g.coaches.contains(COACH_ID)) mine.add(g);
            st.groups.removeAll(mine);
        }
        try {
            loginCoach();
            MainActivity main = startCoachHome();
            waitFor(() -> main.findViewById(R.id.layout_invite_users).isShown());
            TextView athletesUrl = main.findViewById(R.id.txt_invite_athletes_url);
            assertEquals("Northside Judo Club", ((TextView) main.findViewById(R.id.txt_organization_name)).getText().toString());

            athletesUrl.performClick();
            // The click starts a chooser, and the share intent itself travels in its EXTRA_INTENT.
            Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
            String link = share.getStringExtra(Intent.EXTRA_TEXT);
            // The link is the shown URL plus "?utm_source=…", and a single '?' means the shown URL
            // carried no query of its own. For example, "u?utm_source=a" passes, while
            // "u?x=1?utm_source=a" fails.
            assertTrue(link, link.startsWith(athletesUrl.getText() + "?utm_source=") && link.indexOf('?') == link.lastIndexOf('?'));
        } finally {
            synchronized (st) {
                st.groups.addAll(0, mine);
            }
        }
    }

    @Test
    public void sendMessageOpensTheThreadWithTheAthlete() throws Exception {
        Store.User a = newAthlete("Sandberg", 1);
        loginCoach();
        MainActivity main = startCoachHome();

        athleteRow(main, a.name()).findViewById(R.id.btn_athlete_shortcuts).performClick();
        // Item 0 of the shortcuts popup is "send message".
        choosePopupItem(0);
        // The thread activity starts only after the server call returns, so this polls for it.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);

        Intent thread = shadowOf(main).getNextStartedActivity();
        assertEquals(ChatThreadActivity.class.getName(), thread.getComponent().getClassName());
        // The thread id is read from the started intent and looked up in the server store to check
        // the athlete takes part.
        Store.Thread t = server.store().threads.get(thread.getIntExtra("param_thread_id", 0));
        assertTrue(t.participants.stream().anyMatch(p -> p.userId == a.userId));
    }

    @Test
    public void reportWeightSavesTheWeightForTheAthlete() throws Exception {
        Store.User a = newAthlete("Wallin", 1);
        loginCoach();
        MainActivity main = startCoachHome();

        athleteRow(main, a.name()).findViewById(R.id.btn_athlete_shortcuts).performClick();
        choosePopupItem(1);
        // Item 1 starts the weight screen, which is built from that started intent.
        WeightActivity weight = Robolectric.buildActivity(WeightActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ((NumberPicker) weight.findViewById(R.id.main)).setValue(72);
        ((NumberPicker) weight.findViewById(R.id.decimal)).setValue(4);
        weight.findViewById(R.id.btn_save_weight).performClick();

        Store st = server.store();
        waitFor(() -> {
            synchronized (st) {
                // The pickers give 72 and 4, which should be saved as 72.4 kg. The comparison
                // allows 0.01 for floating-point error and is made under the store lock.
                return st.weights.stream().anyMatch(w -> w.userId == a.userId && Math.abs(w.kg - 72.4) < 0.01);
            }
        });
    }
}
