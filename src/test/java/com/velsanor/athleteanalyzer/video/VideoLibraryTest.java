/*
 * Drives the video library through Robolectric against the test server. Helpers seed Store.Video
 * records straight into server.store(), open MainActivity on the video tab, and read row labels
 * back from a list's adapter. Each test tags its names with System.nanoTime(), so its rows can be
 * told apart from records other tests left in the shared store. The tests check listing by owner,
 * case-insensitive search, delete through the swipe menu and its confirmation, the upload
 * shortcut, playback of ready videos only, and picking a ready video inside MatchVideoTagActivity.
 * Every store access holds the store's monitor, because the app's requests change the same store
 * while the test waits on it.
 */
package com.velsanor.athleteanalyzer.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.velsanor.athleteanalyzer.AppTestCase;
import com.velsanor.athleteanalyzer.MainActivity;
import com.velsanor.athleteanalyzer.R;
import com.velsanor.athleteanalyzer.activity.VideoPlayActivity;
import com.velsanor.athleteanalyzer.activity.judoCompetition.MatchVideoTagActivity;
import com.velsanor.athleteanalyzer.activity.upload.UploadManagerActivity;
import com.velsanor.athleteanalyzer.model.api.user.UserApiModel;
import com.velsanor.athleteanalyzer.server.Store;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The video library: browse, search, delete my videos, play a video with its quality choice, pick one for a match. */
public class VideoLibraryTest extends AppTestCase {


    /**
     * Builds a record with a fresh id from nextId() and a file name of name + ".mp4", then files
     * it in the videos map under that id. It returns the record so a test can later look it up by
     * id. Only status 1 gets content bytes; size is set to 8 whatever the status.
     */
    private Store.Video addVideo(int ownerId, String name, int status) {
        // The lock covers both the id allocation and the put, so no other store user can see or
        // take the id in between.
        synchronized (server.store()) {
            Store.Video v = new Store.Video();
            v.id = server.store().nextId();
            v.ownerId = ownerId;
            v.name = name;
            v.fileName = name + ".mp4";
            v.status = status;
            // Status 1 is the state the tests treat as ready: playable and pickable. Other
            // statuses keep data null, as a video still being processed would.
            if (status == 1) v.data = new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'};
            v.size = 8;
            server.store().videos.put(v.id, v);
            return v;
        }
    }

    /**
     * The login has to come before the activity is built, so the library loads that user's videos.
     * The list view appears only after the tab switch, hence the wait.
     */
    private MainActivity openLibrary() throws Exception {
        loginAthlete();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.img_menu_video).performClick();
        waitFor(() -> main.findViewById(R.id.list_videos) != null);
        return main;
    }

    /**
     * Inflates each row through the adapter's getView with no recycled view and reads
     * item_txt_video_info. It therefore reflects the adapter's current, possibly filtered,
     * contents whether or not rows are laid out on screen. An empty adapter gives an empty list.
     */
    private static List<String> shownNames(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            names.add(((TextView) row.findViewById(R.id.item_txt_video_info)).getText().toString());
        }
        return names;
    }

    /**
     * Returns -1 when the name is not shown; callers pass the result straight to getView, so a
     * missing row fails the test there.
     */
    private static int position(ListView list, String name) {
        return shownNames(list).indexOf(name);
    }

    @Test
    public void libraryListsSearchesAndDeletesMyVideos() throws Exception {
        String tag = "lib" + System.nanoTime();
        Store.Video ready = addVideo(11, tag + " final", 1);
        addVideo(11, tag + " semi", 2);
        // Owner 21 differs from the logged-in athlete, so this record must never appear in the
        // athlete's list.
        addVideo(21, tag + " coach's", 1);

        MainActivity main = openLibrary();
        SwipeMenuListView list = main.findViewById(R.id.list_videos);
        // The list fills asynchronously after the fetch, so the test waits for one known row
        // before checking the others once.
        waitFor(() -> shownNames(list).contains(tag + " final"));
        assertTrue(shownNames(list).contains(tag + " semi"));
        assertFalse(shownNames(list).contains(tag + " coach's"));
        View semiRow = list.getAdapter().getView(position(list, tag + " semi"), null, list);
        // A status 2 row shows the processing text in its date field instead of a date.
        assertEquals(main.getString(R.string.ProcessingOnServer), ((TextView) semiRow.findViewById(R.id.item_txt_video_date)).getText().toString());

        ((EditText) main.findViewById(R.id.edt_search_video)).setText(tag.toUpperCase() + " SEMI");
        // The upper-cased query still matches the lower-case name, and the exact one-element list
        // shows the filter also drops the other tagged rows. The filter applies without a wait.
        assertEquals(List.of(tag + " semi"), shownNames(list));
        ((EditText) main.findViewById(R.id.edt_search_video)).setText("");

        // The swipe menu opens as a framework AlertDialog whose first item starts the delete. The
        // confirmation that follows is an appcompat AlertDialog, hence the two different casts.
        assertTrue(list.showMenu(position(list, tag + " final")));
        ListView menu = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        menu.performItemClick(menu.getAdapter().getView(0, null, menu), 0, 0);
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The row disappears only after the server accepts the delete; the store check then
        // confirms the record itself is gone, not just hidden.
        waitFor(() -> !shownNames(list).contains(tag + " final"));
        synchronized (server.store()) {
            assertNull(server.store().videos.get(ready.id));
        }
        assertTrue(shownNames(list).contains(tag + " semi"));

        // The upload button must open the manager with PARAM_OPEN_PICKER set, so the picker opens
        // at once.
        main.findViewById(R.id.btn_upload_video).performClick();
        Intent upload = shadowOf(main).getNextStartedActivity();
        assertEquals(UploadManagerActivity.class.getName(), upload.getComponent().getClassName());
        assertTrue(upload.getBooleanExtra(UploadManagerActivity.PARAM_OPEN_PICKER, false));
    }

    @Test
    public void aCoachSeesOwnVideosWithoutUploadButton() throws Exception {
        String tag = "coach" + System.nanoTime();
        // The video is added under the coach's owner id before the coach logs in, so the first
        // fetch already contains it.
        addVideo(21, tag, 1);
        loginCoach();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.img_menu_video).performClick();
        // The list view may still be null when polling starts, hence the null check before reading
        // its names.
        waitFor(() -> main.findViewById(R.id.list_videos) != null && shownNames(main.findViewById(R.id.list_videos)).contains(tag));
        assertEquals(View.GONE, main.findViewById(R.id.btn_upload_video).getVisibility());
    }

    @Test
    public void tappingAReadyVideoPlaysItWithItsQualityChoice() throws Exception {
        String tag = "play" + System.nanoTime();
        addVideo(11, tag, 1);
        addVideo(11, tag + " busy", 2);

        MainActivity main = openLibrary();
        SwipeMenuListView list = main.findViewById(R.id.list_videos);
        waitFor(() -> shownNames(list).contains(tag + " busy"));
        int busy = position(list, tag + " busy");
        // Tapping a row that is still processing must start nothing; settle() lets any pending
        // work run before the test checks that no activity was started.
        list.performItemClick(list.getAdapter().getView(busy, null, list), busy, busy);
        settle();
        assertNull(shadowOf(main).getNextStartedActivity());

        int pos = position(list, tag);
        list.performItemClick(list.getAdapter().getView(pos, null, list), pos, pos);
        // peek leaves the intent queued, so the following getNextStartedActivity still returns it.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent play = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());

        // The player is built from the very intent the library sent. Its quality button starts on
        // "Original", opens a chooser dialog, and keeps "Original" when the chooser is closed with
        // done.
        VideoPlayActivity player = Robolectric.buildActivity(VideoPlayActivity.class, play).setup().get();
        TextView submit = player.findViewById(R.id.btnSubmit);
        assertEquals("Original", submit.getText().toString());
        submit.performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_dialog_done).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Original", submit.getText().toString());
    }

    @Test
    public void aLibraryVideoIsPickedForAMatch() throws Exception {
        String tag = "pick" + System.nanoTime();
        addVideo(11, tag + " ready", 1);
        addVideo(11, tag + " busy", 2);
        UserApiModel athlete = loginAthlete();
        // serializeNulls writes null fields as explicit nulls, so the user JSON passed in selUser
        // keeps every field of the athlete model.
        Gson gson = new GsonBuilder().serializeNulls().create();
        // All extras are strings, as the activity reads them, with empty JSON objects for the
        // match and competition.
        Intent tagMatch = new Intent(app, MatchVideoTagActivity.class)
                .putExtra("selCoachId", "")
                .putExtra("selMatch", "{}")
                .putExtra("selMatchPosition", "-1")
                .putExtra("selUser", gson.toJson(athlete))
                .putExtra("selCompetitionData", "{}")
                .putExtra("selMatchHeading", "Match 1");
        MatchVideoTagActivity activity = Robolectric.buildActivity(MatchVideoTagActivity.class, tagMatch).setup().get();
        View sheet = activity.findViewById(R.id.layout_bottom_sheet);

        // The library opens inside the bottom sheet, which must be visible and hold the tagged
        // rows.
        activity.findViewById(R.id.btn_select_from_video_library).performClick();
        waitFor(() -> sheet.findViewById(R.id.list_videos) != null && shownNames(sheet.findViewById(R.id.list_videos)).contains(tag + " busy"));
        assertEquals(View.VISIBLE, sheet.getVisibility());
        ListView list = sheet.findViewById(R.id.list_videos);
        int busy = position(list, tag + " busy");
        // A video still processing is refused: the sheet stays open and a toast is shown.
        list.performItemClick(list.getAdapter().getView(busy, null, list), busy, busy);
        settle();
        assertEquals(View.VISIBLE, sheet.getVisibility());
        assertNotNull(ShadowToast.getLatestToast());

        int ready = position(list, tag + " ready");
        // A ready video closes the sheet and swaps the choose-video layout for the video detail
        // layout.
        list.performItemClick(list.getAdapter().getView(ready, null, list), ready, ready);
        waitFor(() -> sheet.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_video_detail).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.layout_choose_video).getVisibility());
    }
}
