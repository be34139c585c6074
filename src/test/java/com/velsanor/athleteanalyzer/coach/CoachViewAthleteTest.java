/*
 * Tests CoachViewAthleteActivity, the coach's tabbed view of one athlete, against the test server.
 * Tests seed the athlete's data in the Store under its lock, open the athlete, switch tabs with
 * showTab and poll with waitFor until the asynchronous load shows the expected views. They cover
 * the overview cards and reporting a saved draft, leaving or recreating the screen while it loads,
 * planning a workout from the calendar, and the competitions, statistics, practice-video and flow
 * tabs. The class config installs ShadowPostingWebView, so the statistics tab's form post reaches
 * the server and the page it answers with can be read back.
 */
package com.velsanor.athleteanalyzer.coach;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alamkanak.weekview.WeekView;
import com.google.gson.JsonObject;
import com.velsanor.athleteanalyzer.MainActivity;
import com.velsanor.athleteanalyzer.R;
import com.velsanor.athleteanalyzer.activity.AddWorkoutActivity;
import com.velsanor.athleteanalyzer.activity.CoachViewAthleteActivity;
import com.velsanor.athleteanalyzer.activity.flow.SingleFlowPostActivity;
import com.velsanor.athleteanalyzer.dal.DataService;
import com.velsanor.athleteanalyzer.dal.file.FileStorageManager;
import com.velsanor.athleteanalyzer.dal.file.PersistentDataService;
import com.velsanor.athleteanalyzer.fragments.workout.ReportUnplannedFragment;
import com.velsanor.athleteanalyzer.model.api.calendar.ReportWorkoutApiModel;
import com.velsanor.athleteanalyzer.server.Store;
import com.velsanor.athleteanalyzer.widget.CustomTabLayout;
import com.velsanor.athleteanalyzer.widget.NonSwipeableViewPager;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;

/**
 * With this shadow in place, a postUrl call on any WebView in these tests sends a real HTTP POST
 * to the test server instead of doing nothing.
 */
@Config(shadows = ShadowPostingWebView.class)
public class CoachViewAthleteTest extends CoachCase {

    @Test
    public void rowTapOpensTheAthleteInTabs() throws Exception {
        Store.User a = newAthlete("Ekberg", 1);
        loginCoach();
        CoachViewAthleteActivity view = openAthlete(a);

        assertEquals(a.name(), ((TextView) view.findViewById(R.id.txt_user_name)).getText().toString());
        CustomTabLayout tabs = view.findViewById(R.id.tab_athlete_views);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) titles.add(tabs.getTabAt(i).getText().toString());
        // The order matters: pager item 1 is the Calendar tab, which the draft test relies on when
        // it checks getCurrentItem.
        assertEquals(Arrays.asList("View", "Calendar", "Competitions", "Statistics", "Practice videos", "Flow"), titles);
    }

    @Test
    public void overviewShowsTheAthletesCardsAndReportsTheirDraft() throws Exception {
        Store.User a = newAthlete("Norberg", 1);
        Store st = server.store();
        synchronized (st) {
            Store.Wellness w = new Store.Wellness();
            // Both values are dated yesterday. The wellness card shows the index as "4", unlike
            // the summary's "2.0", and the weight card appends " kg".
            w.id = st.nextId(); w.userId = a.userId; w.index = 4; w.date = LocalDateTime.now().minusDays(1);
            st.wellness.add(w);
            Store.Weight kg = new Store.Weight();
            kg.id = st.nextId(); kg.userId = a.userId; kg.kg = 81.5; kg.date = LocalDateTime.now().minusDays(1);
            st.weights.add(kg);
            Store.TestResult t = new Store.TestResult();
            // A test result for unit 1 makes the overview add a fragment tagged "testUnit1".
            t.id = st.nextId(); t.userId = a.userId; t.testUnitId = 1; t.amount = 95; t.date = LocalDateTime.now().minusDays(3);
            st.testResults.add(t);
        }
        loginCoach();
        ReportWorkoutApiModel draft = new ReportWorkoutApiModel(a.userId, new Date());
        draft.name = "Draft of Norberg";
        draft.trainingCategoryId = 1;
        draft.rpe = 6;
        draft.hours = 1;
        // The draft is saved to the device before the athlete is opened, so the overview finds it
        // while it loads.
        new PersistentDataService(app).saveInProgressUnplannedWorkout(draft, 4711L);
        CoachViewAthleteActivity view = openAthlete(a);

        // The cards load independently, so the test waits until all four are present, not just the
        // first one.
        waitFor(() -> cardValue(view, "FragmentWellnessCard").equals("4") && cardValue(view, "FragmentWeightCard").equals("81.5 kg")
                && view.getSupportFragmentManager().findFragmentByTag("testUnit1") != null
                && view.getSupportFragmentManager().findFragmentByTag("performanceFragment") != null);
        View draftName = find(view.getWindow().getDecorView(), "Draft of Norberg");
        assertNotNull(draftName);

        ((View) draftName.getParent().getParent()).performClick();
        waitFor(() -> view.getSupportFragmentManager().findFragmentByTag("fragment") instanceof ReportUnplannedFragment);
        assertEquals(1, ((NonSwipeableViewPager) view.findViewById(R.id.pager_athlete_views)).getCurrentItem());

        // Saving reports the draft. The server must then hold a reported event in the athlete's
        // calendar with the draft's RPE of 6, authored by the coach.
        view.getSupportFragmentManager().findFragmentByTag("fragment").getView().findViewById(R.id.btn_save_report_workout).performClick();
        Store st2 = server.store();
        waitFor(() -> {
            synchronized (st2) {
                return st2.events.values().stream().anyMatch(e -> e.calendarId == a.calendarId && e.reported && e.actualRpe == 6 && e.authorId == COACH_ID);
            }
        });
        // The draft leaves device storage only after the save, so this second wait comes after the
        // server check.
        waitFor(() -> new PersistentDataService(app).listInProgressUnplannedWorkoutList(a.userId).isEmpty());
    }

    /** The coach leaves the overview before its cards arrive: one screen goes to the background, another is closed. */
    @Test
    public void overviewLeftBeforeItsCardsArriveDoesNotCrash() throws Exception {
        Store.User a = newAthlete("Holmberg", 1);
        Store st = server.store();
        synchronized (st) {
            Store.TestResult t = new Store.TestResult();
            t.id = st.nextId(); t.userId = a.userId; t.testUnitId = 1; t.amount = 95; t.date = LocalDateTime.now().minusDays(3);
            st.testResults.add(t);
        }
        loginCoach();
        MainActivity main = startCoachHome();
        athleteRow(main, a.name()).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        synchronized (st) {
            // Two separate screens are built from the same intent: one is paused, saves its state
            // and stops, the other is destroyed. Both go through these steps while this thread
            // holds the store's lock, so any server read that takes that lock cannot answer until
            // both screens have left.
            Robolectric.buildActivity(CoachViewAthleteActivity.class, open).setup().pause().saveInstanceState(new Bundle()).stop();
            Robolectric.buildActivity(CoachViewAthleteActivity.class, open).setup().pause().stop().destroy();
        }
        // The loads are complete once the TSB and test-unit results are cached on the device under
        // the athlete's id. settle then drains the remaining work, so a crash in a late callback
        // would fail the test.
        waitFor(() -> FileStorageManager.tryGetJsonObject(app, DataService.FILE_TSB + a.userId, Object.class) != null
                && FileStorageManager.tryGetJsonObject(app, DataService.FILE_TEST_UNIT_RESULTS + a.userId, Object.class) != null);
        settle();
    }

    @Test
    public void calendarTabPlansAWorkoutInTheAthletesCalendar() throws Exception {
        Store.User a = newAthlete("Forsberg", 1);
        loginCoach();
        CoachViewAthleteActivity view = openAthlete(a);
        showTab(view, "Calendar");
        waitFor(() -> view.findViewById(R.id.calendar_week_view) != null && view.findViewById(R.id.calendar_week_view).isShown());

        // The slot is tomorrow at the current time of day.
        Calendar at = Calendar.getInstance();
        at.add(Calendar.DAY_OF_MONTH, 1);
        ((WeekView) view.findViewById(R.id.calendar_week_view)).getEmptyViewClickListener().onEmptyViewClicked(at);
        // Choosing the workout entry in the dialog that follows starts AddWorkoutActivity.
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_workout).performClick();
        Intent plan = shadowOf(view).getNextStartedActivity();
        // The plan must target the athlete's calendar, not the coach's. A missing extra reads as 0
        // and fails.
        assertEquals(a.calendarId, plan.getIntExtra(AddWorkoutActivity.PARAM_CALENDAR_ID, 0));

        AddWorkoutActivity add = Robolectric.buildActivity(AddWorkoutActivity.class, plan).setup().get();
        ListView list = add.findViewById(R.id.list_workouts);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        // The first workout is picked and confirmed, then a time picker appears. Confirming that
        // too saves the plan, and the activity finishes.
        list.performItemClick(null, 0, 0);
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof TimePickerDialog);
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(add::isFinishing);
        synchronized (server.store()) {
            assertTrue(server.store().events.values().stream().anyMatch(e -> e.calendarId == a.calendarId && e.authorId == COACH_ID));
        }
    }

    /** A competition of the athlete, as the server holds it. */
    private void plantCompetition(Store.User a, String name, String date) {
        // The competition is stored as a raw JsonObject keyed by its id.
        Store st = server.store();
        synchronized (st) {
            JsonObject c = new JsonObject();
            // nextId is called once, and the key below is read back from the object so the key and
            // the id match.
            c.addProperty("id", st.nextId());
            c.addProperty("userId", a.userId);
            c.addProperty("name", name);
            c.addProperty("date", date);
            st.competitions.put(c.get("id").getAsInt(), c);
        }
    }

    @Test
    public void competitionsTabListsTheAthletesCompetitions() throws Exception {
        Store.User a = newAthlete("Hedberg", 1);
        plantCompetition(a, "Hedberg Open", "2025-05-10T10:00:00");
        loginCoach();
        CoachViewAthleteActivity view = openAthlete(a);
        showTab(view, "Competitions");
        waitFor(() -> find(view.getWindow().getDecorView(), "Hedberg Open") != null);
    }

    /** The coach turns the device on an athlete's screen and still finds the athlete's competitions. */
    @Test
    public void recreatedAthleteScreenStillListsCompetitions() throws Exception {
        Store.User a = newAthlete("Wallberg", 1);
        plantCompetition(a, "Wallberg Cup", "2025-06-14T10:00:00");
        loginCoach();
        MainActivity main = startCoachHome();
        athleteRow(main, a.name()).performClick();
        ActivityController<CoachViewAthleteActivity> controller =
                Robolectric.buildActivity(CoachViewAthleteActivity.class, shadowOf(main).getNextStartedActivity()).setup();

        // recreate replaces the activity as a device rotation would, and get() then returns the
        // new instance.
        controller.recreate();
        CoachViewAthleteActivity view = controller.get();
        assertEquals(a.name(), ((TextView) view.findViewById(R.id.txt_user_name)).getText().toString());
        showTab(view, "Competitions");
        waitFor(() -> find(view.getWindow().getDecorView(), "Wallberg Cup") != null);
    }

    @Test
    public void statisticsTabShowsTheAthletesAnalysisToTheCoach() throws Exception {
        Store.User a = newAthlete("Lundberg", 1);
        loginCoach();
        CoachViewAthleteActivity view = openAthlete(a);
        showTab(view, "Statistics");
        // The statistics page is read from the WebView's shadow, which holds what the server
        // answered to the posted form.
        String page = ((ShadowPostingWebView) Shadow.extract(view.findViewById(R.id.wv_flow))).page();
        // The page is passed as the failure message, so a failing run prints what was shown.
        assertTrue(page, page.contains("Analysis: " + a.name()) && page.contains("Page: Overview") && page.contains("Viewed by Robin Holm"));
    }

    @Test
    public void practiceVideosTabListsTheAthletesVideosWithoutUpload() throws Exception {
        Store.User a = newAthlete("Strandberg", 1);
        Store st = server.store();
        synchronized (st) {
            Store.Video v = new Store.Video();
            // The video has a single byte of data, so it counts as a video with content.
            v.id = st.nextId(); v.ownerId = a.userId; v.status = 1; v.data = new byte[]{1}; v.name = "Kata run";
            st.videos.put(v.id, v);
            Store.Post p = new Store.Post();
            p.id = st.nextId(); p.postType = 3001; p.ownerId = p.flowOwnerId = a.userId; p.modified = System.currentTimeMillis();
            st.posts.put(p.id, p);
            Store.Studio s = new Store.Studio();
            // The studio entry ties the athlete, the video and the flow post together.
            s.id = st.nextId(); s.athleteId = a.userId; s.videoId = v.id; s.flowPostId = p.id; s.title = "Kata run of Strandberg";
            st.studio.put(s.id, s);
            // externalId can only be set once the studio entry has its id, so the post is linked
            // back last.
            p.externalId = s.id;
        }
        loginCoach();
        CoachViewAthleteActivity view = openAthlete(a);
        Fragment studio = showTab(view, "Practice videos");
        waitFor(() -> find(studio.getView(), "Kata run of Strandberg") != null);
        // For the coach the upload button stays hidden, even though the videos are listed.
        assertFalse(studio.getView().findViewById(R.id.btn_upload_video).isShown());

        ListView list = studio.getView().findViewById(R.id.list_videos);
        // Tapping the first video opens its flow post in SingleFlowPostActivity.
        list.performItemClick(null, 0, 0);
        assertEquals(SingleFlowPostActivity.class.getName(), shadowOf(view).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void flowTabShowsOnlyTheAthletesPostsWithoutSharing() throws Exception {
        Store.User a = newAthlete("Sjoberg", 1);
        Store st = server.store();
        synchronized (st) {
            // One post goes to the athlete and one to the coach. Adding the owner id to modified
            // keeps their times apart.
            for (int owner : new int[]{a.userId, COACH_ID}) {
                Store.Post p = new Store.Post();
                p.id = st.nextId(); p.postType = 1; p.ownerId = p.flowOwnerId = owner; p.modified = System.currentTimeMillis() + owner;
                p.description = owner == COACH_ID ? "Coach note for Sjoberg" : "Sjoberg after practice";
                st.posts.put(p.id, p);
            }
        }
        loginCoach();
        CoachViewAthleteActivity view = openAthlete(a);
        Fragment flow = showTab(view, "Flow");
        waitFor(() -> find(flow.getView(), "Sjoberg after practice") != null);
        // The coach's post exists in the store but must not appear in the athlete's flow.
        assertNull(find(flow.getView(), "Coach note for Sjoberg"));
        assertFalse(flow.getView().findViewById(R.id.edit_text_share).isShown());
    }

    /**
     * Returns "" while the card is missing, has no view yet or is hidden, so a waitFor on the
     * value keeps polling. Otherwise it returns the card's current value text.
     */
    private static String cardValue(CoachViewAthleteActivity view, String tag) {
        Fragment card = view.getSupportFragmentManager().findFragmentByTag(tag);
        if (card == null || card.getView() == null || !card.getView().findViewById(R.id.card_view_main).isShown()) return "";
        return ((TextView) card.getView().findViewById(R.id.txt_current_value)).getText().toString();
    }
}
