package com.velsanor.athleteanalyzer.judo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.google.gson.JsonObject;
import com.velsanor.athleteanalyzer.R;
import com.velsanor.athleteanalyzer.activity.judoCompetition.CompetitionAddActivity;
import com.velsanor.athleteanalyzer.activity.judoCompetition.MatchAddActivity;
import com.velsanor.athleteanalyzer.activity.judoCompetition.MatchVideoTagActivity;
import com.velsanor.athleteanalyzer.api.AthleteAnalyzerApi;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class JudoCompetitionRulesTest extends JudoTestCase {

    /** The tagging screen of the first match of a stored competition with a YouTube video and events. */
    private MatchVideoTagActivity tagScreen(String name, String events) throws Exception {
        AthleteAnalyzerApi.getJudoCompetitionUpsert(new JSONObject("{\"userId\":11,\"name\":\"" + name + "\",\"date\":\"" + DAY + "T00:00:00\","
                + "\"matches\":[{\"matchNumber\":1,\"youTubeVideoUrl\":\"https://youtu.be/abcDEF12345\",\"events\":[" + events + "]}]}"));
        MatchAddActivity matchScreen = openMatch(openCompetition(name), 0);
        matchScreen.findViewById(R.id.btn_tag_match).performClick();
        MatchVideoTagActivity tag = start(MatchVideoTagActivity.class, next(matchScreen));
        settle();
        return tag;
    }

    private static String timeEvent(int video, int match, int type) {
        return "{\"judoEventType\":0,\"type\":0,\"timeEventType\":" + type + ",\"videoTime\":" + video + ",\"matchTime\":" + match + "}";
    }

    private static void rowMenu(ListView events, int row, int option) {
        events.getAdapter().getView(row, null, events).findViewById(R.id.item_btn_menu).performClick();
        ShadowDialog.getLatestDialog().findViewById(option).performClick();
    }

    @Test
    public void eventRowsStayTiedToTheirEventsAfterADelete() throws Exception {
        loginAthlete();
        String name = "Row Edits " + System.nanoTime();
        MatchVideoTagActivity tag = tagScreen(name, timeEvent(0, 0, 0) + "," + timeEvent(10, 10, 1) + "," + timeEvent(20, 10, 0));
        ListView events = tag.findViewById(R.id.list_match_events);
        rowMenu(events, 0, R.id.btn_dialog_delete);
        rowMenu(events, 0, R.id.btn_dialog_edit);
        ((EditText) tag.findViewById(R.id.edt_video_time_ss)).setText("12");
        tag.findViewById(R.id.btn_save).performClick();
        rowMenu(events, 1, R.id.btn_dialog_delete);
        assertEquals(1, events.getAdapter().getCount());
        tag.findViewById(R.id.btn_back).performClick();
        waitFor(tag::isFinishing);
        JsonObject m = match(storedByName(name), 0);
        assertEquals(1, m.getAsJsonArray("events").size());
        assertTrue(hasEvent(m, "videoTime", 12));
    }

    private int storedCount() {
        synchronized (server.store()) {
            return (int) server.store().competitions.values().stream()
                    .filter(c -> c.get("userId").getAsInt() == 11 && !c.get("deleted").getAsBoolean()).count();
        }
    }

    @Test
    public void judoListLoadsTheNextPageAtItsEnd() throws Exception {
        loginAthlete();
        while (storedCount() <= 20) seedDated("Paged Cup " + System.nanoTime(), "2022-01-15");
        SwipeMenuListView list = openJudoTab();
        assertEquals(20, list.getAdapter().getCount());
        list.setSelection(19);
        settle();
        assertEquals(19, list.getLastVisiblePosition());
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        waitFor(() -> list.getAdapter().getCount() == Math.min(40, storedCount()));
    }

    @Test
    public void judoListOfflineShowsTheCachedCompetitions() throws Exception {
        loginAthlete();
        String name = "Cached Cup " + System.nanoTime();
        seed(name);
        SwipeMenuListView list = openJudoTab();
        main.pause();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        main.resume();
        assertEquals("Internet is not available!", lastToast());
        assertTrue(position(list, name) >= 0);
    }
}
