/*
 * Runs each competition and judo match job from the screens a user would touch, against the test
 * server, and checks the result in the server's stored JSON, in local caches and on screen. Each
 * test logs in, seeds the competitions it needs with names made unique by nanoTime so rows can be
 * found among other data, and then drives activities by clicks, picks and dialog buttons. Where
 * one screen starts another, the test takes the next started intent, builds the target with start,
 * and, when a result matters, hands that result back with receiveResult. Reads of the stored
 * competition go through stored, storedByName and match, and meta lists are awaited before screens
 * that need them.
 */
package com.velsanor.athleteanalyzer.judo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.google.android.libraries.places.widget.AutocompleteActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.velsanor.athleteanalyzer.MainActivity;
import com.velsanor.athleteanalyzer.R;
import com.velsanor.athleteanalyzer.activity.CoachViewAthleteActivity;
import com.velsanor.athleteanalyzer.activity.calendar.ViewEventActivity;
import com.velsanor.athleteanalyzer.activity.competition.ViewCompetitionActivity;
import com.velsanor.athleteanalyzer.activity.judoCompetition.CompetitionAddActivity;
import com.velsanor.athleteanalyzer.activity.judoCompetition.CompetitionEditActivity;
import com.velsanor.athleteanalyzer.activity.judoCompetition.CompetitionViewActivity;
import com.velsanor.athleteanalyzer.activity.judoCompetition.MatchAddActivity;
import com.velsanor.athleteanalyzer.activity.judoCompetition.MatchVideoTagActivity;
import com.velsanor.athleteanalyzer.alarm.HalftDayBroadcastReciever;
import com.velsanor.athleteanalyzer.dal.DataService;
import com.velsanor.athleteanalyzer.model.api.calendar.EventApiModel;
import com.velsanor.athleteanalyzer.model.Opponent;
import com.velsanor.athleteanalyzer.model.api.competition.ListCompetitionApiModel;
import com.velsanor.athleteanalyzer.model.api.user.UserApiModel;
import com.velsanor.athleteanalyzer.utils.FileUtils;
import com.velsanor.athleteanalyzer.utils.NavigationManager;
import com.velsanor.athleteanalyzer.utils.PrefUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The competition and judo match jobs, each run as its user runs it. */
public class JudoCompetitionJobsTest extends JudoTestCase {

    /**
     * Two competitions are seeded so that swiping one can be checked against the one left alone.
     */
    @Test
    public void judoTabListsCachesAndSwipeDeletes() throws Exception {
        loginAthlete();
        int keep = seed("Kept Open " + System.nanoTime());
        String gone = "Swiped Cup " + System.nanoTime();
        int goneId = seed(gone);

        SwipeMenuListView list = openJudoTab();
        int row = position(list, gone);
        assertTrue(row >= 0);
        // Opening the tab also writes the list to the local cache, which must already hold the
        // name.
        assertTrue(FileUtils.getCompetitionList(app, "11", "11").toString().contains(gone));

        // Menu item 0 of the swiped row asks for confirmation; yes in that dialog sends the
        // delete.
        list.performMenuItemClick(row, 0);
        nifty().findViewById(R.id.txt_dialog_yes).performClick();
        waitFor(() -> position(list, gone) < 0);
        // Deleting sets a deleted flag on the stored competition rather than removing it, and the
        // other competition keeps its flag false.
        assertTrue(stored(goneId).get("deleted").getAsBoolean());
        assertFalse(stored(keep).get("deleted").getAsBoolean());
    }

    @Test
    public void addCompetitionWithPlaceAndLists() throws Exception {
        loginAthlete();
        openJudoTab();
        // The meta lists are awaited before the form opens so the level and result pickers have
        // entries.
        waitForMetaLists("11");
        CompetitionAddActivity add = openNewCompetition();

        String name = "Spring Open " + System.nanoTime();
        ((EditText) add.findViewById(R.id.edt_competition_name)).setText(name);
        // The weight class is filled in before any pick, with the value shown here.
        assertEquals("-73 kg", ((TextView) add.findViewById(R.id.txt_weight_class)).getText().toString());
        add.findViewById(R.id.txt_level).performClick();
        pick("National");
        add.findViewById(R.id.txt_results).performClick();
        pick("2nd");

        // The location field starts the places autocomplete activity; its form's first four
        // children take name, address, latitude and longitude, and the fifth submits.
        add.findViewById(R.id.edt_location).performClick();
        Intent placeIntent = next(add);
        AutocompleteActivity places = start(AutocompleteActivity.class, placeIntent);
        LinearLayout form = (LinearLayout) ((android.view.ViewGroup) places.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form.getChildAt(0)).setText("Judo Hall");
        ((EditText) form.getChildAt(1)).setText("Main Street 1, Uppsala");
        ((EditText) form.getChildAt(2)).setText("59.86");
        ((EditText) form.getChildAt(3)).setText("17.64");
        form.getChildAt(4).performClick();
        // The place comes back only once its result is handed to the add screen; the field then
        // shows the place name.
        shadowOf(add).receiveResult(placeIntent, Activity.RESULT_OK, shadowOf(places).getResultIntent());
        assertEquals("Judo Hall", ((TextView) add.findViewById(R.id.edt_location)).getText().toString());

        // Save finishes the add screen after the server has the competition.
        add.findViewById(R.id.btn_save_competition).performClick();
        waitFor(add::isFinishing);

        JsonObject c = storedByName(name);
        // The test expects level id 3 for National, result text 2nd, weight class id 3, the
        // address as location and the entered latitude.
        assertEquals(3, c.get("levelId").getAsInt());
        assertEquals("2nd", c.get("result").getAsString());
        assertEquals(3, c.get("weightClassId").getAsInt());
        assertEquals("Main Street 1, Uppsala", c.get("location").getAsString());
        assertEquals(59.86, c.get("latitude").getAsDouble(), 1e-6);
        // After saving, the add screen starts the view screen for the new competition, which shows
        // its name.
        Intent view = next(add);
        assertEquals(CompetitionViewActivity.class.getName(), view.getComponent().getClassName());
        CompetitionViewActivity shown = start(CompetitionViewActivity.class, view);
        assertEquals(name, ((TextView) shown.findViewById(R.id.txt_competition_name)).getText().toString());
    }

    @Test
    public void mainActivityFetchesJudoListsBeforeFirstUse() throws Exception {
        loginAthlete();
        // Only setting up the main screen, with no tab opened, must fill the meta lists; the
        // techniques cache then holds four entries.
        main = Robolectric.buildActivity(MainActivity.class).setup();
        waitForMetaLists("11");
        assertEquals(4, FileUtils.getCompetitionMetaInfoByType(app, FileUtils.TECHNIQUES, "11", "11").size());
    }

    @Test
    public void halfDaySyncStoresAllCompetitions() throws Exception {
        loginAthlete();
        String name = "Autumn Cup " + System.nanoTime();
        // seed adds a named competition and seedTwoPages adds more, so the final count check
        // covers every stored competition.
        seed(name);
        seedTwoPages();
        // The half-day receiver is called directly; the competition date preference turning
        // non-empty marks the sync as done.
        new HalftDayBroadcastReciever().onReceive(app, new Intent());
        waitFor(() -> PrefUtils.getString("PREF_11_COMPETITION_DATE") != null && !PrefUtils.getString("PREF_11_COMPETITION_DATE").isEmpty());
        assertTrue(FileUtils.getCompetitionList(app, null, "11").toString().contains(name));
        // The cached list read with no first key must hold the name and as many entries as the
        // server stores.
        assertEquals(storedCount(), FileUtils.getCompetitionList(app, null, "11").length());
    }

    @Test
    public void coachListsAthleteCompetitionsAndOpensOne() throws Exception {
        // The athlete logs in first to get its user model, then the coach logs in and opens that
        // athlete's view from the model sent as JSON.
        UserApiModel athlete = loginAthlete();
        String name = "Coach View Cup " + System.nanoTime();
        seed(name, "Ana");
        loginCoach();
        CoachViewAthleteActivity coachView = start(CoachViewAthleteActivity.class, new Intent(app, CoachViewAthleteActivity.class)
                .putExtra(CoachViewAthleteActivity.PARAM_ATHLETE, new Gson().toJson(athlete)));
        ((ViewPager) coachView.findViewById(R.id.pager_athlete_views)).setCurrentItem(2);
        // Page 2 of the pager holds the competition rows, which load once the name appears in
        // their text.
        LinearLayout rows = coachView.findViewById(R.id.layout_competitions);
        waitFor(() -> texts(rows).contains(name));
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (texts(rows.getChildAt(i)).contains(name)) rows.getChildAt(i).performClick();
        }
        // Clicking the row with the name starts the competition view, with that competition in its
        // extra.
        Intent open = next(coachView);
        assertEquals(ViewCompetitionActivity.class.getName(), open.getComponent().getClassName());
        assertTrue(open.getStringExtra(ViewCompetitionActivity.PARAM_COMPETITION).contains(name));
    }

    @Test
    public void viewCompetitionShowsMatchPosts() throws Exception {
        loginAthlete();
        String name = "Posts Cup " + System.nanoTime();
        int id = seed(name, "Ana", "Bo");
        // Only id, name and sport are set, which is enough for the view screen to load the rest
        // from the server.
        ListCompetitionApiModel listed = new ListCompetitionApiModel();
        listed.id = id;
        listed.name = name;
        listed.sport = 1;
        // A bare activity serves as host so NavigationManager can start the view screen from it.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        NavigationManager.showViewCompetition(host, listed);
        ViewCompetitionActivity view = start(ViewCompetitionActivity.class, next(host));
        LinearLayout posts = view.findViewById(R.id.layout_match_list);
        // One post per seeded match; the test expects each opponent shown with an X after the
        // name, and no comments yet.
        waitFor(() -> posts.getChildCount() == 2);
        assertTrue(texts(posts.getChildAt(0)).contains("vs Ana X"));
        assertEquals("Comments (0)", ((TextView) view.findViewById(R.id.btn_competition_comments)).getText().toString());
        // Clicking the second post starts a screen whose post extra names that match's opponent.
        posts.getChildAt(1).performClick();
        assertTrue(next(view).getStringExtra("param_post_model").contains("vs Bo X"));
    }

    @Test
    public void calendarShowsSavedCompetitionAndOpensIt() throws Exception {
        loginAthlete();
        String name = "Calendar Cup " + System.nanoTime();
        int id = seed(name, "Ana");
        // The window runs from the start of DAY in the system zone to 86,400,000 ms later, one
        // full day.
        java.util.Date from = java.util.Date.from(java.time.LocalDate.parse(DAY).atStartOfDay(java.time.ZoneId.systemDefault()).toInstant());
        // A one-slot array lets the callback hand its find back to the test's wait.
        EventApiModel[] got = new EventApiModel[1];
        new DataService(app).getEvents(11, from, new java.util.Date(from.getTime() + 86_400_000L), r -> {
            for (EventApiModel e : r.events) if (e.competitionId == id) got[0] = e;
        });
        waitFor(() -> got[0] != null);
        // The competition's calendar entry carries event type 4 and the competition's name as
        // title.
        assertEquals(4, got[0].eventType);
        assertEquals(name, got[0].title);

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // From the event preview the competition button opens the competition view, which lists
        // the one seeded match.
        NavigationManager.showPreviewEvent(host, got[0]);
        ViewEventActivity event = start(ViewEventActivity.class, next(host));
        event.findViewById(R.id.btn_view_competition).performClick();
        ViewCompetitionActivity view = start(ViewCompetitionActivity.class, next(event));
        LinearLayout posts = view.findViewById(R.id.layout_match_list);
        waitFor(() -> posts.getChildCount() == 1);
        assertTrue(texts(posts.getChildAt(0)).contains("vs Ana X"));
    }

    @Test
    public void competitionViewDeletesMatchAndAddsNew() throws Exception {
        loginAthlete();
        String name = "Two Match Cup " + System.nanoTime();
        int id = seed(name, "Ana", "Bo");
        CompetitionViewActivity view = openCompetition(name);
        SwipeMenuListView matches = view.findViewById(R.id.list_competition_matches);
        assertEquals(2, matches.getAdapter().getCount());

        // The first match is deleted through its swipe menu and confirmation; the store then holds
        // one match, the second seeded one.
        matches.performMenuItemClick(0, 0);
        nifty().findViewById(R.id.txt_dialog_yes).performClick();
        waitFor(() -> matches.getAdapter().getCount() == 1);
        assertEquals(1, stored(id).getAsJsonArray("matches").size());
        assertEquals("Bo X", match(stored(id), 0).get("OpponentName").getAsString());

        // Adding a match starts the match screen with selPosition -1, where an existing match
        // would carry its position.
        view.findViewById(R.id.btn_add_new_match).performClick();
        Intent add = next(view);
        assertEquals(MatchAddActivity.class.getName(), add.getComponent().getClassName());
        assertEquals("-1", add.getStringExtra("selPosition"));
    }

    /** The user deletes both matches of a competition in quick succession; both rows go and both are deleted on the server. */
    @Test
    public void competitionViewDeletesTwoMatchesInARow() throws Exception {
        loginAthlete();
        String name = "Both Gone Cup " + System.nanoTime();
        int id = seed(name, "Ana", "Bo");
        CompetitionViewActivity view = openCompetition(name);
        SwipeMenuListView matches = view.findViewById(R.id.list_competition_matches);
        assertEquals(2, matches.getAdapter().getCount());

        // The second delete is asked for before the first finishes; position 1 is still the second
        // row at that moment.
        matches.performMenuItemClick(0, 0);
        nifty().findViewById(R.id.txt_dialog_yes).performClick();
        matches.performMenuItemClick(1, 0);
        nifty().findViewById(R.id.txt_dialog_yes).performClick();
        waitFor(() -> matches.getAdapter().getCount() == 0);
        // After settling the count must still be zero, and the store must hold no matches.
        settle();
        assertEquals(0, matches.getAdapter().getCount());
        assertEquals(0, stored(id).getAsJsonArray("matches").size());
    }

    @Test
    public void editCompetition() throws Exception {
        loginAthlete();
        String name = "Before Edit " + System.nanoTime();
        int id = seed(name, "Ana");
        CompetitionViewActivity view = openCompetition(name);
        // The edit screen comes from the view screen's edit button, and after settling shows the
        // seeded level.
        view.findViewById(R.id.btn_edit_competition).performClick();
        Intent editIntent = next(view);
        CompetitionEditActivity edit = start(CompetitionEditActivity.class, editIntent);
        settle();
        assertEquals("Regional", ((TextView) edit.findViewById(R.id.txt_level)).getText().toString());

        ((EditText) edit.findViewById(R.id.edt_competition_name)).setText(name + " edited");
        edit.findViewById(R.id.txt_results).performClick();
        // Only name and result change; the test then checks the level id, the date at midnight on
        // DAY and the one match stay as seeded.
        pick("3rd");
        edit.findViewById(R.id.btn_save_competition).performClick();
        waitFor(edit::isFinishing);

        JsonObject c = stored(id);
        assertEquals(name + " edited", c.get("name").getAsString());
        // Picking 3rd stores result id 3.
        assertEquals(3, c.get("resultId").getAsInt());
        assertEquals(2, c.get("levelId").getAsInt());
        assertEquals(DAY + "T00:00:00", c.get("date").getAsString());
        assertEquals(1, c.getAsJsonArray("matches").size());
        // Handing the edit result to the view screen updates the title it shows.
        shadowOf(view).receiveResult(editIntent, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        assertEquals(name + " edited", ((TextView) view.findViewById(R.id.txt_competition_name)).getText().toString());
    }

    @Test
    public void addMatchWithNewOpponent() throws Exception {
        loginAthlete();
        String name = "Match Add Cup " + System.nanoTime();
        int id = seed(name);
        CompetitionViewActivity view = openCompetition(name);
        // Meta lists are awaited so the grade picker and the new-opponent dialog have their
        // entries.
        waitForMetaLists("11");
        view.findViewById(R.id.btn_add_new_match).performClick();
        Intent addIntent = next(view);
        MatchAddActivity add = start(MatchAddActivity.class, addIntent);

        String last = "Lee" + System.nanoTime();
        // The new opponent is made in a dialog; spinner position 2 is expected to store country
        // Norway.
        add.findViewById(R.id.btn_new_opponent).performClick();
        ((EditText) nifty().findViewById(R.id.edt_dialog_first_name)).setText("Kim");
        ((EditText) nifty().findViewById(R.id.edt_dialog_last_name)).setText(last);
        ((Spinner) nifty().findViewById(R.id.spin_country)).setSelection(2);
        nifty().findViewById(R.id.txt_dialog_save).performClick();
        add.findViewById(R.id.txt_opponent_grade).performClick();
        pick("1 dan");
        ((RadioButton) add.findViewById(R.id.radio_result_defeat)).setChecked(true);
        ((RadioButton) add.findViewById(R.id.radio_grip_left)).setChecked(true);
        ((EditText) add.findViewById(R.id.edt_comment)).setText("Lost on a shido");
        // Back saves the match and finishes the screen; no separate save button is used.
        add.findViewById(R.id.btn_back).performClick();
        waitFor(add::isFinishing);

        // The test expects grade id 2 for 1 dan, grip 0 for left, win false for a defeat and the
        // comment as typed.
        JsonObject m = match(stored(id), 0);
        assertEquals("Kim " + last, m.get("OpponentName").getAsString());
        assertEquals("Norway", m.getAsJsonObject("opponent").get("country").getAsString());
        assertEquals(2, m.get("opponentGradeId").getAsInt());
        assertEquals(0, m.get("opponentGrip").getAsInt());
        assertFalse(m.get("win").getAsBoolean());
        assertEquals("Lost on a shido", m.get("comment").getAsString());
        // The new opponent also reaches the local opponents cache.
        waitFor(() -> FileUtils.getCompetitionMetaInfoByType(app, FileUtils.OPPONENTS, "11", "11").stream()
                .anyMatch(o -> ((Opponent) o).getName().equals("Kim " + last)));
        // Handing the result to the view screen shows the one new match in its list.
        shadowOf(view).receiveResult(addIntent, Activity.RESULT_OK, shadowOf(add).getResultIntent());
        assertEquals(1, ((ListView) view.findViewById(R.id.list_competition_matches)).getAdapter().getCount());
    }

    /** A match kept locally with a new opponent that has no id yet (as a failed sync leaves it) keeps that opponent when saved again. */
    @Test
    public void matchWithUnsyncedNewOpponentKeepsItWhenSavedAgain() throws Exception {
        loginAthlete();
        String name = "Unsynced Opponent Cup " + System.nanoTime();
        int id = seed(name, "Ana");
        CompetitionViewActivity view = openCompetition(name);
        waitForMetaLists("11");
        ((ListView) view.findViewById(R.id.list_competition_matches)).performItemClick(null, 0, 0);
        Intent open = next(view);
        JsonObject competition = new Gson().fromJson(open.getStringExtra("competition"), JsonObject.class);
        String last = "Lee" + System.nanoTime();
        // The opponent id is removed and a bare opponent object put in its place before the screen
        // is started with the changed extra.
        match(competition, 0).remove("opponentId");
        match(competition, 0).add("opponent", new Gson().fromJson("{\"name\":\"Kim " + last + "\",\"firstName\":\"Kim\",\"lastName\":\""
                + last + "\",\"countryId\":1}", JsonObject.class));
        MatchAddActivity add = start(MatchAddActivity.class, open.putExtra("competition", competition.toString()));
        // Back saves again; the stored opponent name must be the unsynced one.
        add.findViewById(R.id.btn_back).performClick();
        waitFor(add::isFinishing);
        assertEquals("Kim " + last, match(stored(id), 0).get("OpponentName").getAsString());
    }

    @Test
    public void tagYouTubeVideoOfMatch() throws Exception {
        // This test logs in as a paid athlete.
        loginPaidAthlete();
        String name = "Tagged Cup " + System.nanoTime();
        int id = seed(name, "Ana");
        CompetitionViewActivity view = openCompetition(name);
        waitForMetaLists("11");
        // The tag screen is started from the match screen's tag button.
        MatchAddActivity matchScreen = openMatch(view, 0);
        matchScreen.findViewById(R.id.btn_tag_match).performClick();
        Intent tagIntent = next(matchScreen);
        MatchVideoTagActivity tag = start(MatchVideoTagActivity.class, tagIntent);

        ((EditText) tag.findViewById(R.id.edt_youtube_url)).setText("https://www.youtube.com/watch?v=abcDEF12345");
        // After go and settling, the player view's text holds the video id.
        tag.findViewById(R.id.btn_go).performClick();
        settle();
        View player = tag.findViewById(R.id.youtube_player_view);
        assertTrue(texts(player).contains("abcDEF12345"));

        // The first press shows Mate and the second, after a 10 s jump, shows Hajime again; these
        // two presses make the first two events.
        TextView hajimeMate = tag.findViewById(R.id.btn_hajime_mate);
        hajimeMate.performClick();
        assertEquals("Mate", hajimeMate.getText().toString());
        tag.findViewById(R.id.btn_forward_10).performClick();
        hajimeMate.performClick();
        assertEquals("Hajime", hajimeMate.getText().toString());

        tag.findViewById(R.id.btn_technique).performClick();
        tag.findViewById(R.id.radio_tech_fighter_me).performClick();
        tag.findViewById(R.id.txt_tech_technique).performClick();
        pick("Seoi-nage");
        tag.findViewById(R.id.txt_tech_throw_direction).performClick();
        pick("Forward");
        tag.findViewById(R.id.txt_tech_grip).performClick();
        pick("Sleeve");
        // Saving a technique with no point is refused with a toast and adds no event, so the list
        // still has two rows.
        tag.findViewById(R.id.btn_tech_save).performClick();
        assertEquals("Please select a point.", lastToast());
        ListView events = tag.findViewById(R.id.list_match_events);
        assertEquals(2, events.getAdapter().getCount());
        // With Ippon chosen the technique saves as the third event, and the penalty makes four;
        // row 1 is the technique.
        radio(tag.findViewById(R.id.radio_group_tech_point), "Ippon").performClick();
        tag.findViewById(R.id.btn_tech_save).performClick();

        tag.findViewById(R.id.btn_penalty).performClick();
        tag.findViewById(R.id.radio_warn_fighter_opponent).performClick();
        radio(tag.findViewById(R.id.radio_group_warn_type), "Shido").performClick();
        tag.findViewById(R.id.txt_warn_reason).performClick();
        pick("Passivity");
        tag.findViewById(R.id.btn_warn_save).performClick();
        assertEquals(4, events.getAdapter().getCount());
        assertTrue(texts(events.getAdapter().getView(1, null, events)).contains("Seoi-nage"));

        // play the technique: the player seeks to its video time (10 s less the 5 s lead) and plays
        events.getAdapter().getView(1, null, events).findViewById(R.id.layout_event_detail).performClick();
        settle();
        assertTrue(texts(player).contains("playing"));
        assertEquals("00:05", ((TextView) tag.findViewById(R.id.txt_video_match_time)).getText().toString());

        // edit the time of Mate (last row), then delete the penalty (third row)
        events.getAdapter().getView(3, null, events).findViewById(R.id.item_btn_menu).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_edit).performClick();
        ((EditText) tag.findViewById(R.id.edt_video_time_ss)).setText("12");
        ((EditText) tag.findViewById(R.id.edt_match_time_ss)).setText("12");
        tag.findViewById(R.id.btn_save).performClick();
        // Row 2 is the penalty; deleting it leaves three events.
        events.getAdapter().getView(2, null, events).findViewById(R.id.item_btn_menu).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_delete).performClick();
        assertEquals(3, events.getAdapter().getCount());

        // Back saves the tagged match; the store must hold the video address, three events, a
        // video time of 12 and the technique and point, but no penalty.
        tag.findViewById(R.id.btn_back).performClick();
        waitFor(tag::isFinishing);
        JsonObject m = match(stored(id), 0);
        assertEquals("https://www.youtube.com/watch?v=abcDEF12345", m.get("youTubeVideoUrl").getAsString());
        assertEquals(3, m.getAsJsonArray("events").size());
        assertTrue(hasEvent(m, "videoTime", 12));
        assertTrue(hasEvent(m, "techniqueId", 1));
        assertTrue(hasEvent(m, "pointId", 1));
        assertFalse(hasEvent(m, "penaltyId", 1));

        // The tag result goes back to the match screen, whose own back saves again; the stored
        // events must still number three.
        shadowOf(matchScreen).receiveResult(tagIntent, Activity.RESULT_OK, shadowOf(tag).getResultIntent());
        matchScreen.findViewById(R.id.btn_back).performClick();
        waitFor(matchScreen::isFinishing);
        assertEquals(3, match(stored(id), 0).getAsJsonArray("events").size());
    }
}
