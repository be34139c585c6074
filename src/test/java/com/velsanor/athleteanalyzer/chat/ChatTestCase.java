package com.velsanor.athleteanalyzer.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.os.Bundle;

import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;

import com.google.firebase.messaging.RemoteMessage;
import android.content.Intent;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.velsanor.athleteanalyzer.AppTestCase;
import com.velsanor.athleteanalyzer.MainActivity;
import com.velsanor.athleteanalyzer.R;
import com.velsanor.athleteanalyzer.activity.chat.ChatThreadActivity;
import com.velsanor.athleteanalyzer.activity.chat.ChatThreadParticipantsActivity;
import com.velsanor.athleteanalyzer.core.FirebaseService;
import com.velsanor.athleteanalyzer.core.chat.ChatHandler;
import com.velsanor.athleteanalyzer.server.Store;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;

import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The chat tests: one user in the app, the other acting through the server's HTTP API as their own app would. */
abstract class ChatTestCase extends AppTestCase {

    static final int ATHLETE_ID = 11, COACH_ID = 21;

    @Before
    public void startPicasso() {
        // Picasso takes its context from the manifest's provider; Robolectric creates providers only on request.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.velsanor.athleteanalyzer.com.squareup.picasso");
        // The thread screen plays its raw sound on each new message: any sound is a short one here.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        // No thread screen is open yet (the open thread is kept in a static field).
        ChatHandler.getInstance(app).threadExisted();
    }

    /** One call of the other user's app: the server's answer as JSON (null for an empty one). */
    JsonElement api(String email, String method, String path, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty("AuthToken", server.tokenFor(email));
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream os = c.getOutputStream()) {
                os.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        assertEquals(method + " " + path, 200, c.getResponseCode());
        try (InputStreamReader r = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
            JsonElement e = JsonParser.parseReader(r);
            return e.isJsonNull() ? null : e;
        }
    }

    /** The coach's one-to-one thread with the athlete (the server keeps one per pair). */
    int coachThread() throws Exception {
        return api(COACH, "POST", "ChatApi/CreateThread/" + ATHLETE_ID, null).getAsJsonObject().get("id").getAsInt();
    }

    int send(String email, int threadId, String text) throws Exception {
        return api(email, "POST", "ChatApi/SendMessage/", "{\"threadId\":" + threadId + ",\"message\":\"" + text + "\"}")
                .getAsJsonObject().get("id").getAsInt();
    }

    /** A group owned by the given user with the other one as member. */
    int group(String ownerEmail, String name, int member) throws Exception {
        return api(ownerEmail, "POST", "ChatApi/CreateGroupThread/", "{\"name\":\"" + name + "\",\"members\":[" + member + "]}")
                .getAsJsonObject().get("id").getAsInt();
    }

    MainActivity mainOnChatTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.layout_menu_chat).performClick();
        settle();
        return main;
    }

    /** Starts the activity the given one started last, as the system would, with its intent. */
    <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** The row of a list whose text view with the given id shows the text. */
    static View row(ViewGroup list, int textId, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(textId);
            if (t != null && t.getText().toString().contains(text)) return list.getChildAt(i);
        }
        return null;
    }

    /** Opens a thread as the app does from a push or a new chat: by its id. */
    ChatThreadActivity openThread(int threadId) {
        Intent intent = new Intent(app, ChatThreadActivity.class).putExtra(ChatThreadActivity.PARAM_THREAD_ID, threadId);
        return Robolectric.buildActivity(ChatThreadActivity.class, intent).setup().get();
    }

    /** The shown row of a message with this text. */
    static View message(RecyclerView list, String text) {
        return row(list, R.id.txt_chat_message, text);
    }

    static Set<Integer> userIds(Store.Thread t) {
        Set<Integer> ids = new HashSet<>();
        for (Store.Participant p : t.participants) ids.add(p.userId);
        return ids;
    }

    Store.Message stored(int threadId, String text) {
        synchronized (server.store()) {
            for (Store.Message m : server.store().messages.values()) if (m.threadId == threadId && text.equals(m.text)) return m;
        }
        throw new AssertionError("server holds no message " + text);
    }

    String dialogMessage() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", d);
        return ((TextView) d.findViewById(android.R.id.message)).getText().toString();
    }

    /** Picks an item (by position among the shown ones) of the popup menu shown last. */
    void choosePopupItem(int position) {
        PopupWindow w = shadowOf(app).getLatestPopupWindow();
        ((ListView) w.getContentView()).performItemClick(null, position, 0);
        settle();
    }

    static String text(Object in, int id) {
        View v = in instanceof Activity ? ((Activity) in).findViewById(id) : ((View) in).findViewById(id);
        return ((TextView) v).getText().toString();
    }

    static View first(View root, Class<?> type) {
        if (type.isInstance(root)) return root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = first(((ViewGroup) root).getChildAt(i), type);
                if (v != null) return v;
            }
        return null;
    }

    /** The participants screen as the thread's header opens it, once the thread has loaded. */
    ChatThreadParticipantsActivity participantsOf(ChatThreadActivity thread) {
        waitFor(() -> !text(thread, R.id.txt_thread_name).isEmpty());
        thread.findViewById(R.id.layout_top).performClick();
        Intent next = shadowOf(thread).peekNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(ChatThreadParticipantsActivity.class, next).setup().get();
    }

    /** Opens the options of the coach's row on the participants screen. */
    static void coachOptions(ViewGroup users) {
        row(users, R.id.txt_chat_user, "Robin Holm").findViewById(R.id.btn_user_options).performClick();
    }

    Store.Participant participant(int threadId, int userId) {
        synchronized (server.store()) {
            for (Store.Participant p : server.store().threads.get(threadId).participants) if (p.userId == userId) return p;
        }
        return null;
    }

    /** Marks every thread of the user read, as opening each in their app would. */
    void readAll(String email) throws Exception {
        for (JsonElement t : api(email, "GET", "ChatApi/ListThreads", null).getAsJsonArray())
            api(email, "POST", "/ChatApi/ThreadRead/" + t.getAsJsonObject().get("id").getAsInt(), null);
    }

    int unread(String email) {
        try {
            return api(email, "GET", "ChatApi/UnreadMessages/", null).getAsJsonObject().get("count").getAsInt();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    static ShortcutInfoCompat shortcut(int threadId) {
        for (ShortcutInfoCompat s : ShortcutManagerCompat.getDynamicShortcuts(RuntimeEnvironment.getApplication()))
            if (s.getId().equals("" + threadId)) return s;
        return null;
    }

    /** Delivers a chat push to the app's messaging service as FCM does, on a worker thread. */
    void push(int messageId, int threadId, String text) throws Exception {
        FirebaseService service = Robolectric.setupService(FirebaseService.class);
        RemoteMessage message = chatPush(messageId, threadId, text);
        Thread fcm = new Thread(() -> service.onMessageReceived(message));
        fcm.start();
        fcm.join();
    }

    Notification notification(int threadId) {
        return shadowOf(app.getSystemService(NotificationManager.class)).getNotification(10000 + threadId);
    }

    /** A chat push as FCM hands it to the app: the data payload with a notification part. */
    RemoteMessage chatPush(int messageId, int threadId, String text) {
        Bundle b = new Bundle();
        b.putString("data_type", "chatmessage");
        b.putString("messageId", "" + messageId);
        b.putString("threadId", "" + threadId);
        b.putString("gcm.n.e", "1");
        b.putString("gcm.n.title", "Robin Holm");
        b.putString("gcm.n.body", text);
        b.putString("gcm.n.image", server.baseUrl() + "files/img/user-" + COACH_ID + ".png");
        return new RemoteMessage(b);
    }
}
