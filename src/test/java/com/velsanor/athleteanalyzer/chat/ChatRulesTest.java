/*
 * Robolectric tests of chat rules in which the logged-in athlete uses the app while the coach acts
 * only through the test server's HTTP API, using the ChatTestCase helpers. Each test first builds
 * server state, such as the coach's one-to-one thread or a group the coach owns, then drives the
 * activities. It polls with waitFor for results that arrive asynchronously and reads the server
 * store under its lock. The tests cover the home chat bubble, pushes while a thread is open or
 * closed, a send the server refuses, and which group controls a non-admin sees.
 */
package com.velsanor.athleteanalyzer.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.velsanor.athleteanalyzer.MainActivity;
import com.velsanor.athleteanalyzer.R;
import com.velsanor.athleteanalyzer.activity.chat.ChatThreadActivity;
import com.velsanor.athleteanalyzer.activity.chat.ChatThreadParticipantsActivity;
import com.velsanor.athleteanalyzer.activity.chat.ChatThreadsActivity;
import com.velsanor.athleteanalyzer.server.Store;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The rules, branches and error paths the chat jobs rest on. */
public class ChatRulesTest extends ChatTestCase {

    @Test
    public void homeChatBubbleOpensTheThreadListWithABackButton() throws Exception {
        loginAthlete();
        coachThread();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        main.findViewById(R.id.layout_chat).performClick();
        ChatThreadsActivity list = follow(main, ChatThreadsActivity.class);
        // The thread list loads asynchronously, so this polls until a row shows the coach's name.
        waitFor(() -> row(list.findViewById(R.id.layout_threads), R.id.txt_thread_name, "Robin Holm") != null);
        list.findViewById(R.id.txt_back).performClick();
        // The back button finishes the list screen instead of starting another activity.
        assertTrue(list.isFinishing());
    }

    @Test
    public void pushForTheOpenThreadRefreshesItWithoutANotification() throws Exception {
        loginAthlete();
        int threadId = coachThread();
        Intent intent = new Intent(app, ChatThreadActivity.class).putExtra(ChatThreadActivity.PARAM_THREAD_ID, threadId);
        // The controller is kept, not just the activity, so the test can later pause, stop and
        // destroy this exact screen.
        ActivityController<ChatThreadActivity> screen = Robolectric.buildActivity(ChatThreadActivity.class, intent).setup();
        RecyclerView messages = screen.get().findViewById(R.id.recycler_chat_messages);
        // A non-empty thread name means the thread has loaded before the push arrives.
        waitFor(() -> !text(screen.get(), R.id.txt_thread_name).isEmpty());

        // The nanoTime suffix makes the text unique, so the contains-based row lookup cannot match
        // an older message.
        String text = "While open " + System.nanoTime();
        // send stores the message on the server as the coach and returns its id. push then hands
        // the matching FCM payload to the service on a worker thread and joins it.
        push(send(COACH, threadId, text), threadId, text);
        waitFor(() -> message(messages, text) != null);
        settle();
        // none was posted: the chat channel is only made when one is
        assertNull(app.getSystemService(NotificationManager.class).getNotificationChannel("4000"));

        // once the screen is closed the thread notifies again
        screen.pause().stop().destroy();
        String later = "After closing " + System.nanoTime();
        push(send(COACH, threadId, later), threadId, later);
        // notification(threadId) looks for id 10000 + threadId, so thread 7 is looked up as
        // notification 10007.
        waitFor(() -> notification(threadId) != null);
    }

    @Test
    public void aMessageTheServerRefusesStaysInTheBox() throws Exception {
        loginAthlete();
        // The coach creates and owns the group with the athlete as its only other member, so the
        // athlete is not an admin.
        int threadId = group(COACH, "Closed " + System.nanoTime(), ATHLETE_ID);
        ChatThreadActivity thread = openThread(threadId);
        waitFor(() -> !text(thread, R.id.txt_thread_name).isEmpty());
        // meanwhile the coach removes the athlete from the group
        api(COACH, "POST", "ChatApi/removeThreadParticipant/" + participant(threadId, ATHLETE_ID).id, null);

        String text = "Too late " + System.nanoTime();
        ((EditText) thread.findViewById(R.id.edit_chat_message)).setText(text);
        thread.findViewById(R.id.btn_send_chat_message).performClick();
        // The send button becoming visible again marks the end of the refused request.
        waitFor(() -> thread.findViewById(R.id.btn_send_chat_message).getVisibility() == View.VISIBLE);
        assertEquals(app.getString(R.string.NetworkFailureDesc), dialogMessage());
        // The unsent text stays in the box and the field stays enabled, so the user can retry.
        assertEquals(text, text(thread, R.id.edit_chat_message));
        assertTrue(thread.findViewById(R.id.edit_chat_message).isEnabled());
        // The lock keeps server threads from changing the store during the scan. The group is new,
        // so any message in it would be the refused one.
        synchronized (server.store()) {
            for (Store.Message m : server.store().messages.values()) assertTrue(m.threadId != threadId);
        }
    }

    @Test
    public void onlyAdminsManageAGroupAndOneToOneChatsHaveNoGroupControls() throws Exception {
        loginAthlete();
        // participantsOf waits for the thread to load, taps its header and builds the participants
        // screen from the intent started for result.
        ChatThreadParticipantsActivity member = participantsOf(openThread(group(COACH, "Led " + System.nanoTime(), ATHLETE_ID)));
        assertEquals(View.GONE, member.findViewById(R.id.text_edit_group_name).getVisibility());
        assertEquals(View.GONE, member.findViewById(R.id.layout_add_group_member).getVisibility());
        assertEquals(View.VISIBLE, member.findViewById(R.id.text_leave_group).getVisibility());
        ViewGroup users = member.findViewById(R.id.layout_users);
        // The two rows are the coach and the athlete.
        assertEquals(2, users.getChildCount());
        // A non-admin gets no options button on any row, including their own.
        for (int i = 0; i < users.getChildCount(); i++)
            assertEquals(View.GONE, users.getChildAt(i).findViewById(R.id.btn_user_options).getVisibility());

        ChatThreadParticipantsActivity pair = participantsOf(openThread(coachThread()));
        // For a one-to-one thread, the whole group-controls block is hidden, not just the admin
        // items.
        assertEquals(View.GONE, pair.findViewById(R.id.layout_group_controls).getVisibility());
        assertEquals(View.GONE, pair.findViewById(R.id.layout_add_group_member).getVisibility());
    }
}
