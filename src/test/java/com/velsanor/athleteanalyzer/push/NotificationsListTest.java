/*
 * Exercises the notifications screen. Notifications are added to the server's store, the activity
 * is built, and rows are found by the text they show. Clicks on row buttons are then checked
 * against the store and against the intents the activity starts. Row texts carry a tag or a
 * distinct phrase, because the store keeps notifications made by other tests.
 */
package com.velsanor.athleteanalyzer.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velsanor.athleteanalyzer.AthleteAnalyzer;
import com.velsanor.athleteanalyzer.R;
import com.velsanor.athleteanalyzer.activity.ViewNotificationsActivity;
import com.velsanor.athleteanalyzer.activity.flow.SingleFlowPostActivity;
import com.velsanor.athleteanalyzer.server.Store;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The notifications list opened from the home bell, with its actions. */
public class NotificationsListTest extends PushCase {

    /**
     * Each test sets this before calling row, which reads the list from it.
     */
    private ViewNotificationsActivity activity;

    /** The row showing the text, or null. */
    private View row(String text) {
        // Scans the list's children in order and returns the first whose notification text
        // contains the string.
        LinearLayout list = activity.findViewById(R.id.layout_notifications);
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i);
            if (((TextView) v.findViewById(R.id.txt_notification)).getText().toString().contains(text)) return v;
        }
        return null;
    }

    /**
     * True when the store holds a notification for user 21 with exactly this text. The store is
     * read under its lock.
     */
    private boolean coachTold(String text) {
        Store st = server.store();
        synchronized (st) {
            for (Store.Notification n : st.notifications.values()) if (n.userId == 21 && n.text.equals(text)) return true;
        }
        return false;
    }

    @Test
    public void listShowsNotificationsAndTheirActionsReachTheServer() throws Exception {
        loginAthlete();
        // The tag makes each row text unique to this run, so row cannot match an older
        // notification.
        String tag = "" + System.nanoTime();
        Store.Notification request = serverNotification(11, 21, 2000004, "Robin Holm wants to connect " + tag, 0, null);
        Store.Notification flow = serverNotification(11, 21, 4000001, "Robin Holm commented on your post " + tag, 4343, null);
        Store.Notification feedback = serverNotification(11, 21, 6000012, "Robin Holm gave feedback " + tag, 0, null);

        // Rows appear only once the server has answered, so the test waits for one of them.
        activity = Robolectric.buildActivity(ViewNotificationsActivity.class, new Intent()).setup().get();
        waitFor(() -> row("wants to connect " + tag) != null);

        // Bold names, time, reaction badge only on the flow row.
        Spanned text = (Spanned) ((TextView) row("wants to connect " + tag).findViewById(R.id.txt_notification)).getText();
        // The first StyleSpan must cover exactly the actor's name, which serverNotification adds
        // as the notification's bold word.
        assertEquals("Robin Holm", text.subSequence(text.getSpanStart(text.getSpans(0, text.length(), StyleSpan.class)[0]),
                text.getSpanEnd(text.getSpans(0, text.length(), StyleSpan.class)[0])).toString());
        assertEquals(View.VISIBLE, row("commented on your post " + tag).findViewById(R.id.img_notification_reaction).getVisibility());
        assertEquals(View.GONE, row("wants to connect " + tag).findViewById(R.id.img_notification_reaction).getVisibility());

        // View on web opens the notification's page of the web app.
        row("gave feedback " + tag).findViewById(R.id.btn_notification_view_web).performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        // The address is the server's base URL, then Notifications/View/, then the notification
        // id.
        assertEquals(server.baseUrl() + "Notifications/View/" + feedback.id, web.getDataString());

        // A flow row opens its post.
        row("commented on your post " + tag).performClick();
        Intent post = shadowOf(activity).getNextStartedActivity();
        assertEquals(SingleFlowPostActivity.class.getName(), post.getComponent().getClassName());
        // The entityId 4343 given to serverNotification arrives as param_post_id.
        assertEquals(4343, post.getIntExtra("param_post_id", 0));

        // Accept answers the request: the coach is told and the row leaves the list.
        assertEquals(View.VISIBLE, row("wants to connect " + tag).findViewById(R.id.layout_buttons).getVisibility());
        row("wants to connect " + tag).findViewById(R.id.btn_notification_accept).performClick();
        waitFor(() -> row("wants to connect " + tag) == null);
        // request is the same object the store holds, so the server's handling of accept shows in
        // it directly.
        assertTrue(request.closed);
        assertTrue(coachTold("Alex Berg accepted your request"));

        // Close removes a notification.
        row("commented on your post " + tag).findViewById(R.id.img_close_notification).performClick();
        waitFor(() -> row("commented on your post " + tag) == null);
        assertTrue(flow.closed);
    }

    @Test
    public void declineAnswersTheRequestAndAnEmptyListSaysSo() throws Exception {
        loginCoach();
        // Here the request is for the coach, user 21, from user 11, so the decline must notify
        // user 11.
        Store.Notification request = serverNotification(21, 11, 2000001, "Alex Berg sent a friend request", 0, null);
        activity = Robolectric.buildActivity(ViewNotificationsActivity.class, new Intent()).setup().get();
        waitFor(() -> row("sent a friend request") != null);
        // Close other open notifications of this account first, so the list empties at the end.
        Store st = server.store();
        synchronized (st) {
            for (Store.Notification n : st.notifications.values()) if (n.userId == 21 && n != request) n.closed = true;
        }

        row("sent a friend request").findViewById(R.id.btn_notification_reject).performClick();
        waitFor(() -> row("sent a friend request") == null);
        assertTrue(request.closed);
        synchronized (st) {
            boolean told = false;
            // The flag ORs over every notification, so any one for user 11 with the decline text
            // is enough.
            for (Store.Notification n : st.notifications.values()) told |= n.userId == 11 && n.text.equals("Robin Holm declined your request");
            assertTrue(told);
        }
        // Once the last row leaves, the empty-list text is shown.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.txt_notifications_none).getVisibility());

        // Back from a list opened from a push (task root) goes to the launcher.
        activity.onBackPressed();
        assertEquals(AthleteAnalyzer.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
