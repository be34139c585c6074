/*
 * Tests the flow feed end to end against the test server: tabs and paging, posts opened from a
 * push, sharing and its audience, reactions, comments, timed video comments and deletion. Posts
 * are created through the server's API by share and call, which sign each request with the token
 * for the given user. Direct edits and reads of the Store go through stored, under the store's
 * lock. A post is found by its fragment tag "post" plus its id, and postView counts it as shown
 * only while its view is attached. Post texts carry System.nanoTime(), so each test finds only its
 * own posts among the others in the store.
 */
package com.velsanor.athleteanalyzer.flow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.material.tabs.TabLayout;
import com.velsanor.athleteanalyzer.AppTestCase;
import com.velsanor.athleteanalyzer.AthleteAnalyzer;
import com.velsanor.athleteanalyzer.MainActivity;
import com.velsanor.athleteanalyzer.R;
import com.velsanor.athleteanalyzer.activity.flow.ShareFlowPostActivity;
import com.velsanor.athleteanalyzer.activity.flow.SingleFlowPostActivity;
import com.velsanor.athleteanalyzer.fragments.flow.FragmentFlowShareWith;
import com.velsanor.athleteanalyzer.server.Store;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.stream.Collectors;

public class FlowTest extends AppTestCase {

    /**
     * Logs the athlete in before the activity exists, and the MoveTo extra opens MainActivity on
     * the flow.
     */
    private MainActivity openFeed() throws Exception {
        loginAthlete();
        Intent intent = new Intent(app, MainActivity.class).putExtra("MoveTo", "Flow");
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /** A post as its owner shares it, through the server's own API. */
    private int share(String email, String text) throws Exception {
        // The server answers with the new post's id as plain text, and trim removes surrounding
        // whitespace before parsing.
        return Integer.parseInt(call(email, "FlowApi/UpsertPost", "{\"visibility\":2,\"text\":\"" + text + "\"}").trim());
    }

    private String call(String email, String path, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        // The AuthToken header makes the request act as the user with the given email.
        c.setRequestProperty("AuthToken", server.tokenFor(email));
        try (OutputStream os = c.getOutputStream()) {
            os.write(body.getBytes(StandardCharsets.UTF_8));
        }
        // getInputStream throws on an error status, so a failed API call fails the test.
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * The lambda runs while the store's monitor is held, and its result is returned. Tests also
     * pass assignments through it to edit the store.
     */
    private <T> T stored(Function<Store, T> read) {
        synchronized (server.store()) {
            return read.apply(server.store());
        }
    }

    private View postView(FragmentActivity activity, int postId) {
        Fragment f = activity.getSupportFragmentManager().findFragmentByTag("post" + postId);
        // Only a post whose view is in the list is shown.
        return f == null || f.getView() == null || f.getView().getParent() == null ? null : f.getView();
    }

    /**
     * The view is looked up again after the wait, because the polled result is not kept.
     */
    private View waitForPost(FragmentActivity activity, int postId) {
        waitFor(() -> postView(activity, postId) != null);
        return postView(activity, postId);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Scans only the direct children of the comment list and returns null when no row has that
     * exact text.
     */
    private static View commentRow(View post, String comment) {
        ViewGroup rows = post.findViewById(R.id.layout_comments);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (comment.equals(text(rows.getChildAt(i), R.id.txt_flow_comment))) return rows.getChildAt(i);
        }
        return null;
    }

    @Test
    public void feedShowsPostsByTabAndPagesOnScroll() throws Exception {
        String tag = "feed" + System.nanoTime();
        int training = share(COACH, tag + " training");
        int competition = share(COACH, tag + " competition");
        // The post types are set in the store after creation, which the API call does not set.
        stored(s -> s.posts.get(training).postType = 100);
        stored(s -> s.posts.get(competition).postType = 200);
        int oldest = share(COACH, tag + " 0");
        int newest = 0;
        // The oldest post is followed by ten newer ones, and it must be missing from the first
        // load until the scroll asks for more.
        for (int i = 1; i <= 10; i++) newest = share(COACH, tag + " " + i);

        MainActivity activity = openFeed();
        View post = waitForPost(activity, newest);
        assertEquals(tag + " 10", text(post, R.id.txt_description));
        assertEquals("Robin Holm", text(post, R.id.txt_post_owner));
        assertNull(postView(activity, oldest));
        // Posts read in this feed leave the unread counter in the menu hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.txt_menu_flow_unread_counter).getVisibility());

        ScrollView scroll = activity.findViewById(R.id.scroll_main);
        // The scroll view is given a size by hand, so scrolling to the content's height reaches
        // the bottom and triggers the next page.
        scroll.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        scroll.layout(0, 0, 480, 800);
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        waitFor(() -> postView(activity, oldest) != null);

        // Tabs: 1 posts, 2 training, 3 competitions; each shows only its kind.
        TabLayout tabs = activity.findViewById(R.id.flow_tabs);
        // kinds is indexed by tab minus one: the newest post on tab 1, the training post on tab 2
        // and the competition post on tab 3.
        int[] kinds = {newest, training, competition};
        for (int tab = 1; tab <= 3; tab++) {
            int shown = kinds[tab - 1];
            tabs.getTabAt(tab).select();
            waitFor(() -> postView(activity, shown) != null);
            // Each tab must show its own post and neither of the other two.
            for (int kind : kinds) assertEquals(kind == shown, postView(activity, kind) != null);
        }
    }

    /** The user opens a post from its push, turns the device, and still sees that post once. */
    @Test
    public void pushOpenedPostSurvivesRecreation() throws Exception {
        loginAthlete();
        String text = "turned " + System.nanoTime();
        int id = share(ATHLETE, text);
        Intent push = new Intent(app, AthleteAnalyzer.class).putExtra("data_type", "notification")
                .putExtra("type", "4000001").putExtra("entityId", String.valueOf(id));
        // The launcher activity receives the push extras and starts the next activity, whose
        // intent is captured and built here.
        Intent next = shadowOf(Robolectric.buildActivity(AthleteAnalyzer.class, push).setup().get()).getNextStartedActivity();
        ActivityController<SingleFlowPostActivity> single = Robolectric.buildActivity(SingleFlowPostActivity.class, next).setup();
        waitForPost(single.get(), id);

        single.recreate();
        assertEquals(text, text(waitForPost(single.get(), id), R.id.txt_description));
        settle();
        // After recreation and settling, the container must hold exactly one view, so the post is
        // not added a second time by a late load.
        assertEquals(1, ((ViewGroup) single.get().findViewById(R.id.layout_post_container)).getChildCount());
    }

    /** The user taps the training tab and then the competitions tab at once, and sees only competition posts. */
    @Test
    public void quickTabSwitchShowsOnlyTheLastTabsPosts() throws Exception {
        String tag = "switch" + System.nanoTime();
        int training = share(COACH, tag + " training");
        int competition = share(COACH, tag + " competition");
        stored(s -> s.posts.get(training).postType = 100);
        stored(s -> s.posts.get(competition).postType = 200);

        MainActivity activity = openFeed();
        waitForPost(activity, training);
        TabLayout tabs = activity.findViewById(R.id.flow_tabs);
        // Both tabs are selected without waiting in between. The settle after the competition post
        // appears lets any late training response land before the checks.
        tabs.getTabAt(2).select();
        tabs.getTabAt(3).select();
        waitForPost(activity, competition);
        settle();
        assertNull(postView(activity, training));
        assertNotNull(postView(activity, competition));
    }

    @Test
    public void shareTextPostWithSelectedContact() throws Exception {
        // The controller is built before login but only set up after it, so the activity is
        // created with the athlete logged in.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class).putExtra("MoveTo", "Flow"));
        loginAthlete();
        MainActivity activity = main.setup().get();
        settle();
        activity.findViewById(R.id.edit_text_share).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareFlowPostActivity.class.getName(), next.getComponent().getClassName());
        ShareFlowPostActivity share = Robolectric.buildActivity(ShareFlowPostActivity.class, next).setup().get();

        // Sharing with no text is refused before anything is sent.
        share.findViewById(R.id.btn_share).performClick();
        // An empty post is refused with a message dialog, and the share screen stays open.
        assertEquals(app.getString(R.string.PleaseWriteAComment), text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), android.R.id.message));
        assertFalse(share.isFinishing());

        String text = "shared " + System.nanoTime();
        ((EditText) share.findViewById(R.id.post_text)).setText(text);
        share.findViewById(R.id.btn_share_with).performClick();
        settle();
        // The share-with sheet is the only fragment on the share screen.
        FragmentFlowShareWith sheet = (FragmentFlowShareWith) share.getSupportFragmentManager().getFragments().get(0);
        sheet.getView().findViewById(R.id.radio_share_with_selected_contacts).performClick();
        ViewGroup friends = sheet.getView().findViewById(R.id.layout_list_friends);
        waitFor(() -> friends.getChildCount() > 0);
        assertEquals("Robin Holm", text(friends.getChildAt(0), R.id.txt_flow_friend));
        friends.getChildAt(0).findViewById(R.id.txt_flow_friend).performClick();
        sheet.getView().findViewById(R.id.btn_select_friends).performClick();
        // After choosing one contact, the button shows the selected-contacts label followed by the
        // count in brackets.
        assertEquals(app.getString(R.string.ShareWithSelectedContacts) + " (1)", text(share.getWindow().getDecorView(), R.id.btn_share_with));

        share.findViewById(R.id.btn_share).performClick();
        waitFor(share::isFinishing);
        Store.Post saved = stored(s -> s.posts.values().stream().filter(p -> text.equals(p.description)).findFirst().orElse(null));
        assertNotNull(saved);
        // The stored post's visibility and sharedWith list are checked against the values that the
        // one selected contact produces.
        assertEquals(4, saved.visibility);
        assertEquals(List.of(21), saved.sharedWith);

        // Back on the feed, the new post is shown.
        main.pause().resume();
        assertEquals(text, text(waitForPost(activity, saved.id), R.id.txt_description));
    }

    /**
     * Dialogs here come either from the platform or from appcompat, and each type has its own
     * getButton.
     */
    private static void clickDialogButton(int which) {
        Dialog d = ShadowDialog.getLatestDialog();
        if (d instanceof android.app.AlertDialog) ((android.app.AlertDialog) d).getButton(which).performClick();
        else ((androidx.appcompat.app.AlertDialog) d).getButton(which).performClick();
    }

    /**
     * Taps the given view on a feed card, checks that SingleFlowPostActivity is the started screen
     * and builds it.
     */
    private SingleFlowPostActivity openFromCard(MainActivity activity, View card, int viewId) {
        card.findViewById(viewId).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SingleFlowPostActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(SingleFlowPostActivity.class, next).setup().get();
    }

    @Test
    public void likePostAndSeeWhoReacted() throws Exception {
        int id = share(COACH, "like " + System.nanoTime());
        MainActivity activity = openFeed();
        View post = waitForPost(activity, id);
        // The reactions row stays hidden until the post has its first like.
        assertEquals(View.GONE, post.findViewById(R.id.layout_post_reactions).getVisibility());
        post.findViewById(R.id.img_post_like).performClick();
        waitFor(() -> post.findViewById(R.id.layout_post_reactions).getVisibility() == View.VISIBLE);
        assertEquals("Alex Berg", text(post, R.id.txt_flow_comment_likes));
        // The server must hold exactly one reaction, from the logged-in athlete.
        assertEquals(List.of(11), stored(s -> s.posts.get(id).reactions.stream().map(r -> r.userId).collect(Collectors.toList())));

        post.findViewById(R.id.txt_flow_comment_likes).performClick();
        settle();
        // Tapping the names opens a dialog that lists one row for each reacting user.
        ViewGroup rows = ShadowDialog.getLatestDialog().findViewById(R.id.layout_reactions);
        assertEquals(1, rows.getChildCount());
        assertEquals("Alex Berg", text(rows.getChildAt(0), R.id.txt_flow_reaction_user));
    }

    @Test
    public void deleteMyPost() throws Exception {
        int other = share(COACH, "not mine " + System.nanoTime());
        int id = share(ATHLETE, "mine " + System.nanoTime());
        MainActivity activity = openFeed();
        View post = waitForPost(activity, id);
        // The more menu is hidden on another user's post, so only an own post can be deleted.
        assertEquals(View.GONE, waitForPost(activity, other).findViewById(R.id.img_post_more_menu).getVisibility());
        post.findViewById(R.id.img_post_more_menu).performClick();
        // Delete is chosen in the menu dialog, and then a confirmation dialog must be accepted.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_delete).performClick();
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        // The wait covers both sides: the own post is gone while the other user's post is still
        // shown.
        waitFor(() -> postView(activity, id) == null && postView(activity, other) != null);
        assertFalse(stored(s -> s.posts.containsKey(id)));
    }

    @Test
    public void pushOpensPostAndClosesItsNotifications() throws Exception {
        loginAthlete();
        String text = "push " + System.nanoTime();
        int id = share(ATHLETE, text);
        // A comment by the coach on the athlete's post gives the athlete an unread notification
        // for that post.
        call(COACH, "FlowApi/AddComment", "{\"postId\":" + id + ",\"comment\":\"Well done\"}");
        Supplier<Boolean> unread = () -> stored(s -> s.notifications.values().stream()
                .anyMatch(n -> n.userId == 11 && n.type == 4000001 && n.entityId == id && !n.read));
        assertTrue(unread.get());

        Intent push = new Intent(app, AthleteAnalyzer.class).putExtra("data_type", "notification")
                .putExtra("type", "4000001").putExtra("entityId", String.valueOf(id));
        Intent next = shadowOf(Robolectric.buildActivity(AthleteAnalyzer.class, push).setup().get()).getNextStartedActivity();
        SingleFlowPostActivity single = Robolectric.buildActivity(SingleFlowPostActivity.class, next).setup().get();
        View post = waitForPost(single, id);
        assertEquals(text, text(post, R.id.txt_description));
        assertNotNull(commentRow(post, "Well done"));
        // Opening the post from its push must mark that notification as read.
        waitFor(() -> !unread.get());

        // Back from a post opened alone goes to the main screen.
        single.findViewById(R.id.btn_back).performClick();
        // A post opened on its own has no feed behind it, so back starts MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(single).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void commentReplyLikeEditAndDelete() throws Exception {
        int id = share(ATHLETE, "talk " + System.nanoTime());
        MainActivity activity = openFeed();
        SingleFlowPostActivity single = openFromCard(activity, waitForPost(activity, id), R.id.txt_description);
        View post = waitForPost(single, id);
        // The comments are copied under the lock, so the list can be read after the lock is
        // released.
        Supplier<List<Store.Comment>> comments = () -> stored(s -> new ArrayList<>(s.posts.get(id).comments));

        ((EditText) post.findViewById(R.id.edit_new_comment)).setText("First!");
        post.findViewById(R.id.btn_send_comment).performClick();
        waitFor(() -> commentRow(post, "First!") != null);
        Store.Comment first = comments.get().get(0);
        assertEquals("First!", first.text);

        commentRow(post, "First!").findViewById(R.id.txt_flow_comment_reply).performClick();
        settle();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edit_flow_comment)).setText("A reply");
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> commentRow(post, "A reply") != null);
        // The reply is stored as the second comment, with the first comment's id as its parent.
        assertEquals(first.id, comments.get().get(1).parentId);

        commentRow(post, "First!").findViewById(R.id.txt_flow_comment_like).performClick();
        waitFor(() -> commentRow(post, "First!").findViewById(R.id.txt_flow_comment_likes).getVisibility() == View.VISIBLE);
        // first is the store's own object, so its reactions show the later like, and they are read
        // under the lock.
        assertEquals(1, stored(s -> first.reactions.size()).intValue());

        commentRow(post, "First!").findViewById(R.id.img_flow_edit_comment).performClick();
        settle();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edit_flow_comment)).setText("First, edited");
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> commentRow(post, "First, edited") != null);
        assertEquals("First, edited", stored(s -> first.text));

        commentRow(post, "First, edited").findViewById(R.id.img_flow_delete_comment).performClick();
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> commentRow(post, "First, edited") == null);
        assertTrue(comments.get().isEmpty());
    }

    @Test
    public void videoPostPlaysAndTakesTimedComments() throws Exception {
        int id = share(ATHLETE, "video " + System.nanoTime());
        int videoId = stored(s -> {
            // Reuses the first video in the store that has data. get() fails the test if there is
            // none.
            Store.Video v = s.videos.values().stream().filter(x -> x.data != null).findFirst().get();
            s.posts.get(id).videoIds.add(v.id);
            return v.id;
        });
        MainActivity activity = openFeed();
        View card = waitForPost(activity, id);
        assertEquals(View.VISIBLE, card.findViewById(R.id.img_play).getVisibility());
        SingleFlowPostActivity single = openFromCard(activity, card, R.id.img_play);
        View post = waitForPost(single, id);
        assertEquals(View.VISIBLE, post.findViewById(R.id.layout_player_view).getVisibility());
        Player player = ((StyledPlayerView) post.findViewById(R.id.player_view_exo)).getPlayer();
        // The player's media item must point at the server's file URL built from the video id.
        assertEquals(server.baseUrl() + "files/video/" + videoId + ".mp4", player.getCurrentMediaItem().playbackProperties.uri.toString());

        player.seekTo(7000);
        ((EditText) post.findViewById(R.id.edit_new_comment)).setText("Look here");
        post.findViewById(R.id.btn_send_comment).performClick();
        waitFor(() -> commentRow(post, "Look here") != null);
        // A comment sent at 7000 ms is stored as second 7 and shown as "00:07".
        assertEquals(7, stored(s -> s.posts.get(id).comments.get(0).videoTime).intValue());
        assertEquals("00:07", text(commentRow(post, "Look here"), R.id.txt_video_time));

        player.seekTo(0);
        commentRow(post, "Look here").findViewById(R.id.flow_video_comment_time).performClick();
        // Tapping the comment's time seeks the player back from 0 to 7000 ms.
        assertEquals(7000, player.getCurrentPosition());
    }

    // ---- rules and branches the jobs rest on ----

    @Test
    public void personalTrainingFeedHasNoCompetitionsTab() throws Exception {
        // With sport set to 100 for user 11 the feed has three tabs, and the last one is Training.
        // finally restores the value 1 for the other tests.
        stored(s -> s.users.get(11).sport = 100);
        try {
            TabLayout tabs = openFeed().findViewById(R.id.flow_tabs);
            assertEquals(3, tabs.getTabCount());
            assertEquals("Training", String.valueOf(tabs.getTabAt(2).getText()));
        } finally {
            stored(s -> s.users.get(11).sport = 1);
        }
    }

    @Test
    public void coachSharesWithAllContactsByDefault() throws Exception {
        loginCoach();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class).putExtra("MoveTo", "Flow")).setup().get();
        settle();
        activity.findViewById(R.id.edit_text_share).performClick();
        ShareFlowPostActivity share = Robolectric.buildActivity(ShareFlowPostActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals(app.getString(R.string.ShareWithAllMyContacts), text(share.getWindow().getDecorView(), R.id.btn_share_with));
        share.findViewById(R.id.btn_share_with).performClick();
        settle();
        View sheet = share.getSupportFragmentManager().getFragments().get(0).getView();
        // For a coach, all three audience choices are shown in the sheet.
        for (int id : new int[]{R.id.radio_share_with_all_my_contacts, R.id.radio_share_with_all_my_athletes, R.id.radio_share_with_all_my_coaches})
            assertEquals(View.VISIBLE, sheet.findViewById(id).getVisibility());
        sheet.findViewById(R.id.radio_share_with_all_my_athletes).performClick();
        assertEquals(app.getString(R.string.ShareWithMyAthletes), text(share.getWindow().getDecorView(), R.id.btn_share_with));

        String text = "to athletes " + System.nanoTime();
        ((EditText) share.findViewById(R.id.post_text)).setText(text);
        share.findViewById(R.id.btn_share).performClick();
        waitFor(share::isFinishing);
        // The audience picked in the sheet is stored as the post's visibility.
        assertEquals(Integer.valueOf(3), stored(s -> s.posts.values().stream().filter(p -> text.equals(p.description)).map(p -> p.visibility).findFirst().orElse(null)));
    }

    @Test
    public void pushForADeletedPostShowsNothing() throws Exception {
        loginAthlete();
        int id = share(ATHLETE, "gone " + System.nanoTime());
        // The post is deleted through the API before the push for it is opened.
        call(ATHLETE, "FlowApi/DeletePost/" + id, "");
        Intent push = new Intent(app, AthleteAnalyzer.class).putExtra("data_type", "notification")
                .putExtra("type", "4000001").putExtra("entityId", String.valueOf(id));
        Intent next = shadowOf(Robolectric.buildActivity(AthleteAnalyzer.class, push).setup().get()).getNextStartedActivity();
        SingleFlowPostActivity single = Robolectric.buildActivity(SingleFlowPostActivity.class, next).setup().get();
        settle();
        // A push for a post that no longer exists shows an empty container and no error dialog.
        assertEquals(0, ((ViewGroup) single.findViewById(R.id.layout_post_container)).getChildCount());
        assertNull(ShadowDialog.getLatestDialog());
    }
}
