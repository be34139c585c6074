package com.velsanor.athleteanalyzer.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velsanor.athleteanalyzer.MainActivity;
import com.velsanor.athleteanalyzer.R;
import com.velsanor.athleteanalyzer.activity.chat.ChatThreadActivity;
import com.velsanor.athleteanalyzer.activity.chat.NewThreadActivity;
import com.velsanor.athleteanalyzer.activity.chat.utils.ChatMessageListAdapter;
import com.velsanor.athleteanalyzer.core.NotificationCenter;
import com.velsanor.athleteanalyzer.fragments.chat.ChatThreadsView;
import com.velsanor.athleteanalyzer.server.Store;

import java.util.Set;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** Jobs L1-L9: the athlete in the app, the coach through the server. */
public class ChatJobsTest extends ChatTestCase {

    @Test
    public void l1_threadListShowsThreadsAndOpensOne() throws Exception {
        loginAthlete();
        int threadId = coachThread();
        String text = "List check " + System.nanoTime();
        send(COACH, threadId, text);

        MainActivity main = mainOnChatTab();
        ViewGroup threads = main.findViewById(R.id.layout_threads);
        waitFor(() -> row(threads, R.id.txt_thread_latest_message, text) != null);
        View row = row(threads, R.id.txt_thread_latest_message, text);
        assertEquals("Robin Holm", ((TextView) row.findViewById(R.id.txt_thread_name)).getText().toString());

        // a message arriving by push reloads the list
        String later = "Later " + System.nanoTime();
        send(COACH, threadId, later);
        NotificationCenter.defaultCenter().postNotification("CHAT_MESSAGE_RECEIVED");
        waitFor(() -> row(threads, R.id.txt_thread_latest_message, later) != null);

        row(threads, R.id.txt_thread_latest_message, later).findViewById(R.id.layout_thread_row).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(ChatThreadActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(threadId, open.getIntExtra(ChatThreadActivity.PARAM_THREAD_ID, 0));
        assertEquals("Robin Holm", open.getStringExtra(ChatThreadActivity.PARAM_THREAD_NAME));
    }

    @Test
    public void l2_newChatWithAContactOpensIt() throws Exception {
        loginAthlete();
        MainActivity main = mainOnChatTab();
        main.findViewById(R.id.txt_new_thread).performClick();
        ShadowActivity.IntentForResult pickIntent = shadowOf(main).getNextStartedActivityForResult();
        NewThreadActivity pick = Robolectric.buildActivity(NewThreadActivity.class, pickIntent.intent).setup().get();
        ViewGroup users = pick.findViewById(R.id.layout_users);
        waitFor(() -> row(users, R.id.txt_chat_user, "Robin Holm") != null);
        row(users, R.id.txt_chat_user, "Robin Holm").findViewById(R.id.layout_row).performClick();
        waitFor(pick::isFinishing);

        Intent result = shadowOf(pick).getResultIntent();
        int threadId = result.getIntExtra(ChatThreadsView.RESULT_PARAM_THREAD_CREATED_ID, 0);
        synchronized (server.store()) {
            Store.Thread t = server.store().threads.get(threadId);
            assertFalse(t.isGroup);
            assertEquals(Set.of(ATHLETE_ID, COACH_ID), userIds(t));
        }
        shadowOf(main).receiveResult(pickIntent.intent, Activity.RESULT_OK, result);
        assertEquals(threadId, follow(main, ChatThreadActivity.class).getIntent().getIntExtra(ChatThreadActivity.PARAM_THREAD_ID, 0));
    }

    @Test
    public void l3_newGroupWithNameAndMembers() throws Exception {
        loginAthlete();
        MainActivity main = mainOnChatTab();
        main.findViewById(R.id.txt_new_thread).performClick();
        ShadowActivity.IntentForResult pickIntent = shadowOf(main).getNextStartedActivityForResult();
        NewThreadActivity pick = Robolectric.buildActivity(NewThreadActivity.class, pickIntent.intent).setup().get();
        pick.findViewById(R.id.layout_create_new_group).performClick();
        waitFor(() -> pick.findViewById(R.id.btn_create_group).getVisibility() == View.VISIBLE);
        String name = "Squad " + System.nanoTime();
        ((EditText) pick.findViewById(R.id.edit_group_name)).setText(name);

        // the mistake: no member chosen
        pick.findViewById(R.id.btn_create_group).performClick();
        assertEquals(app.getString(R.string.ChatErrorPleaseSelectAtLeastOneMember), dialogMessage());
        ShadowDialog.getLatestDialog().dismiss();
        settle();
        assertFalse(pick.isFinishing());

        ViewGroup users = pick.findViewById(R.id.layout_users);
        row(users, R.id.txt_chat_user, "Robin Holm").findViewById(R.id.layout_row).performClick();
        pick.findViewById(R.id.btn_create_group).performClick();
        waitFor(pick::isFinishing);

        Intent result = shadowOf(pick).getResultIntent();
        int threadId = result.getIntExtra(ChatThreadsView.RESULT_PARAM_THREAD_CREATED_ID, 0);
        synchronized (server.store()) {
            Store.Thread t = server.store().threads.get(threadId);
            assertTrue(t.isGroup);
            assertEquals(name, t.name);
            assertEquals(ATHLETE_ID, t.ownerId);
            assertEquals(Set.of(ATHLETE_ID, COACH_ID), userIds(t));
        }
        shadowOf(main).receiveResult(pickIntent.intent, Activity.RESULT_OK, result);
        ChatThreadActivity thread = follow(main, ChatThreadActivity.class);
        waitFor(() -> name.equals(((TextView) thread.findViewById(R.id.txt_thread_name)).getText().toString()));
    }

    @Test
    public void l4_sendReceiveAndDeleteInAThread() throws Exception {
        loginAthlete();
        int threadId = coachThread();
        String hello = "Hello " + System.nanoTime();
        send(COACH, threadId, hello);

        ChatThreadActivity thread = openThread(threadId);
        RecyclerView messages = thread.findViewById(R.id.recycler_chat_messages);
        waitFor(() -> message(messages, hello) != null);

        String reply = "Reply " + System.nanoTime();
        ((EditText) thread.findViewById(R.id.edit_chat_message)).setText(reply);
        thread.findViewById(R.id.btn_send_chat_message).performClick();
        waitFor(() -> message(messages, reply) != null);
        assertEquals("", ((EditText) thread.findViewById(R.id.edit_chat_message)).getText().toString());
        Store.Message sent = stored(threadId, reply);
        assertEquals(ATHLETE_ID, sent.senderId);

        // the coach answers; the push posts CHAT_MESSAGE_RECEIVED
        String answer = "Answer " + System.nanoTime();
        send(COACH, threadId, answer);
        NotificationCenter.defaultCenter().postNotification("CHAT_MESSAGE_RECEIVED");
        waitFor(() -> message(messages, answer) != null);

        // delete my message: long press, menu, confirm
        message(messages, reply).performLongClick();
        choosePopupItem(0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> message(messages, reply) == null);
        synchronized (server.store()) {
            assertTrue(sent.deleted);
        }
    }

    @Test
    public void l4_pullingDownLoadsOlderMessages() throws Exception {
        loginAthlete();
        int threadId = group(COACH, "Older " + System.nanoTime(), ATHLETE_ID);
        int first = 0;
        for (int i = 1; i <= 25; i++) {
            int id = send(COACH, threadId, "Number " + i);
            if (i == 1) first = id;
        }
        ChatThreadActivity thread = openThread(threadId);
        RecyclerView messages = thread.findViewById(R.id.recycler_chat_messages);
        waitFor(() -> messages.getAdapter().getItemCount() == 20);

        SwipeRefreshLayout refresh = thread.findViewById(R.id.refresh_chat_messages);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(refresh, "mListener")).onRefresh();
        waitFor(() -> messages.getAdapter().getItemCount() == 25);
        assertEquals(first, ((ChatMessageListAdapter) messages.getAdapter()).getFirstId());
    }
}
