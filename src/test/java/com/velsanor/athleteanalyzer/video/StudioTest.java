/*
 * Tests the studio tab against the shared server store: listing, sorting and searching practice
 * videos, opening a video's flow post, editing and deleting through the swipe menu, and the intro
 * slides. Each test seeds its own videos with addStudioVideo under a per-instance title prefix,
 * and shown filters the list to that prefix so rows from other tests are ignored. Writes to and
 * reads from the store are made under its monitor. Most tests set the intro preference first so
 * opening the studio does not start the intro; the intro test leaves it unset.
 */
package com.velsanor.athleteanalyzer.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.velsanor.athleteanalyzer.AppTestCase;
import com.velsanor.athleteanalyzer.MainActivity;
import com.velsanor.athleteanalyzer.R;
import com.velsanor.athleteanalyzer.activity.flow.SingleFlowPostActivity;
import com.velsanor.athleteanalyzer.activity.intro.StudioIntroActivity;
import com.velsanor.athleteanalyzer.model.api.studio.StudioVideoApiModel;
import com.velsanor.athleteanalyzer.server.Store;
import com.velsanor.athleteanalyzer.utils.PrefUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The studio: list, search, sort, open a video's post, edit, delete, and its intro slides. */
public class StudioTest extends AppTestCase {

    /**
     * JUnit makes a new instance for each test, so each test gets a fresh prefix for its titles.
     */
    private final String tag = "st" + System.nanoTime();

    @Before
    public void login() throws Exception {
        loginAthlete();
    }

    /** A practice video of the athlete that has finished uploading, with its flow post. */
    private Store.Studio addStudioVideo(String title, String description) {
        // The three linked records are added under the store's lock, the same lock the assertions
        // take when reading.
        synchronized (server.store()) {
            Store st = server.store();
            Store.Video v = new Store.Video();
            v.id = st.nextId(); v.ownerId = 11; v.name = title; v.fileName = title + ".mp4"; v.status = 1;
            // A three-byte payload with a matching size stands in for the uploaded file.
            v.data = new byte[]{1, 2, 3}; v.size = 3;
            Store.Studio sv = new Store.Studio();
            sv.id = st.nextId(); sv.athleteId = 11; sv.videoId = v.id; sv.title = title; sv.description = description;
            // The links run both ways: the video points to its studio entry, and the studio entry
            // points to its video and, below, to its post.
            v.studioId = sv.id;
            Store.Post p = new Store.Post();
            // The post refers back to the studio entry through externalId and lists the video,
            // which is how a delete can reach all three records.
            p.id = st.nextId(); p.postType = 3001; p.externalId = sv.id; p.ownerId = 11; p.flowOwnerId = 11;
            p.title = title; p.videoIds.add(v.id);
            sv.flowPostId = p.id;
            st.videos.put(v.id, v);
            st.studio.put(sv.id, sv);
            st.posts.put(p.id, p);
            return sv;
        }
    }

    private MainActivity openStudio() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.img_menu_studio).performClick();
        // The list view appears some time after the click, so this waits for the view to exist,
        // not for its rows.
        waitFor(() -> main.findViewById(R.id.list_videos) != null);
        return main;
    }

    /** The titles of this test's videos, in the order shown. */
    private List<String> shown(MainActivity main) {
        ListView list = main.findViewById(R.id.list_videos);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row is built through the adapter with no recycled view, so items off screen are
            // read too.
            View row = list.getAdapter().getView(i, null, list);
            String title = ((TextView) row.findViewById(R.id.item_txt_video_info)).getText().toString();
            // Rows from other tests' videos are dropped by the prefix check.
            if (title.startsWith(tag)) titles.add(title);
        }
        return titles;
    }

    private int position(MainActivity main, String title) {
        ListView list = main.findViewById(R.id.list_videos);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Matches on the model's title, not the row text; -1 means the title is not in the
            // adapter, for instance after a search filtered it out.
            if (title.equals(((StudioVideoApiModel) list.getAdapter().getItem(i)).title)) return i;
        }
        return -1;
    }

    @Test
    public void studioListsSearchesAndSortsMyPracticeVideos() {
        // Marks the intro as seen, so opening the studio lists videos instead of starting the
        // intro.
        PrefUtils.putBoolean("key_studio_intro_show", true);
        addStudioVideo(tag + " b", "kata");
        addStudioVideo(tag + " A", null);
        addStudioVideo(tag + " c", "randori");
        MainActivity main = openStudio();
        waitFor(() -> shown(main).size() == 3);
        // The default order is the reverse of insertion: c was added last and comes first, then A,
        // then b.
        assertEquals(List.of(tag + " c", tag + " A", tag + " b"), shown(main));
        ListView list = main.findViewById(R.id.list_videos);
        View row = list.getAdapter().getView(position(main, tag + " c"), null, list);
        // The row's date field shows the description.
        assertEquals("randori", ((TextView) row.findViewById(R.id.item_txt_video_date)).getText().toString());
        // With videos present, the empty-state layout is hidden.
        assertEquals(View.GONE, main.findViewById(R.id.layout_athlete_not_uploaded_any_videos).getVisibility());

        main.findViewById(R.id.img_sort_list).performClick();
        AlertDialog sort = (AlertDialog) ShadowDialog.getLatestDialog();
        // The second sort option orders by title regardless of case, which puts A before b and
        // gives A, b, c.
        sort.getListView().performItemClick(null, 1, 1);
        sort.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals(List.of(tag + " A", tag + " b", tag + " c"), shown(main));

        ((EditText) main.findViewById(R.id.edt_search_video)).setText(tag.toUpperCase() + " B");
        // Search ignores case too: the upper-cased prefix plus B still matches only the b video,
        // and it filters at once, with no wait before the check.
        assertEquals(List.of(tag + " b"), shown(main));
    }

    @Test
    public void tappingAPracticeVideoOpensItsPost() {
        PrefUtils.putBoolean("key_studio_intro_show", true);
        Store.Studio video = addStudioVideo(tag + " throw", "");
        MainActivity main = openStudio();
        waitFor(() -> shown(main).size() == 1);
        ListView list = main.findViewById(R.id.list_videos);
        int pos = position(main, tag + " throw");
        // performItemClick needs the row, its position and its id; the row is built from the
        // adapter as in shown.
        list.performItemClick(list.getAdapter().getView(pos, null, list), pos, pos);
        Intent post = shadowOf(main).getNextStartedActivity();
        assertEquals(SingleFlowPostActivity.class.getName(), post.getComponent().getClassName());
        // The post screen receives the seeded post's id as an int extra.
        assertEquals(video.flowPostId, post.getIntExtra("param_post_id", 0));
    }

    @Test
    public void practiceVideoIsEditedAndDeletedButAnEmptyTitleIsNotSaved() {
        PrefUtils.putBoolean("key_studio_intro_show", true);
        Store.Studio video = addStudioVideo(tag + " old", "first try");
        MainActivity main = openStudio();
        waitFor(() -> shown(main).size() == 1);
        SwipeMenuListView list = main.findViewById(R.id.list_videos);

        // A harmless mistake: the title is cleared; the dialog closes and nothing is sent.
        list.performMenuItemClick(position(main, tag + " old"), 0);
        // Menu item 0 opens the edit dialog; item 1, used later, opens the delete confirmation.
        AlertDialog edit = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.edit_studio_title)).setText("");
        edit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        synchronized (server.store()) {
            // The title on the server is still the original one, so the empty title was never
            // saved.
            assertEquals(tag + " old", video.title);
        }

        list.performMenuItemClick(position(main, tag + " old"), 0);
        edit = (AlertDialog) ShadowDialog.getLatestDialog();
        // Reopening the dialog shows the stored description already filled in.
        assertEquals("first try", ((EditText) edit.findViewById(R.id.edit_studio_description)).getText().toString());
        ((EditText) edit.findViewById(R.id.edit_studio_title)).setText(tag + " new");
        ((EditText) edit.findViewById(R.id.edit_studio_description)).setText("second try");
        edit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The save reloads the list; waiting for the new title confirms it went through before the
        // store is read.
        waitFor(() -> shown(main).contains(tag + " new"));
        synchronized (server.store()) {
            assertEquals("second try", video.description);
            // Renaming the studio video renames its flow post as well.
            assertEquals(tag + " new", server.store().posts.get(video.flowPostId).title);
        }

        // The delete is confirmed with the dialog's options left as they are.
        list.performMenuItemClick(position(main, tag + " new"), 1);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> shown(main).isEmpty());
        synchronized (server.store()) {
            // Deleting with the default options removes all three seeded records.
            assertNull(server.store().studio.get(video.id));
            assertNull(server.store().posts.get(video.flowPostId));
            assertNull(server.store().videos.get(video.videoId));
        }
    }

    @Test
    public void deletingWithoutTheFileKeepsTheVideoInTheLibrary() {
        PrefUtils.putBoolean("key_studio_intro_show", true);
        Store.Studio video = addStudioVideo(tag + " keep", "");
        MainActivity main = openStudio();
        waitFor(() -> shown(main).size() == 1);
        ((SwipeMenuListView) main.findViewById(R.id.list_videos)).performMenuItemClick(position(main, tag + " keep"), 1);
        AlertDialog delete = (AlertDialog) ShadowDialog.getLatestDialog();
        settle();
        // After settle, option 0 starts checked, which is why the default delete in the edit test
        // also removed the video record.
        assertTrue(delete.getListView().isItemChecked(0));
        // Clicking option 0 clears it before confirming.
        delete.getListView().performItemClick(null, 0, 0);
        delete.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> shown(main).isEmpty());
        synchronized (server.store()) {
            assertNull(server.store().studio.get(video.id));
            // The video record survives with its status unchanged; only the studio entry is gone.
            assertEquals(1, server.store().videos.get(video.videoId).status);
        }
    }

    @Test
    public void introSlidesShowOnFirstOpenAndOnRequest() {
        MainActivity main = openStudio();
        // With the intro preference unset, the first open of the studio starts the intro.
        Intent intro = shadowOf(main).getNextStartedActivity();
        assertEquals(StudioIntroActivity.class.getName(), intro.getComponent().getClassName());
        StudioIntroActivity slides = Robolectric.buildActivity(StudioIntroActivity.class, intro).setup().get();
        ViewPager pager = findPager(slides.getWindow().getDecorView());
        assertEquals(4, pager.getAdapter().getCount());
        // There are four slides, so index 3 is the last one, where Done is then clicked.
        pager.setCurrentItem(3);
        clickText(slides.getWindow().getDecorView(), "Done");
        assertTrue(slides.isFinishing());

        // Leaving for the video tab and coming back must not start the intro a second time.
        main.findViewById(R.id.img_menu_video).performClick();
        main.findViewById(R.id.img_menu_studio).performClick();
        settle();
        assertNull(shadowOf(main).getNextStartedActivity());

        // The intro can still be opened on request from the studio screen.
        main.findViewById(R.id.btn_athlete_show_intro).performClick();
        assertEquals(StudioIntroActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Depth-first search of the view tree that returns the first ViewPager it meets, or null when
     * there is none.
     */
    private static ViewPager findPager(View v) {
        if (v instanceof ViewPager) return (ViewPager) v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                ViewPager p = findPager(g.getChildAt(i));
                if (p != null) return p;
            }
        }
        return null;
    }

    private static void clickText(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) {
            // Only a visible Button counts, so matching text in hidden views or plain labels is
            // skipped.
            if (v.getVisibility() == View.VISIBLE && v instanceof Button) {
                v.performClick();
                return;
            }
        }
        // Failing here names the missing text instead of leaving a null to fail later.
        throw new AssertionError("no button " + text);
    }
}
