package com.velsanor.athleteanalyzer.home;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.velsanor.athleteanalyzer.AppTestCase;
import com.velsanor.athleteanalyzer.MainActivity;
import com.velsanor.athleteanalyzer.R;
import com.velsanor.athleteanalyzer.server.Store;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.DayOfWeek;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.UUID;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/** The athlete's home as MainActivity shows it (tab 0), on a screen tall enough to tap every card. */
@Config(qualifiers = "w400dp-h2600dp")
abstract class HomeTestBase extends AppTestCase {

    static final int ATHLETE_ID = 11;
    static final int CALENDAR_ID = 111;

    @Before
    public void startProviders() throws Exception {
        // Android starts the manifest's providers with the process, Robolectric only on first use;
        // the app relies on Picasso's provider having run.
        for (ProviderInfo p : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            app.getContentResolver().acquireContentProviderClient(p.authority).close();
        }
    }

    static String unique(String prefix) {
        return prefix + " " + UUID.randomUUID().toString().substring(0, 8);
    }

    static LocalDate monday() {
        return LocalDate.now().with(DayOfWeek.MONDAY);
    }

    /** Logs in as the athlete and opens MainActivity; returns once the week's events are shown. */
    MainActivity openHome() throws Exception {
        loginAthlete();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> text(main, R.id.txt_completed_workouts).contains("/"));
        settle();
        return main;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** A finger tap on the middle of the view, delivered through the window as a touch would be. */
    static void tap(View v) {
        int[] xy = new int[2];
        v.getLocationInWindow(xy);
        float x = xy[0] + v.getWidth() / 2f, y = xy[1] + v.getHeight() / 2f;
        View root = v.getRootView();
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** A workout event in the athlete's calendar, put straight into the server's data. */
    Store.Event addWorkoutEvent(String title, LocalDateTime start, int minutes, boolean completed) {
        Store st = server.store();
        synchronized (st) {
            Store.Event e = new Store.Event();
            e.eventId = st.nextId();
            e.calendarId = CALENDAR_ID;
            e.authorId = 21;
            e.workoutId = 51;
            e.trainingCategoryId = 1;
            e.expectedRpe = 5;
            e.title = title;
            e.start = start;
            e.end = start.plusMinutes(minutes);
            if (completed) {
                e.reported = true;
                e.completed = true;
                e.actualRpe = 6;
                e.actualLengthMinutes = minutes;
                e.reportedAt = LocalDateTime.now();
            }
            st.events.put(e.eventId, e);
            return e;
        }
    }

    /** A call to the server as the holder of the token (for what a test must set up or read back). */
    static String get(String path, String token) throws Exception {
        return call("GET", path, token, null);
    }

    static String call(String method, String path, String token, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty("AuthToken", token);
        if (json != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream os = c.getOutputStream()) {
                os.write(json.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStreamReader r = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
            StringBuilder sb = new StringBuilder();
            char[] buf = new char[1024];
            for (int n; (n = r.read(buf)) > 0; ) sb.append(buf, 0, n);
            return sb.toString();
        }
    }
}
