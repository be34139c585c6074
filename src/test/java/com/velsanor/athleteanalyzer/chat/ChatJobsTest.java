/*
 * Exercises the chat screens with the athlete logged in on the device and the coach acting only
 * through server calls made by helpers. The helpers send messages, create threads and groups, call
 * endpoints and read the server's store. The tests drive MainActivity, the thread lists,
 * NewThreadActivity, ChatThreadActivity and the participants screen through clicks, popups and
 * dialogs. Activities a screen starts are read from Robolectric's record of started intents, and
 * results go back through receiveResult, so the flow between screens is stitched together step by
 * step. Texts and names carry a System.nanoTime() suffix so lookups match only what the running
 * test created, and UI changes are awaited with waitFor.
 */
package com.velsanor.athleteanalyzer.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.content.pm.ResolveInfo;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velsanor.athleteanalyzer.AthleteAnalyzer;
import com.velsanor.athleteanalyzer.MainActivity;
import com.velsanor.athleteanalyzer.R;
import com.velsanor.athleteanalyzer.activity.chat.ChatThreadActivity;
import com.velsanor.athleteanalyzer.activity.chat.ChatThreadParticipantsActivity;
import com.velsanor.athleteanalyzer.activity.chat.ChatThreadsActivity;
import com.velsanor.athleteanalyzer.activity.chat.NewThreadActivity;
import com.velsanor.athleteanalyzer.activity.chat.utils.ChatMessageListAdapter;
import com.velsanor.athleteanalyzer.core.NotificationCenter;
import com.velsanor.athleteanalyzer.fragments.chat.ChatThreadsView;
import com.velsanor.athleteanalyzer.server.Store;

import java.util.Set;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** Chat: the athlete in the app, the coach through the server. */
public class ChatJobsTest extends ChatTestCase {

    @Test
    public void threadListShowsThreadsAndOpensOne() throws Exception {
        loginAthlete();
        int threadId = coachThread();
        // The nanoTime suffix lets row(...) match only the latest-message text this test sent, not
        // one left in the thread by another test.
        String text = "List check " + System.nanoTime();
        send(COACH, threadId, text);

        MainActivity main = mainOnChatTab();
        ViewGroup threads = main.findViewById(R.id.layout_threads);
        // The list may fill after setup, so the row is polled for and then looked up again to read
        // its thread name, the coach's name.
        waitFor(() -> row(threads, R.id.txt_thread_latest_message, text) != null);
        View row = row(threads, R.id.txt_thread_latest_message, text);
        assertEquals("Robin Holm", ((TextView) row.findViewById(R.id.txt_thread_name)).getText().toString());

        // a message arriving by push reloads the list
        String later = "Later " + System.nanoTime();
        send(COACH, threadId, later);
        NotificationCenter.defaultCenter().postNotification("CHAT_MESSAGE_RECEIVED");
        waitFor(() -> row(threads, R.id.txt_thread_latest_message, later) != null);

        // Tapping the row starts ChatThreadActivity rather than opening the thread in place. The
        // recorded intent carries the thread id and the coach's name as the thread name.
        row(threads, R.id.txt_thread_latest_message, later).findViewById(R.id.layout_thread_row).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(ChatThreadActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(threadId, open.getIntExtra(ChatThreadActivity.PARAM_THREAD_ID, 0));
        assertEquals("Robin Holm", open.getStringExtra(ChatThreadActivity.PARAM_THREAD_NAME));
    }

    @Test
    public void newChatWithAContactOpensIt() throws Exception {
        loginAthlete();
        MainActivity main = mainOnChatTab();
        main.findViewById(R.id.txt_new_thread).performClick();
        // The new-thread button starts NewThreadActivity for a result. The recorded intent both
        // builds the picker here and routes its result back to main later.
        ShadowActivity.IntentForResult pickIntent = shadowOf(main).getNextStartedActivityForResult();
        NewThreadActivity pick = Robolectric.buildActivity(NewThreadActivity.class, pickIntent.intent).setup().get();
        ViewGroup users = pick.findViewById(R.id.layout_users);
        waitFor(() -> row(users, R.id.txt_chat_user, "Robin Holm") != null);
        row(users, R.id.txt_chat_user, "Robin Holm").findViewById(R.id.layout_row).performClick();
        // Tapping a contact makes the picker finish, with the created thread's id in its result
        // intent.
        waitFor(pick::isFinishing);

        Intent result = shadowOf(pick).getResultIntent();
        int threadId = result.getIntExtra(ChatThreadsView.RESULT_PARAM_THREAD_CREATED_ID, 0);
        synchronized (server.store()) {
            Store.Thread t = server.store().threads.get(threadId);
            // The created thread is not a group, and its members are exactly the athlete and the
            // coach.
            assertFalse(t.isGroup);
            assertEquals(Set.of(ATHLETE_ID, COACH_ID), userIds(t));
        }
        // Handing the picker's result to main makes it open ChatThreadActivity for that same
        // thread id.
        shadowOf(main).receiveResult(pickIntent.intent, Activity.RESULT_OK, result);
        assertEquals(threadId, follow(main, ChatThreadActivity.class).getIntent().getIntExtra(ChatThreadActivity.PARAM_THREAD_ID, 0));
    }

    @Test
    public void newGroupWithNameAndMembers() throws Exception {
        loginAthlete();
        MainActivity main = mainOnChatTab();
        main.findViewById(R.id.txt_new_thread).performClick();
        ShadowActivity.IntentForResult pickIntent = shadowOf(main).getNextStartedActivityForResult();
        NewThreadActivity pick = Robolectric.buildActivity(NewThreadActivity.class, pickIntent.intent).setup().get();
        pick.findViewById(R.id.layout_create_new_group).performClick();
        // Choosing a new group switches the picker into group mode; the create button only becomes
        // visible after a while, hence the wait.
        waitFor(() -> pick.findViewById(R.id.btn_create_group).getVisibility() == View.VISIBLE);
        String name = "Squad " + System.nanoTime();
        ((EditText) pick.findViewById(R.id.edit_group_name)).setText(name);

        // the mistake: no member chosen
        pick.findViewById(R.id.btn_create_group).performClick();
        // With a name but no member, create shows this error. After it is dismissed, the picker is
        // still open and no group exists yet.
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
        // The group carries the typed name, is owned by the athlete who created it, and has the
        // athlete and the chosen coach as its members.
        synchronized (server.store()) {
            Store.Thread t = server.store().threads.get(threadId);
            assertTrue(t.isGroup);
            assertEquals(name, t.name);
            assertEquals(ATHLETE_ID, t.ownerId);
            assertEquals(Set.of(ATHLETE_ID, COACH_ID), userIds(t));
        }
        shadowOf(main).receiveResult(pickIntent.intent, Activity.RESULT_OK, result);
        ChatThreadActivity thread = follow(main, ChatThreadActivity.class);
        // The opened thread's title is polled until it shows the group's name.
        waitFor(() -> name.equals(((TextView) thread.findViewById(R.id.txt_thread_name)).getText().toString()));
    }

    @Test
    public void sendReceiveAndDeleteInAThread() throws Exception {
        loginAthlete();
        int threadId = coachThread();
        String hello = "Hello " + System.nanoTime();
        send(COACH, threadId, hello);

        ChatThreadActivity thread = openThread(threadId);
        RecyclerView messages = thread.findViewById(R.id.recycler_chat_messages);
        // The coach's message reaches the opened thread's list before the athlete replies.
        waitFor(() -> message(messages, hello) != null);

        String reply = "Reply " + System.nanoTime();
        ((EditText) thread.findViewById(R.id.edit_chat_message)).setText(reply);
        thread.findViewById(R.id.btn_send_chat_message).performClick();
        waitFor(() -> message(messages, reply) != null);
        // After sending, the input is emptied, and the server records the athlete as the reply's
        // sender.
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
        // Item 0 of the message's popup leads to a confirm dialog. Accepting replaces the text in
        // the list with "This message was deleted" and sets deleted on the stored message.
        choosePopupItem(0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> message(messages, reply) == null);
        assertNotNull(message(messages, "This message was deleted"));
        synchronized (server.store()) {
            assertTrue(sent.deleted);
        }
    }

    @Test
    public void aDeletedMessageScrolledBackIntoViewOffersNoDelete() throws Exception {
        loginAthlete();
        int threadId = coachThread();
        // Message 1's id is kept and deleted through the API before the thread opens, so it
        // arrives already deleted among 20 of the athlete's own messages.
        int gone = send(ATHLETE, threadId, "Mine 1");
        for (int i = 2; i <= 20; i++) send(ATHLETE, threadId, "Mine " + i);
        api(ATHLETE, "POST", "ChatApi/DeleteMessage/" + gone, null);

        ChatThreadActivity thread = openThread(threadId);
        RecyclerView messages = thread.findViewById(R.id.recycler_chat_messages);
        waitFor(() -> message(messages, "Mine 20") != null);
        // Scrolling far past the top brings the oldest, deleted message back into view, so its row
        // is bound again from the deleted data.
        messages.scrollBy(0, -100000);
        waitFor(() -> message(messages, "This message was deleted") != null);
        message(messages, "This message was deleted").performLongClick();
        settle();
        // A long press on the deleted message opens no popup, so there is no delete to offer.
        assertNull(shadowOf(app).getLatestPopupWindow());
    }

    @Test
    public void pullingDownLoadsOlderMessages() throws Exception {
        loginAthlete();
        int threadId = group(COACH, "Older " + System.nanoTime(), ATHLETE_ID);
        // first keeps the id of message 1, the oldest of the 25.
        int first = 0;
        for (int i = 1; i <= 25; i++) {
            int id = send(COACH, threadId, "Number " + i);
            if (i == 1) first = id;
        }
        ChatThreadActivity thread = openThread(threadId);
        RecyclerView messages = thread.findViewById(R.id.recycler_chat_messages);
        // Opening shows 20 of the 25 messages; the 5 older ones need a refresh.
        waitFor(() -> messages.getAdapter().getItemCount() == 20);

        SwipeRefreshLayout refresh = thread.findViewById(R.id.refresh_chat_messages);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(refresh, "mListener")).onRefresh();
        waitFor(() -> messages.getAdapter().getItemCount() == 25);
        // After the refresh all 25 are loaded, and the adapter's first id is that of message 1.
        assertEquals(first, ((ChatMessageListAdapter) messages.getAdapter()).getFirstId());
    }

    @Test
    public void olderMessagesShowInOrderAboveTheShownOnes() throws Exception {
        loginAthlete();
        int threadId = group(COACH, "In order " + System.nanoTime(), ATHLETE_ID);
        // 21 messages are one more than the 20 a first load shows, so opening shows Number 2 to
        // Number 21.
        for (int i = 1; i <= 21; i++) send(COACH, threadId, "Number " + i);
        ChatThreadActivity thread = openThread(threadId);
        RecyclerView messages = thread.findViewById(R.id.recycler_chat_messages);
        waitFor(() -> message(messages, "Number 21") != null);
        // up to the top, then pull down for the one older message
        messages.scrollToPosition(0);
        // Scrolled to position 0, the top row is Number 2, the oldest of the first load.
        waitFor(() -> text(messages.getChildAt(0), R.id.txt_chat_message).equals("Number 2"));

        SwipeRefreshLayout refresh = thread.findViewById(R.id.refresh_chat_messages);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(refresh, "mListener")).onRefresh();
        // The refresh adds Number 1 above the others. After settling, visible child i reads Number
        // i + 1, so the older message sits on top in order.
        waitFor(() -> messages.getAdapter().getItemCount() == 21);
        settle();
        for (int i = 0; i < messages.getChildCount(); i++)
            assertEquals("Number " + (i + 1), text(messages.getChildAt(i), R.id.txt_chat_message));
    }

    @Test
    public void ownerRenamesPromotesRemovesAndAddsMembers() throws Exception {
        loginAthlete();
        String name = "Team " + System.nanoTime();
        // The athlete owns this group, so rename, member options and add-member are all reachable
        // from the participants screen.
        int threadId = group(ATHLETE, name, COACH_ID);
        ChatThreadParticipantsActivity people = participantsOf(openThread(threadId));
        ViewGroup users = people.findViewById(R.id.layout_users);

        people.findViewById(R.id.text_edit_group_name).performClick();
        AlertDialog rename = (AlertDialog) ShadowDialog.getLatestDialog();
        String renamed = name + " renamed";
        ((EditText) first(rename.getWindow().getDecorView(), EditText.class)).setText(renamed);
        rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> renamed.equals(text(people, R.id.txt_thread_name)));
        synchronized (server.store()) {
            assertEquals(renamed, server.store().threads.get(threadId).name);
        }

        // For the coach's row, item 0 toggles admin, granting it the first time and removing it
        // the second. Item 1 removes the coach after a confirm.
        coachOptions(users);
        choosePopupItem(0); // make admin
        waitFor(() -> participant(threadId, COACH_ID).isAdmin);
        coachOptions(users);
        choosePopupItem(0); // remove admin
        waitFor(() -> !participant(threadId, COACH_ID).isAdmin);
        coachOptions(users);
        choosePopupItem(1); // remove from the group
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> row(users, R.id.txt_chat_user, "Robin Holm") == null);
        assertNull(participant(threadId, COACH_ID));

        // Adding a member reuses NewThreadActivity started for a result. Picking the coach adds
        // them on the server before the result is handed back, and the handed-back result brings
        // the coach's row back into the list.
        people.findViewById(R.id.layout_add_group_member).performClick();
        ShadowActivity.IntentForResult addIntent = shadowOf(people).getNextStartedActivityForResult();
        NewThreadActivity add = Robolectric.buildActivity(NewThreadActivity.class, addIntent.intent).setup().get();
        ViewGroup contacts = add.findViewById(R.id.layout_users);
        waitFor(() -> row(contacts, R.id.txt_chat_user, "Robin Holm") != null);
        row(contacts, R.id.txt_chat_user, "Robin Holm").findViewById(R.id.layout_row).performClick();
        waitFor(add::isFinishing);
        assertNotNull(participant(threadId, COACH_ID));
        shadowOf(people).receiveResult(addIntent.intent, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        waitFor(() -> row(users, R.id.txt_chat_user, "Robin Holm") != null);
    }

    @Test
    public void memberLeavesAGroup() throws Exception {
        loginAthlete();
        int threadId = group(COACH, "Club " + System.nanoTime(), ATHLETE_ID);
        ChatThreadActivity thread = openThread(threadId);
        ChatThreadParticipantsActivity people = participantsOf(thread);
        // The athlete is a member but not the owner, so the delete action is hidden.
        assertEquals(View.GONE, people.findViewById(R.id.text_delete_group).getVisibility());

        // After the confirm, leaving removes only the athlete from the group's participants and
        // finishes the participants screen.
        people.findViewById(R.id.text_leave_group).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(people::isFinishing);
        assertNull(participant(threadId, ATHLETE_ID));
        assertNotNull(participant(threadId, COACH_ID));
        // The participants screen's result is passed to the thread that started it, and the thread
        // then finishes too.
        shadowOf(thread).receiveResult(shadowOf(thread).getNextStartedActivityForResult().intent,
                shadowOf(people).getResultCode(), shadowOf(people).getResultIntent());
        assertTrue(thread.isFinishing());
    }

    @Test
    public void ownerDeletesAGroup() throws Exception {
        loginAthlete();
        int threadId = group(ATHLETE, "Gone " + System.nanoTime(), COACH_ID);
        ChatThreadActivity thread = openThread(threadId);
        ChatThreadParticipantsActivity people = participantsOf(thread);
        // As the owner, the athlete sees delete but no leave action.
        assertEquals(View.GONE, people.findViewById(R.id.text_leave_group).getVisibility());

        people.findViewById(R.id.text_delete_group).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(people::isFinishing);
        synchronized (server.store()) {
            // Deleting removes the whole thread from the store. As in the leave case, the
            // forwarded result closes the thread screen.
            assertFalse(server.store().threads.containsKey(threadId));
        }
        shadowOf(thread).receiveResult(shadowOf(thread).getNextStartedActivityForResult().intent,
                shadowOf(people).getResultCode(), shadowOf(people).getResultIntent());
        assertTrue(thread.isFinishing());
    }

    @Test
    public void unreadBadgesCountAndClearOnReading() throws Exception {
        loginAthlete();
        // Earlier messages are all marked read first, so the counts shown come only from the two
        // messages sent here.
        readAll(ATHLETE);
        String name = "Badge " + System.nanoTime();
        int threadId = group(COACH, name, ATHLETE_ID);
        send(COACH, threadId, "one");
        send(COACH, threadId, "two");

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        TextView home = main.findViewById(R.id.txt_chat_count), tab = main.findViewById(R.id.txt_menu_chat_unread_counter);
        // The home count and the chat tab counter both read 2 and are visible.
        waitFor(() -> "2".equals(home.getText().toString()) && "2".equals(tab.getText().toString()));
        assertEquals(View.VISIBLE, home.getVisibility());
        assertEquals(View.VISIBLE, tab.getVisibility());

        main.findViewById(R.id.layout_menu_chat).performClick();
        settle();
        ViewGroup threads = main.findViewById(R.id.layout_threads);
        waitFor(() -> row(threads, R.id.txt_thread_name, name) != null);
        View row = row(threads, R.id.txt_thread_name, name);
        assertEquals(View.VISIBLE, row.findViewById(R.id.card_thread_unread).getVisibility());
        // The group's row shows its own unread card with 2.
        assertEquals("2", text(row, R.id.txt_thread_unread));

        // reading the thread clears the counts
        row.findViewById(R.id.layout_thread_row).performClick();
        // Main is paused while the thread is open and resumed afterwards, the same lifecycle as a
        // real trip to the thread and back. The wait in between checks that the server recorded
        // the read and that the athlete has nothing unread.
        controller.pause();
        follow(main, ChatThreadActivity.class);
        waitFor(() -> participant(threadId, ATHLETE_ID).lastRead > 0 && unread(ATHLETE) == 0);
        controller.resume();
        // Once main resumes, the tab counter and the row's unread card are both hidden.
        waitFor(() -> tab.getVisibility() == View.GONE
                && row(threads, R.id.txt_thread_name, name).findViewById(R.id.card_thread_unread).getVisibility() == View.GONE);
    }

    @Test
    public void textSharedFromAnotherAppGoesIntoAChat() throws Exception {
        loginAthlete();
        int threadId = coachThread();
        String shared = "Look at this " + System.nanoTime();
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, shared);
        // Resolving a text/plain ACTION_SEND through the package manager shows that the manifest
        // sends shared text to ChatThreadsActivity.
        ResolveInfo target = app.getPackageManager().resolveActivity(share, 0);
        assertEquals(ChatThreadsActivity.class.getName(), target.activityInfo.name);

        ChatThreadsActivity list = Robolectric.buildActivity(ChatThreadsActivity.class, share.setClassName(app, target.activityInfo.name)).setup().get();
        ViewGroup threads = list.findViewById(R.id.layout_threads);
        waitFor(() -> row(threads, R.id.txt_thread_name, "Robin Holm") != null);
        row(threads, R.id.txt_thread_name, "Robin Holm").findViewById(R.id.layout_thread_row).performClick();
        ChatThreadActivity thread = follow(list, ChatThreadActivity.class);
        // Picking a thread from the share list opens it with the shared text already in the input.
        // Sending stores that text with the athlete as sender.
        assertEquals(shared, text(thread, R.id.edit_chat_message));
        thread.findViewById(R.id.btn_send_chat_message).performClick();
        waitFor(() -> message(thread.findViewById(R.id.recycler_chat_messages), shared) != null);
        assertEquals(ATHLETE_ID, stored(threadId, shared).senderId);
    }

    @Test
    public void directShareToAThreadShortcut() throws Exception {
        loginAthlete();
        int threadId = coachThread();
        openThread(threadId);
        // Opening a thread publishes a shortcut for it, which is polled for and checked for the
        // share-target category.
        waitFor(() -> shortcut(threadId) != null);
        assertTrue(shortcut(threadId).getCategories().contains("com.velsanor.athleteanalyzer.TEXT_SHARE_TARGET"));

        String shared = "Straight to you " + System.nanoTime();
        // The "android.intent.extra.shortcut.ID" extra carries the thread id as a string. With it,
        // the list opens that thread itself with no row tapped and fills the input with the shared
        // text.
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain").setClass(app, ChatThreadsActivity.class)
                .putExtra(Intent.EXTRA_TEXT, shared).putExtra("android.intent.extra.shortcut.ID", "" + threadId);
        ChatThreadsActivity list = Robolectric.buildActivity(ChatThreadsActivity.class, share).setup().get();
        waitFor(() -> shadowOf(list).peekNextStartedActivity() != null);
        ChatThreadActivity thread = follow(list, ChatThreadActivity.class);
        assertEquals(threadId, thread.getIntent().getIntExtra(ChatThreadActivity.PARAM_THREAD_ID, 0));
        assertEquals(shared, text(thread, R.id.edit_chat_message));
    }

    @Test
    public void chatPushNotifiesAndOpensTheThread() throws Exception {
        loginAthlete();
        int threadId = coachThread();
        String text = "Pushed " + System.nanoTime();
        int messageId = send(COACH, threadId, text);

        // After push(...) with the message id, thread id and text, a notification for the thread
        // appears on channel "4000" with the message as its text.
        push(messageId, threadId, text);
        waitFor(() -> notification(threadId) != null);
        Notification n = notification(threadId);
        assertEquals("4000", n.getChannelId());
        assertEquals(text, shadowOf(n).getContentText().toString());

        // The notification's saved tap intent launches AthleteAnalyzer, which leads on to the
        // thread. Once the message shows there, the notification is gone.
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        AthleteAnalyzer start = Robolectric.buildActivity(AthleteAnalyzer.class, tap).setup().get();
        ChatThreadActivity thread = follow(start, ChatThreadActivity.class);
        waitFor(() -> message(thread.findViewById(R.id.recycler_chat_messages), text) != null);
        assertNull(notification(threadId));
    }

    @Test
    public void readReceiptShowsOnceTheOtherHasRead() throws Exception {
        loginAthlete();
        int threadId = coachThread();
        ChatThreadActivity thread = openThread(threadId);
        String mine = "Did you read this " + System.nanoTime();
        ((EditText) thread.findViewById(R.id.edit_chat_message)).setText(mine);
        thread.findViewById(R.id.btn_send_chat_message).performClick();
        RecyclerView messages = thread.findViewById(R.id.recycler_chat_messages);
        waitFor(() -> message(messages, mine) != null);
        // Until the coach reads the thread, the read mark on the athlete's message stays hidden.
        assertEquals(View.GONE, message(messages, mine).findViewById(R.id.img_message_read).getVisibility());

        // the coach opens the thread in their app, which marks it read
        api(COACH, "POST", "/ChatApi/ThreadRead/" + threadId, null);

        // A newly opened thread loads the message again and now shows the read mark; the first
        // screen is not checked for a live update.
        RecyclerView again = openThread(threadId).findViewById(R.id.recycler_chat_messages);
        waitFor(() -> message(again, mine) != null);
        assertEquals(View.VISIBLE, message(again, mine).findViewById(R.id.img_message_read).getVisibility());
    }
}
