package com.velsanor.athleteanalyzer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.google.gson.Gson;
import com.squareup.picasso.PicassoProvider;
import com.velsanor.athleteanalyzer.core.AppSession;
import com.velsanor.athleteanalyzer.core.DataObserver;
import com.velsanor.athleteanalyzer.core.NotificationCenter;
import com.velsanor.athleteanalyzer.dal.network.NetworkRequestQueue;
import com.velsanor.athleteanalyzer.model.api.user.UserApiModel;
import com.velsanor.athleteanalyzer.server.ReplacementServer;
import com.velsanor.athleteanalyzer.utils.PrefUtils;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Base of the job tests: the replacement server runs in-process on the port that the build put into
 * the server setting (athleteanalyzer.server, see pom.xml), and each test starts with a fresh app
 * state (preferences, session and the app's process-wide singletons).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    public static final String ATHLETE = "athlete@example.com";
    public static final String COACH = "coach@example.com";
    public static final String ATHLETE_PASSWORD = "athlete123";
    public static final String COACH_PASSWORD = "coach123";

    protected static ReplacementServer server;
    protected Application app;

    @Before
    public void startServerAndResetApp() throws Exception {
        if (server == null) {
            String base = System.getProperty("athleteanalyzer.server");
            server = ReplacementServer.start(Integer.parseInt(base.replaceAll(".*:(\\d+)/?$", "$1")));
        }
        for (Class<?> c : new Class<?>[]{PrefUtils.class, AppSession.class, DataObserver.class, NotificationCenter.class, NetworkRequestQueue.class}) {
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers()) && !f.getType().isPrimitive()) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
        app = RuntimeEnvironment.getApplication();
        PrefUtils.initPreference(app);
        // Robolectric's runner installs no manifest content providers; Picasso takes its context from its provider
        Robolectric.setupContentProvider(PicassoProvider.class, "com.velsanor.athleteanalyzer.com.squareup.picasso");
    }

    /** Logs in as Login does (token, user and role in the preferences, the session user), without the screen. */
    protected UserApiModel loginAs(String email, String password) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "Auth/Login").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream os = c.getOutputStream()) {
            os.write(("{\"username\":\"" + email + "\",\"password\":\"" + password + "\"}").getBytes(StandardCharsets.UTF_8));
        }
        UserApiModel user;
        try (InputStreamReader r = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
            user = new Gson().fromJson(r, UserApiModel.class);
        }
        assertTrue("login refused for " + email, user.userId != 0);
        PrefUtils.addUser(user);
        PrefUtils.putString("PREF_USER_NAME", user.username);
        PrefUtils.putString("PREF_TOKEN", user.token);
        PrefUtils.putInt("PREF_ROLE", user.roleType);
        AppSession.getInstance(app).updateUser(user);
        return user;
    }

    protected UserApiModel loginAthlete() throws Exception {
        return loginAs(ATHLETE, ATHLETE_PASSWORD);
    }

    protected UserApiModel loginCoach() throws Exception {
        return loginAs(COACH, COACH_PASSWORD);
    }

    /** Runs the main looper until the condition holds (server answers arrive on it), at most about 10 s. */
    protected void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        throw new AssertionError("timed out waiting for the app");
    }

    /** Lets pending server calls finish: runs the main looper for a short while. */
    protected void settle() {
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
