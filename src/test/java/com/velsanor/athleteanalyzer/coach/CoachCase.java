package com.velsanor.athleteanalyzer.coach;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.velsanor.athleteanalyzer.AppTestCase;
import com.velsanor.athleteanalyzer.MainActivity;
import com.velsanor.athleteanalyzer.R;
import com.velsanor.athleteanalyzer.activity.CoachViewAthleteActivity;
import com.velsanor.athleteanalyzer.adapter.ViewPagerAdapter;
import com.velsanor.athleteanalyzer.widget.CustomTabLayout;
import com.velsanor.athleteanalyzer.widget.NonSwipeableViewPager;
import com.velsanor.athleteanalyzer.server.Store;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.robolectric.Robolectric;

/** Coach-side job tests: athletes of the coach made per test, the coach home, the athlete view. */
abstract class CoachCase extends AppTestCase {

    static final int COACH_ID = 21;
    private final List<Store.Group> madeGroups = new ArrayList<>();

    @After
    public void removeMadeGroups() {
        Store st = server.store();
        synchronized (st) {
            st.groups.removeAll(madeGroups);
        }
    }

    /** A new athlete with a unique name, alone in a new group of the test coach. */
    Store.User newAthlete(String lastName, int sport) {
        Store st = server.store();
        synchronized (st) {
            Store.User u = new Store.User();
            u.userId = st.nextId();
            u.calendarId = st.nextId();
            u.firstName = "Kim";
            u.lastName = lastName;
            u.email = lastName.toLowerCase() + u.userId + "@example.com";
            u.password = "x";
            u.role = "Athlete";
            u.sport = sport;
            st.users.put(u.userId, u);
            Store.Group g = new Store.Group();
            g.id = st.nextId();
            g.name = "Group " + lastName;
            g.coaches.add(COACH_ID);
            g.athletes.add(u.userId);
            st.groups.add(g);
            madeGroups.add(g);
            return u;
        }
    }

    /** Opens the athlete from the coach home as a coach does: a tap on the athlete's row. */
    CoachViewAthleteActivity openAthlete(Store.User a) {
        MainActivity main = startCoachHome();
        athleteRow(main, a.name()).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(CoachViewAthleteActivity.class, open).setup().get();
    }

    /** Taps the tab with this title and returns the pager page shown. */
    static Fragment showTab(CoachViewAthleteActivity activity, String title) {
        CustomTabLayout tabs = activity.findViewById(R.id.tab_athlete_views);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (title.contentEquals(tabs.getTabAt(i).getText())) tabs.getTabAt(i).select();
        }
        NonSwipeableViewPager pager = activity.findViewById(R.id.pager_athlete_views);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return ((ViewPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
    }

    MainActivity startCoachHome() {
        return Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
    }

    /** The athlete's row on the coach dashboard, once the groups have arrived (its tab selected). */
    View athleteRow(MainActivity main, String name) {
        waitFor(() -> find(main.getWindow().getDecorView(), "Group " + name.split(" ")[1]) != null);
        View tab = find(main.getWindow().getDecorView(), "Group " + name.split(" ")[1]);
        ((View) tab.getParent()).performClick();
        waitFor(() -> find(main.getWindow().getDecorView(), name) != null);
        View v = find(main.getWindow().getDecorView(), name);
        while (!(v.getParent() instanceof LinearLayout && ((View) v.getParent()).getId() == R.id.layout_athlete_list)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** The shown view whose text is the given one (case ignored: tabs show capitals). */
    static View find(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().equalsIgnoreCase(text) && v.isShown()) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** Picks an item of the popup menu last shown. */
    void choosePopupItem(int position) {
        PopupWindow w = shadowOf(app).getLatestPopupWindow();
        ((ListView) w.getContentView()).performItemClick(null, position, 0);
    }
}
