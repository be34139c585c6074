/*
 * Robolectric tests of the judo competition screens, run against a test server whose store the
 * tests seed and then read back. Each test logs in as the athlete and stores data through the
 * app's own upsert call. It then drives the screens by clicking views, starting each next activity
 * from the intent the previous one started, and passing results between screens by hand. The tests
 * cover tagging events on a match video, the paged and offline judo list, date checks on new
 * competitions, and attaching local or library videos to a match.
 */
package com.velsanor.athleteanalyzer.judo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.google.gson.JsonObject;
import com.velsanor.athleteanalyzer.R;
import com.velsanor.athleteanalyzer.activity.judoCompetition.CompetitionAddActivity;
import com.velsanor.athleteanalyzer.activity.judoCompetition.CompetitionViewActivity;
import com.velsanor.athleteanalyzer.activity.judoCompetition.MatchAddActivity;
import com.velsanor.athleteanalyzer.activity.judoCompetition.MatchVideoTagActivity;
import com.velsanor.athleteanalyzer.api.AthleteAnalyzerApi;
import com.velsanor.athleteanalyzer.model.api.video.ListVideoApiModel;
import com.velsanor.athleteanalyzer.server.Store;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

public class JudoCompetitionRulesTest extends JudoTestCase {

    /** The tagging screen of the first match of a stored competition with a YouTube video and events. */
    private MatchVideoTagActivity tagScreen(String name, String events) throws Exception {
        // The competition holds a single match, so row 0 of the competition view opened below is
        // that match.
        AthleteAnalyzerApi.getJudoCompetitionUpsert(new JSONObject("{\"userId\":11,\"name\":\"" + name + "\",\"date\":\"" + DAY + "T00:00:00\","
                + "\"matches\":[{\"matchNumber\":1,\"youTubeVideoUrl\":\"https://youtu.be/abcDEF12345\",\"events\":[" + events + "]}]}"));
        // openCompetition builds a fresh MainActivity and judo tab, then taps the row whose name
        // matches.
        MatchAddActivity matchScreen = openMatch(openCompetition(name), 0);
        matchScreen.findViewById(R.id.btn_tag_match).performClick();
        // The settle call that follows lets the tag screen finish loading the stored events before
        // the caller reads its list.
        MatchVideoTagActivity tag = start(MatchVideoTagActivity.class, next(matchScreen));
        settle();
        return tag;
    }

    /**
     * Builds one event's JSON with both type fields fixed at 0. Video time and match time are
     * passed separately, so an event can sit later in the video than in the match, as with
     * timeEvent(20, 10, 0).
     */
    private static String timeEvent(int video, int match, int type) {
        return "{\"judoEventType\":0,\"type\":0,\"timeEventType\":" + type + ",\"videoTime\":" + video + ",\"matchTime\":" + match + "}";
    }

    /**
     * The row view is built fresh from the adapter rather than taken from the list, so its menu
     * button works through the listener getView sets. The option is then looked up in the most
     * recent dialog, which must be the menu that button opened.
     */
    private static void rowMenu(ListView events, int row, int option) {
        events.getAdapter().getView(row, null, events).findViewById(R.id.item_btn_menu).performClick();
        ShadowDialog.getLatestDialog().findViewById(option).performClick();
    }

    @Test
    public void eventRowsPlayEditAndDeleteTheirOwnEvents() throws Exception {
        loginAthlete();
        // The nanoTime suffix keeps the name unique in the server store, since storedByName
        // returns the first competition with that name.
        String name = "Row Edits " + System.nanoTime();
        MatchVideoTagActivity tag = tagScreen(name, timeEvent(0, 0, 0) + "," + timeEvent(10, 10, 1) + "," + timeEvent(20, 10, 0));
        ListView events = tag.findViewById(R.id.list_match_events);
        rowMenu(events, 2, R.id.btn_dialog_play);
        settle();
        // Row 2 has video time 20 but match time 10, so the label shows the match time.
        assertEquals("00:10", ((TextView) tag.findViewById(R.id.txt_video_match_time)).getText().toString());
        // After row 0 is deleted, the rows are (10,10,1) then (20,10,0), so the edit below changes
        // the first of these to video time 12.
        rowMenu(events, 0, R.id.btn_dialog_delete);
        rowMenu(events, 0, R.id.btn_dialog_edit);
        ((EditText) tag.findViewById(R.id.edt_video_time_ss)).setText("12");
        tag.findViewById(R.id.btn_save).performClick();
        // Removes (20,10,0), which leaves only the edited event to be saved.
        rowMenu(events, 1, R.id.btn_dialog_delete);
        assertEquals(1, events.getAdapter().getCount());
        tag.findViewById(R.id.btn_back).performClick();
        // The stored match is read only after the screen is finishing, once the back button has
        // run its save.
        waitFor(tag::isFinishing);
        JsonObject m = match(storedByName(name), 0);
        assertEquals(1, m.getAsJsonArray("events").size());
        assertTrue(hasEvent(m, "videoTime", 12));
    }

    /** Sore made sets the match duration; playing on to a later event before leaving does not change it. */
    @Test
    public void soreMadeDurationIsKeptWhenPlayingOn() throws Exception {
        loginAthlete();
        String name = "Sore Made " + System.nanoTime();
        MatchVideoTagActivity tag = tagScreen(name, timeEvent(0, 0, 0) + "," + timeEvent(20, 20, 1) + "," + timeEvent(40, 20, 0) + "," + timeEvent(60, 40, 1));
        ListView events = tag.findViewById(R.id.list_match_events);
        TextView time = tag.findViewById(R.id.txt_video_match_time);
        rowMenu(events, 1, R.id.btn_dialog_play);
        settle();
        assertEquals("00:20", time.getText().toString());
        // Sore made is pressed while the match clock shows 20 seconds.
        tag.findViewById(R.id.btn_sore_made).performClick();
        rowMenu(events, 3, R.id.btn_dialog_play);
        // the video plays on for a second, so the match time shown moves to the later row
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("00:40", time.getText().toString());
        tag.findViewById(R.id.btn_back).performClick();
        waitFor(tag::isFinishing);
        // The duration is the 20 seconds at which sore made was pressed, not the 40 shown when
        // leaving.
        assertEquals(20, match(storedByName(name), 0).get("matchDuration").getAsInt());
    }

    @Test
    public void judoListLoadsTheNextPageAtItsEnd() throws Exception {
        loginAthlete();
        // Stores old competitions until the athlete has more than 20, so the first page of 20
        // cannot hold them all.
        seedTwoPages();
        SwipeMenuListView list = openJudoTab();
        assertEquals(20, list.getAdapter().getCount());
        // Selecting row 19 brings the last loaded row into view.
        list.setSelection(19);
        settle();
        // Confirms the twentieth row is really the last one visible before the scroll event is
        // sent.
        assertEquals(19, list.getLastVisiblePosition());
        // Loading is driven by the list's scroll listener, so an idle scroll state with the end in
        // view asks for the next page.
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // A second page adds at most 20 rows. With 25 stored competitions, for example, the wait
        // ends at 25, not 40.
        waitFor(() -> list.getAdapter().getCount() == Math.min(40, storedCount()));
    }

    @Test
    public void judoListOfflineShowsTheCachedCompetitions() throws Exception {
        loginAthlete();
        String name = "Cached Cup " + System.nanoTime();
        // The judo tab waits for a non-empty list, and this seeded competition is also the row
        // checked after going offline.
        seed(name);
        SwipeMenuListView list = openJudoTab();
        // Pausing and resuming makes the tab's resume path run again, this time with no active
        // network.
        main.pause();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        main.resume();
        assertEquals("Internet is not available!", lastToast());
        assertTrue(position(list, name) >= 0);
    }

    @Test
    public void freePlanTagsALocalFileOfANewMatchSavedOnce() throws Exception {
        loginAthlete();
        String name = "Local File Cup " + System.nanoTime();
        int id = seed(name);
        CompetitionViewActivity view = openCompetition(name);
        // The screen waits until the levels meta list for coach and athlete "11" is on disk before
        // a new match is added.
        waitForMetaLists("11");
        view.findViewById(R.id.btn_add_new_match).performClick();
        MatchAddActivity matchScreen = start(MatchAddActivity.class, next(view));
        matchScreen.findViewById(R.id.btn_tag_match).performClick();
        Intent tagIntent = next(matchScreen);
        MatchVideoTagActivity tag = start(MatchVideoTagActivity.class, tagIntent);
        // On the free plan the YouTube field is disabled and the upgrade panel is shown.
        assertFalse(tag.findViewById(R.id.edt_youtube_url).isEnabled());
        assertEquals(View.VISIBLE, tag.findViewById(R.id.layout_upgrade_to_pro).getVisibility());

        String path = new File(app.getCacheDir(), "match.mp4").getPath();
        // Gives ShadowMediaPlayer a 60000 ms duration and no preparation delay for the file path,
        // so the player can prepare it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(60000, 0));
        // With these permissions granted, the local storage button goes straight to the picker.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        tag.findViewById(R.id.btn_select_from_local_storage).performClick();
        Intent gallery = next(tag);
        // Returns the path to the tag screen under the "result" extra, as the picker would.
        shadowOf(tag).receiveResult(gallery, Activity.RESULT_OK, new Intent().putStringArrayListExtra("result", new ArrayList<>(Collections.singletonList(path))));
        // Declines the dialog that appears after the pick.
        nifty().findViewById(R.id.txt_dialog_no).performClick();
        assertEquals(View.VISIBLE, tag.findViewById(R.id.layout_video_detail).getVisibility());
        // Adds the one event that the saved match is expected to hold.
        tag.findViewById(R.id.btn_hajime_mate).performClick();
        tag.findViewById(R.id.btn_back).performClick();
        waitFor(tag::isFinishing);

        // Separately built activities do not pass results to each other, so the tag screen's
        // result is handed to the match screen here.
        shadowOf(matchScreen).receiveResult(tagIntent, Activity.RESULT_OK, shadowOf(tag).getResultIntent());
        matchScreen.findViewById(R.id.btn_back).performClick();
        waitFor(matchScreen::isFinishing);
        JsonObject c = stored(id);
        // The competition was seeded with no matches, so exactly one match means the new match was
        // stored once.
        assertEquals(1, c.getAsJsonArray("matches").size());
        assertEquals(path, match(c, 0).get("localVideoFilePath").getAsString());
        assertEquals(1, match(c, 0).getAsJsonArray("events").size());
    }

    @Test
    public void newCompetitionNeedsADateAndGetsADefaultName() throws Exception {
        loginAthlete();
        // Seeds a competition so the judo tab has a row and openJudoTab's wait can end.
        seed("Earlier Cup " + System.nanoTime());
        openJudoTab();
        CompetitionAddActivity add = openNewCompetition();
        ((Spinner) add.findViewById(R.id.spin_competition_day)).setSelection(0);
        add.findViewById(R.id.btn_save_competition).performClick();
        assertEquals("Please select a date.", lastToast());
        assertEquals("New competition", ((TextView) add.findViewById(R.id.edt_competition_name)).getText().toString());
        // No screen was started, so the failed save left the add screen where it was.
        assertNull(shadowOf(add).getNextStartedActivity());

        ((Spinner) add.findViewById(R.id.spin_competition_day)).setSelection(1);
        add.findViewById(R.id.btn_save_competition).performClick();
        waitFor(add::isFinishing);
        // The saved competition comes back as JSON in the "competition" extra of the intent the
        // screen starts, which is where its id is read from.
        int id = new JSONObject(next(add).getStringExtra("competition")).getInt("id");
        assertEquals("New competition", stored(id).get("name").getAsString());
        // Day position 1 stores the first of the month, so the date ends in -01.
        assertTrue(stored(id).get("date").getAsString().endsWith("-01T00:00:00"));
    }

    /** The user picks 30 February for a new competition and is asked to select a date; nothing is saved. */
    @Test
    public void newCompetitionOnThirtiethOfFebruaryIsRefused() throws Exception {
        loginAthlete();
        seed("Earlier Cup " + System.nanoTime());
        openJudoTab();
        CompetitionAddActivity add = openNewCompetition();
        String name = "February Cup " + System.nanoTime();
        ((EditText) add.findViewById(R.id.edt_competition_name)).setText(name);
        ((Spinner) add.findViewById(R.id.spin_competition_day)).setSelection(30);
        ((Spinner) add.findViewById(R.id.spin_competition_month)).setSelection(2);
        ((Spinner) add.findViewById(R.id.spin_competition_year)).setSelection(1);
        // Position 30 is labelled "30th" because position 0 holds no day.
        assertEquals("30th", ((Spinner) add.findViewById(R.id.spin_competition_day)).getSelectedItem().toString());
        add.findViewById(R.id.btn_save_competition).performClick();
        settle();
        assertEquals("Please select a date.", lastToast());
        assertFalse(add.isFinishing());
        assertNull(shadowOf(add).getNextStartedActivity());
        // No competition with this name reached the server.
        assertNull(storedByName(name));
    }

    /** A competition deleted on another device is gone from the athlete's judo list when the list is shown again. */
    @Test
    public void judoListDropsACompetitionDeletedElsewhere() throws Exception {
        loginAthlete();
        String name = "Deleted Elsewhere " + System.nanoTime();
        int id = seed(name);
        SwipeMenuListView list = openJudoTab();
        // Each pass scrolls to the last loaded row and waits for the count to grow, until every
        // non-deleted competition of the athlete is shown, wherever the new one falls.
        while (list.getAdapter().getCount() < storedCount()) {
            int shown = list.getAdapter().getCount();
            list.setSelection(shown - 1);
            settle();
            shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
            waitFor(() -> list.getAdapter().getCount() > shown);
        }
        assertTrue(position(list, name) >= 0);
        // The upsert carries only the id, the owner and the deleted flag, as another device's
        // delete would reach the server.
        AthleteAnalyzerApi.getJudoCompetitionUpsert(new JSONObject("{\"id\":" + id + ",\"userId\":11,\"deleted\":true}"));
        main.pause();
        // The pause and resume make the tab load its list again.
        main.resume();
        waitFor(() -> list.getAdapter().getCount() > 0);
        assertEquals(-1, position(list, name));
    }

    @Test
    public void libraryVideoOfAMatchIsKeptAndReopened() throws Exception {
        loginAthlete();
        Store.Video video = new Store.Video();
        // The store is locked the same way the base class helpers lock it when they read it.
        synchronized (server.store()) {
            video.id = server.store().nextId();
            video.ownerId = 11;
            video.status = 1;
            video.name = "Final " + video.id;
            video.data = new byte[]{1, 2, 3};
            server.store().videos.put(video.id, video);
        }
        // The app plays library videos from this server URL. The registered media info lets
        // ShadowMediaPlayer open it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.baseUrl() + "files/video/" + video.id + ".mp4"), new ShadowMediaPlayer.MediaInfo(60000, 0));
        String name = "Library Cup " + System.nanoTime();
        // Seeding one opponent gives the competition one match for openMatch to tap.
        int id = seed(name, "Ana");
        MatchAddActivity matchScreen = openMatch(openCompetition(name), 0);
        matchScreen.findViewById(R.id.btn_tag_match).performClick();
        Intent tagIntent = next(matchScreen);
        MatchVideoTagActivity tag = start(MatchVideoTagActivity.class, tagIntent);

        tag.findViewById(R.id.btn_select_from_video_library).performClick();
        settle();
        ListView videos = tag.findViewById(R.id.list_videos);
        // The library list loads its rows asynchronously, so the wait lasts until the row for the
        // new video appears.
        waitFor(() -> row(videos, video.id) >= 0);
        int row = row(videos, video.id);
        videos.performItemClick(null, row, row);
        waitFor(() -> tag.findViewById(R.id.layout_video_detail).getVisibility() == View.VISIBLE);
        tag.findViewById(R.id.btn_back).performClick();
        waitFor(tag::isFinishing);
        // The video id is already stored once the tag screen closes, before the match screen saves
        // anything.
        assertEquals(video.id, match(stored(id), 0).get("videoId").getAsInt());

        shadowOf(matchScreen).receiveResult(tagIntent, Activity.RESULT_OK, shadowOf(tag).getResultIntent());
        // With the result applied, tagging again opens a tag screen that shows the chosen video.
        matchScreen.findViewById(R.id.btn_tag_match).performClick();
        MatchVideoTagActivity reopened = start(MatchVideoTagActivity.class, next(matchScreen));
        waitFor(() -> reopened.findViewById(R.id.layout_video_detail).getVisibility() == View.VISIBLE);
    }

    /**
     * Linear search by video id, returning -1 when no row has that id yet, which the wait above
     * treats as not loaded.
     */
    private static int row(ListView list, int videoId) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((ListVideoApiModel) list.getAdapter().getItem(i)).id == videoId) return i;
        }
        return -1;
    }
}
