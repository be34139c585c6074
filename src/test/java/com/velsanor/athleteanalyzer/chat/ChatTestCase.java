package com.velsanor.athleteanalyzer.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.velsanor.athleteanalyzer.AppTestCase;
import com.velsanor.athleteanalyzer.MainActivity;
import com.velsanor.athleteanalyzer.R;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.robolectric.Robolectric;

/** The chat tests: one user in the app, the other acting through the server's HTTP API as their own app would. */
abstract class ChatTestCase extends AppTestCase {

    static final int ATHLETE_ID = 11, COACH_ID = 21;

    @Before
    public void startPicasso() {
        // Picasso takes its context from the manifest's provider; Robolectric creates providers only on request.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.velsanor.athleteanalyzer.com.squareup.picasso");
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
}
