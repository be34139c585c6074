package com.velsanor.athleteanalyzer.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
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
}
