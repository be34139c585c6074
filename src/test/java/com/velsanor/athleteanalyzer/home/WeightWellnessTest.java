/*
 * Drives two flows reached from the home's new-report hub and checks each at three places: the
 * rows in the server's store, the screen that sent them, and the matching card on the home. The
 * weight tests enter values on pickers and text fields, wait until a new weight for the athlete
 * appears, then follow it into the log list and the weight card. The imperial tests switch the
 * athlete's measurement system on the server for their duration. The wellness tests set five
 * ratings, check the stored row, and compare the card with the newest entry the server lists.
 */
package com.velsanor.athleteanalyzer.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.RatingBar;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.velsanor.athleteanalyzer.MainActivity;
import com.velsanor.athleteanalyzer.R;
import com.velsanor.athleteanalyzer.activity.NewReportActivity;
import com.velsanor.athleteanalyzer.activity.WellnessReportActivity;
import com.velsanor.athleteanalyzer.activity.measurement.WeightActivity;
import com.velsanor.athleteanalyzer.server.Store;
import com.velsanor.athleteanalyzer.utils.PrefUtils;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The weight log and the wellness report, reached from the home's new-report hub. */
public class WeightWellnessTest extends HomeTestBase {

    /**
     * The add button on the home starts the hub; tapping it through the window and taking the next
     * started intent from main builds the hub exactly as that button started it.
     */
    private NewReportActivity openHub(MainActivity main) {
        tap(main.findViewById(R.id.btn_add_workout));
        return Robolectric.buildActivity(NewReportActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /**
     * The weight log is built from the intent the hub's weight button started; after settling, its
     * entry form must be open, which the later steps rely on.
     */
    private WeightActivity openWeightLog(MainActivity main) {
        NewReportActivity hub = openHub(main);
        hub.findViewById(R.id.btn_report_weight).performClick();
        WeightActivity log = Robolectric.buildActivity(WeightActivity.class, shadowOf(hub).getNextStartedActivity()).setup().get();
        settle();
        assertEquals(View.VISIBLE, log.findViewById(R.id.layout_report_weight).getVisibility());
        return log;
    }

    /**
     * The weight is split across two pickers, whole units and tenths, so 72 and 3 enter 72.3; an
     * empty height or body fat leaves that field blank.
     */
    private static void enterWeight(WeightActivity log, int whole, int tenth, String height, String bodyFat) {
        ((NumberPicker) log.findViewById(R.id.main)).setValue(whole);
        ((NumberPicker) log.findViewById(R.id.decimal)).setValue(tenth);
        ((EditText) log.findViewById(R.id.text_height)).setText(height);
        ((EditText) log.findViewById(R.id.text_body_fat)).setText(bodyFat);
        log.findViewById(R.id.btn_save_weight).performClick();
    }

    /**
     * Reads under the store's lock, the same lock the base class takes when it writes events, and
     * keeps only this athlete's weights in store order.
     */
    private List<Store.Weight> athleteWeights() {
        synchronized (server.store()) {
            List<Store.Weight> list = new ArrayList<>();
            for (Store.Weight w : server.store().weights) if (w.userId == ATHLETE_ID) list.add(w);
            return list;
        }
    }

    /**
     * Returns the last of the athlete's weights once there are more than knownBefore of them, and
     * null until then, so waitFor can poll it.
     */
    private Store.Weight added(int knownBefore) {
        List<Store.Weight> list = athleteWeights();
        return list.size() > knownBefore ? list.get(list.size() - 1) : null;
    }

    /**
     * Returns an empty string while the card's main view is hidden, so a wait for a shown value
     * only passes once the card is visible and holds it.
     */
    private static String cardValue(MainActivity main, String tag) {
        Fragment card = main.getSupportFragmentManager().findFragmentByTag(tag);
        return card.getView().findViewById(R.id.card_view_main).getVisibility() == View.VISIBLE ? text(card.getView(), R.id.txt_current_value) : "";
    }

    @Test
    public void aWeightIsAddedAndDeletedAndTheHomeCardFollows() throws Exception {
        // Two readings of nanoTime give a weight unlikely to match an earlier one: for example 72
        // and 3 make 72.3 kg, with whole in 50 to 109 and tenth in 1 to 9.
        int whole = 50 + (int) (System.nanoTime() % 60), tenth = 1 + (int) (System.nanoTime() % 9);
        String shown = whole + "." + tenth + " kg";
        MainActivity main = openHome();
        WeightActivity log = openWeightLog(main);
        // The count before saving is what added() and the delete check compare against.
        int before = athleteWeights().size();

        enterWeight(log, whole, tenth, "181", "14.5");
        waitFor(() -> added(before) != null);
        Store.Weight weight = added(before);
        // The stored kg is whole plus tenth over ten, so 72 and 3 give 72.3; height and body fat
        // arrive unchanged in metric.
        assertEquals(whole + tenth / 10.0, weight.kg, 1e-9);
        assertEquals(181, weight.cm, 1e-9);
        assertEquals(14.5, weight.bodyFat, 1e-9);

        // The latest-weight label changing to the new value marks that the log has reloaded after
        // the save.
        waitFor(() -> text(log, R.id.txt_latest_weight).equals(shown));
        // After a save the entry form closes and the list shows; the details row carries height, a
        // BMI of unchecked value, and body fat.
        assertEquals(View.GONE, log.findViewById(R.id.layout_report_weight).getVisibility());
        ListView list = log.findViewById(R.id.list_weights);
        View row = list.getChildAt(0);
        assertEquals(shown, text(row, R.id.item_txt_weight));
        assertTrue(text(row, R.id.item_txt_weight_details).startsWith("181 cm | BMI: "));
        assertTrue(text(row, R.id.item_txt_weight_details).endsWith(": 14.5%"));
        // The home card, a separate screen, must pick up the same weight.
        waitFor(() -> cardValue(main, "fragmentWeight").equals(shown));

        // Deleting asks first; the dialog is the appcompat kind, so the positive button is taken
        // from it directly.
        row.findViewById(R.id.img_weight_delete).performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The store must drop back to the earlier count, then both the list and the card must stop
        // showing the deleted value.
        waitFor(() -> athleteWeights().size() == before);
        waitFor(() -> list.getCount() == before && !cardValue(main, "fragmentWeight").equals(shown));
    }

    @Test
    public void anImperialAthleteEntersPoundsAndInches() throws Exception {
        // Measurement system 1 makes the log use pounds and inches, as the unit label and the
        // stored conversion show.
        Store.User athlete = server.store().userByEmail(ATHLETE);
        synchronized (server.store()) {
            athlete.measurementSystem = 1;
        }
        // The finally block sets the athlete back to 0 even when an assertion fails, so the change
        // does not outlast this test.
        try {
            MainActivity main = openHome();
            WeightActivity log = openWeightLog(main);
            assertEquals(" in", text(log, R.id.txt_length_unit));
            int before = athleteWeights().size();

            enterWeight(log, 160, 5, "70", "");
            waitFor(() -> added(before) != null);
            Store.Weight weight = added(before);
            // The server stores metric: 160.5 lbs times 0.45359237 is about 72.8016 kg, and 70 in
            // times 2.54 is 177.8 cm.
            assertEquals(160.5 * 0.45359237, weight.kg, 1e-9);
            assertEquals(70 * 2.54, weight.cm, 1e-9);
            // An empty body fat field is stored as 0.
            assertEquals(0, weight.bodyFat, 0);
            waitFor(() -> text(log, R.id.txt_latest_weight).equals("160.5 lbs"));
        } finally {
            synchronized (server.store()) {
                athlete.measurementSystem = 0;
            }
        }
    }

    /** An athlete on imperial units enters 320.4 lbs; the server holds that weight and the log shows it. */
    @Test
    public void anImperialAthleteEntersAWeightAboveThreeHundredPounds() throws Exception {
        // Same switch to measurement system 1 as the test above, undone in the finally block.
        Store.User athlete = server.store().userByEmail(ATHLETE);
        synchronized (server.store()) {
            athlete.measurementSystem = 1;
        }
        try {
            WeightActivity log = openWeightLog(openHome());
            int before = athleteWeights().size();
            enterWeight(log, 320, 4, "", "");
            waitFor(() -> added(before) != null);
            // The whole-pound picker must reach 320; 320.4 times 0.45359237 is about 145.331 kg.
            assertEquals(320.4 * 0.45359237, added(before).kg, 1e-9);
            waitFor(() -> text(log, R.id.txt_latest_weight).equals("320.4 lbs"));
        } finally {
            synchronized (server.store()) {
                athlete.measurementSystem = 0;
            }
        }
    }

    @Test
    public void aWeightLeftAtZeroIsRefusedAndTheEntryStaysOpen() throws Exception {
        MainActivity main = openHome();
        WeightActivity log = openWeightLog(main);
        int before = athleteWeights().size();

        // Both pickers at zero with the optional fields empty.
        enterWeight(log, 0, 0, "", "");
        // The refusal shows as an alert dialog; the test waits until one is showing.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog title is the string resource NetworkFailure.
        assertEquals(log.getString(R.string.NetworkFailure), shadowOf(error).getTitle().toString());
        // Nothing is stored and the entry form stays open for another try.
        assertEquals(before, athleteWeights().size());
        assertEquals(View.VISIBLE, log.findViewById(R.id.layout_report_weight).getVisibility());
    }

    @Test
    public void aWellnessReportSendsItsFiveRatingsAndTheCardShowsIt() throws Exception {
        MainActivity main = openHome();
        NewReportActivity hub = openHub(main);
        hub.findViewById(R.id.btn_fill_in_wellness_report).performClick();
        // The hub starts the report for a result, so the request is kept to hand the report's
        // result back to the hub later.
        ShadowActivity.IntentForResult started = shadowOf(hub).getNextStartedActivityForResult();
        WellnessReportActivity report = Robolectric.buildActivity(WellnessReportActivity.class, started.intent).setup().get();
        // The wellness count is read under the store's lock so the check after sending can expect
        // exactly one more row.
        int countBefore;
        synchronized (server.store()) {
            countBefore = server.store().wellness.size();
        }

        ((RatingBar) report.findViewById(R.id.rating_motivation)).setRating(4);
        ((RatingBar) report.findViewById(R.id.rating_soreness)).setRating(2);
        ((RatingBar) report.findViewById(R.id.rating_stress)).setRating(5);
        ((RatingBar) report.findViewById(R.id.rating_mood)).setRating(3);
        ((RatingBar) report.findViewById(R.id.rating_energy)).setRating(4);
        report.findViewById(R.id.btn_send_wellness_report).performClick();
        // The report finishing is the sign that sending is done.
        waitFor(report::isFinishing);

        synchronized (server.store()) {
            List<Store.Wellness> all = server.store().wellness;
            assertEquals(countBefore + 1, all.size());
            // The new report is taken as the last row, and each of the five ratings must arrive as
            // set.
            Store.Wellness w = all.get(all.size() - 1);
            assertEquals(ATHLETE_ID, w.userId);
            assertEquals(4, w.motivation);
            assertEquals(2, w.soreness);
            assertEquals(5, w.stress);
            assertEquals(3, w.mood);
            assertEquals(4, w.energy);
        }
        // Sending also records a last-wellness time in preferences.
        assertTrue(PrefUtils.getLong(PrefUtils.PREF_LAST_WELLNESS) > 0);

        // Passing the report's result code and intent back to the hub must make the hub finish
        // too.
        shadowOf(hub).receiveResult(started.intent, shadowOf(report).getResultCode(), shadowOf(report).getResultIntent());
        assertTrue(hub.isFinishing());

        // The card's expected value is read from the server's own list for the athlete, taking the
        // last entry's index field.
        JsonArray list = JsonParser.parseString(get("WellnessApi/List/" + ATHLETE_ID, server.tokenFor(ATHLETE))).getAsJsonArray();
        String newest = list.get(list.size() - 1).getAsJsonObject().get("index").getAsString();
        waitFor(() -> cardValue(main, "fragmentWellness").equals(newest));
        // Drains what is still queued on the main looper before the test ends.
        shadowOf(Looper.getMainLooper()).idle();
    }

    // After the main screen is recreated (the phone turned) the gone cards no longer reload
    @Test
    public void aWellnessReportAfterTheMainScreenIsRecreatedShowsOnTheNewCard() throws Exception {
        // The main screen is built, recreated, and only the recreated instance is used, which must
        // load the week again before the hub is opened.
        loginAthlete();
        ActivityController<MainActivity> shell = Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> text(shell.get(), R.id.txt_completed_workouts).contains("/"));
        MainActivity main = shell.recreate().get();
        waitFor(() -> text(main, R.id.txt_completed_workouts).contains("/"));
        settle();

        NewReportActivity hub = openHub(main);
        hub.findViewById(R.id.btn_fill_in_wellness_report).performClick();
        // Here the report is built from the plain next started intent, and only energy is rated.
        WellnessReportActivity report = Robolectric.buildActivity(WellnessReportActivity.class, shadowOf(hub).getNextStartedActivity()).setup().get();
        ((RatingBar) report.findViewById(R.id.rating_energy)).setRating(5);
        report.findViewById(R.id.btn_send_wellness_report).performClick();
        waitFor(report::isFinishing);

        JsonArray list = JsonParser.parseString(get("WellnessApi/List/" + ATHLETE_ID, server.tokenFor(ATHLETE))).getAsJsonArray();
        String newest = list.get(list.size() - 1).getAsJsonObject().get("index").getAsString();
        // The card on the recreated main screen must show the newest index the server lists.
        waitFor(() -> cardValue(main, "fragmentWellness").equals(newest));
    }
}
