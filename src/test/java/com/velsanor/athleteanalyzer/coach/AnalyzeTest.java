/*
 * Robolectric tests of the analyze web pages, for the athlete's own analyze tab and for the pages
 * the dashboard cards open on either side. The ShadowPostingWebView shadow registered through
 * Config stands in for the web view, and page() reads back what it was given. The pages load
 * asynchronously, so each test polls with waitFor for marker text such as "Page: Overview" before
 * asserting. The last test drives the web view's chrome client directly to check full-screen
 * video.
 */
package com.velsanor.athleteanalyzer.coach;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.velsanor.athleteanalyzer.MainActivity;
import com.velsanor.athleteanalyzer.R;
import com.velsanor.athleteanalyzer.activity.CoachViewAthleteActivity;
import com.velsanor.athleteanalyzer.server.Store;
import com.velsanor.athleteanalyzer.widget.CustomTabLayout;
import com.velsanor.athleteanalyzer.widget.NonSwipeableViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;

/** The analyze web pages, posted with the token: the athlete's own tab and the pages the dashboard cards open. */
@Config(shadows = ShadowPostingWebView.class)
public class AnalyzeTest extends CoachCase {

    private static String page(android.app.Activity activity) {
        WebView web = activity.findViewById(R.id.wv_flow);
        // Returns "" while no web view is inflated, so the contains checks inside waitFor just
        // stay false instead of throwing.
        return web == null ? "" : ((ShadowPostingWebView) Shadow.extract(web)).page();
    }

    @Test
    public void athleteAnalyzeTabShowsTheirOwnAnalysis() throws Exception {
        loginAthlete();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();

        main.findViewById(R.id.img_menu_analyze).performClick();
        waitFor(() -> page(main).contains("Page: Overview"));
        // The page text is the failure message, and the page must name the athlete both as the one
        // analyzed and as the viewer.
        assertTrue(page(main), page(main).contains("Analysis: Alex Berg") && page(main).contains("Viewed by Alex Berg"));
        // Whether opened from the menu or from a card, the analyze menu icon ends up selected.
        assertTrue(main.findViewById(R.id.img_menu_analyze).isSelected());
    }

    @Test
    public void athleteHomeCardOpensItsAnalyzePage() throws Exception {
        loginAthlete();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        // card returns null until the fragment exists and has a view, so this waits for the card
        // to render.
        waitFor(() -> card(main, "performanceFragment") != null);

        card(main, "performanceFragment").getView().findViewById(R.id.txt_view).performClick();
        waitFor(() -> page(main).contains("Page: Insights"));
        assertTrue(main.findViewById(R.id.img_menu_analyze).isSelected());
    }

    @Test
    public void coachCardOpensTheAthletesStatisticsPage() throws Exception {
        // Personal training (sport 100) has no competitions tab: statistics is the third tab.
        Store.User a = newAthlete("Dahlberg", 100);
        Store st = server.store();
        // The store is shared with the server, so the result is added under its lock. testUnitId 1
        // gives the dashboard card tagged "testUnit1".
        synchronized (st) {
            Store.TestResult t = new Store.TestResult();
            t.id = st.nextId(); t.userId = a.userId; t.testUnitId = 1; t.amount = 80; t.date = java.time.LocalDateTime.now();
            st.testResults.add(t);
        }
        loginCoach();
        CoachViewAthleteActivity view = openAthlete(a);
        // Five tabs here confirm the sport-100 layout the comment above relies on.
        assertEquals(5, ((CustomTabLayout) view.findViewById(R.id.tab_athlete_views)).getTabCount());
        waitFor(() -> card(view, "testUnit1") != null);

        card(view, "testUnit1").getView().findViewById(R.id.txt_view).performClick();
        waitFor(() -> page(view).contains("Page: Test units"));
        // Pager index 2 is the third tab, statistics for this sport.
        assertEquals(2, ((NonSwipeableViewPager) view.findViewById(R.id.pager_athlete_views)).getCurrentItem());
        assertTrue(page(view), page(view).contains("Analysis: " + a.name()));
    }

    @Test
    public void fullScreenWebVideoTakesOverTheCoachViewUntilClosed() throws Exception {
        Store.User a = newAthlete("Blomberg", 1);
        loginCoach();
        CoachViewAthleteActivity view = openAthlete(a);
        // Showing the Statistics tab puts a web view on screen whose chrome client can be fetched.
        showTab(view, "Statistics");
        WebChromeClient chrome = ((ShadowPostingWebView) Shadow.extract(view.findViewById(R.id.wv_flow))).getWebChromeClient();

        View video = new View(view);
        // A plain view and a no-op callback stand in for the page's video.
        chrome.onShowCustomView(video, () -> { });
        assertTrue(video.isShown());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, view.getRequestedOrientation());

        chrome.onHideCustomView();
        assertTrue(view.findViewById(R.id.coach_viewing_athlete_layout).isShown());
        // Hiding the video brings back the athlete layout and portrait orientation.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, view.getRequestedOrientation());
    }

    private static Fragment card(androidx.fragment.app.FragmentActivity activity, String tag) {
        Fragment f = activity.getSupportFragmentManager().findFragmentByTag(tag);
        // A fragment without a view counts as absent, so callers can poll for it and then use
        // getView() safely.
        return f != null && f.getView() != null ? f : null;
    }
}
