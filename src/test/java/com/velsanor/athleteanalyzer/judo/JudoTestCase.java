package com.velsanor.athleteanalyzer.judo;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velsanor.athleteanalyzer.AppTestCase;
import com.velsanor.athleteanalyzer.MainActivity;
import com.velsanor.athleteanalyzer.R;
import com.velsanor.athleteanalyzer.activity.judoCompetition.CompetitionViewActivity;
import com.velsanor.athleteanalyzer.activity.judoCompetition.CompetitionAddActivity;
import com.velsanor.athleteanalyzer.activity.judoCompetition.MatchAddActivity;
import com.velsanor.athleteanalyzer.api.AthleteAnalyzerApi;
import com.velsanor.athleteanalyzer.fragments.FragmentCoachCompetition;
import com.velsanor.athleteanalyzer.model.Competitions;
import com.velsanor.athleteanalyzer.utils.FileUtils;

import java.io.File;
import java.util.List;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Shared steps of the judo competition tests: server data, the judo tab, dialogs and toasts. */
abstract class JudoTestCase extends AppTestCase {

    protected ActivityController<MainActivity> main;

    /** Yesterday: past, and among the newest, so a competition of that day is on the list's first page. */
    protected static final String DAY = java.time.LocalDate.now().minusDays(1).toString();

    /** Stores a competition of the athlete, dated DAY, through the app's upsert call; returns its id. */
    protected int seed(String name, String... opponents) throws Exception {
        return seedDated(name, DAY, opponents);
    }

    protected int seedDated(String name, String date, String... opponents) throws Exception {
        StringBuilder matches = new StringBuilder();
        for (int i = 0; i < opponents.length; i++) {
            matches.append(i == 0 ? "" : ",").append("{\"matchNumber\":").append(i + 1)
                    .append(",\"win\":true,\"opponent\":{\"firstName\":\"").append(opponents[i]).append("\",\"lastName\":\"X\",\"countryId\":1}}");
        }
        String res = AthleteAnalyzerApi.getJudoCompetitionUpsert(new JSONObject("{\"userId\":11,\"name\":\"" + name
                + "\",\"date\":\"" + date + "T00:00:00\",\"levelId\":2,\"resultId\":1,\"matches\":[" + matches + "]}"));
        assertNotNull("upsert refused", res);
        return new JSONObject(res).getInt("id");
    }

    /** The athlete's competitions on the server that are not deleted. */
    protected int storedCount() {
        synchronized (server.store()) {
            return (int) server.store().competitions.values().stream()
                    .filter(c -> c.has("userId") && c.get("userId").getAsInt() == 11 && !(c.has("deleted") && c.get("deleted").getAsBoolean())).count();
        }
    }

    /** Stores old competitions until the athlete's list takes more than one page (20). */
    protected void seedTwoPages() throws Exception {
        while (storedCount() <= 20) seedDated("Paged Cup " + System.nanoTime(), "2022-01-15");
    }

    protected JsonObject stored(int id) {
        synchronized (server.store()) {
            return server.store().competitions.get(id).deepCopy();
        }
    }

    protected JsonObject storedByName(String name) {
        synchronized (server.store()) {
            for (JsonObject c : server.store().competitions.values()) {
                if (c.has("name") && name.equals(c.get("name").getAsString())) return c.deepCopy();
            }
        }
        return null;
    }

    protected static JsonObject match(JsonObject competition, int index) {
        return competition.getAsJsonArray("matches").get(index).getAsJsonObject();
    }

    /** Opens the competitions tab of MainActivity as the judo athlete and waits for the list. */
    protected SwipeMenuListView openJudoTab() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        // the home tab finishes loading its cards first, as a user sees it before tapping on
        settle();
        main.get().findViewById(R.id.img_menu_competition).performClick();
        settle();
        FragmentCoachCompetition tab = (FragmentCoachCompetition) main.get().getSupportFragmentManager().findFragmentById(R.id.layout_frame_container);
        SwipeMenuListView list = tab.getView().findViewById(R.id.list_competitions);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        return list;
    }

    /** Logs the athlete in on the paid plan; the server's account goes back to the free plan after. */
    protected void loginPaidAthlete() throws Exception {
        server.grantAllFeatures(ATHLETE);
        try {
            loginAthlete();
        } finally {
            synchronized (server.store()) {
                server.store().userByEmail(ATHLETE).allFeatures = false;
            }
        }
    }

    /** Taps the competition in the judo tab and opens its view. */
    protected CompetitionViewActivity openCompetition(String name) {
        SwipeMenuListView list = openJudoTab();
        int row = position(list, name);
        list.performItemClick(null, row, row);
        return start(CompetitionViewActivity.class, next(main.get()));
    }

    /** Taps the judo tab's add button and opens the new-competition screen. */
    protected CompetitionAddActivity openNewCompetition() {
        main.get().findViewById(R.id.btn_add_competition).performClick();
        CompetitionAddActivity add = start(CompetitionAddActivity.class, next(main.get()));
        settle();
        return add;
    }

    /** Taps a match row of the competition view and opens the match screen. */
    protected MatchAddActivity openMatch(CompetitionViewActivity view, int row) {
        ListView matches = view.findViewById(R.id.list_competition_matches);
        matches.performItemClick(null, row, row);
        return start(MatchAddActivity.class, next(view));
    }

    protected static int position(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (name.equals(((Competitions) list.getAdapter().getItem(i)).getName())) return i;
        }
        return -1;
    }

    protected static Intent next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        return intent;
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The judo meta lists the app keeps for a coach and athlete pair, once they are on disk. */
    protected void waitForMetaLists(String coachId) {
        waitFor(() -> !FileUtils.getCompetitionMetaInfoByType(app, FileUtils.LEVELS, coachId, "11").isEmpty());
    }

    protected static File cacheFile(String name) {
        return new File(org.robolectric.RuntimeEnvironment.getApplication().getCacheDir(), "AAFiles/" + name);
    }

    /** The topmost NiftyDialogBuilder shown. */
    protected static NiftyDialogBuilder nifty() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i) instanceof NiftyDialogBuilder && shown.get(i).isShowing()) return (NiftyDialogBuilder) shown.get(i);
        }
        throw new AssertionError("no dialog shown");
    }

    /** Picks the row with the given text in the list dialog (dialog_list_view). */
    protected static void pick(String text) {
        ListView list = nifty().findViewById(R.id.list_competitions_data);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (text.equals(texts(row))) {
                list.performItemClick(row, i, i);
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    protected static String texts(View view) {
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        StringBuilder out = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }

    /** The radio button with this text inside a group. */
    protected static View radio(View group, String text) {
        if (group instanceof android.widget.RadioButton && text.equals(((TextView) group).getText().toString())) return group;
        if (group instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) group).getChildCount(); i++) {
                View found = radio(((ViewGroup) group).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    protected static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : texts(toast.getView());
    }

    protected static boolean hasEvent(JsonObject match, String key, int value) {
        for (JsonElement e : match.getAsJsonArray("events")) {
            JsonElement v = e.getAsJsonObject().get(key);
            if (v != null && !v.isJsonNull() && v.getAsInt() == value) return true;
        }
        return false;
    }
}
