package com.velsanor.athleteanalyzer.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velsanor.athleteanalyzer.MainActivity;
import com.velsanor.athleteanalyzer.R;
import com.velsanor.athleteanalyzer.activity.chat.ChatThreadActivity;
import com.velsanor.athleteanalyzer.core.NotificationCenter;

import org.junit.Test;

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
}
