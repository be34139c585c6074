package com.velsanor.athleteanalyzer.judo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.google.android.libraries.places.widget.AutocompleteActivity;
import com.google.gson.JsonObject;
import com.velsanor.athleteanalyzer.R;
import com.velsanor.athleteanalyzer.activity.judoCompetition.CompetitionAddActivity;
import com.velsanor.athleteanalyzer.activity.judoCompetition.CompetitionViewActivity;
import com.velsanor.athleteanalyzer.alarm.HalftDayBroadcastReciever;
import com.velsanor.athleteanalyzer.utils.FileUtils;
import com.velsanor.athleteanalyzer.utils.PrefUtils;

import org.junit.Test;

public class JudoCompetitionJobsTest extends JudoTestCase {

    @Test
    public void judoTabListsCachesAndSwipeDeletes() throws Exception {
        loginAthlete();
        int keep = seed("Kept Open " + System.nanoTime(), "2024-05-04");
        String gone = "Swiped Cup " + System.nanoTime();
        int goneId = seed(gone, "2024-05-05");

        SwipeMenuListView list = openJudoTab();
        int row = position(list, gone);
        assertTrue(row >= 0);
        assertTrue(FileUtils.getCompetitionList(app, "11", "11").toString().contains(gone));

        list.performMenuItemClick(row, 0);
        nifty().findViewById(R.id.txt_dialog_yes).performClick();
        waitFor(() -> position(list, gone) < 0);
        assertTrue(stored(goneId).get("deleted").getAsBoolean());
        assertFalse(stored(keep).get("deleted").getAsBoolean());
    }

    @Test
    public void addCompetitionWithPlaceAndLists() throws Exception {
        loginAthlete();
        openJudoTab();
        waitForMetaLists("11");
        main.get().findViewById(R.id.btn_add_competition).performClick();
        CompetitionAddActivity add = start(CompetitionAddActivity.class, next(main.get()));
        settle();

        String name = "Spring Open " + System.nanoTime();
        ((EditText) add.findViewById(R.id.edt_competition_name)).setText(name);
        assertEquals("-73 kg", ((TextView) add.findViewById(R.id.txt_weight_class)).getText().toString());
        add.findViewById(R.id.txt_level).performClick();
        pick("National");
        add.findViewById(R.id.txt_results).performClick();
        pick("2nd");

        add.findViewById(R.id.edt_location).performClick();
        Intent placeIntent = next(add);
        AutocompleteActivity places = start(AutocompleteActivity.class, placeIntent);
        LinearLayout form = (LinearLayout) ((android.view.ViewGroup) places.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form.getChildAt(0)).setText("Judo Hall");
        ((EditText) form.getChildAt(1)).setText("Main Street 1, Uppsala");
        ((EditText) form.getChildAt(2)).setText("59.86");
        ((EditText) form.getChildAt(3)).setText("17.64");
        form.getChildAt(4).performClick();
        shadowOf(add).receiveResult(placeIntent, Activity.RESULT_OK, shadowOf(places).getResultIntent());
        assertEquals("Judo Hall", ((TextView) add.findViewById(R.id.edt_location)).getText().toString());

        add.findViewById(R.id.btn_save_competition).performClick();
        waitFor(add::isFinishing);

        JsonObject c = storedByName(name);
        assertEquals(3, c.get("levelId").getAsInt());
        assertEquals("2nd", c.get("result").getAsString());
        assertEquals(3, c.get("weightClassId").getAsInt());
        assertEquals("Main Street 1, Uppsala", c.get("location").getAsString());
        assertEquals(59.86, c.get("latitude").getAsDouble(), 1e-6);
        Intent view = next(add);
        assertEquals(CompetitionViewActivity.class.getName(), view.getComponent().getClassName());
        CompetitionViewActivity shown = start(CompetitionViewActivity.class, view);
        assertEquals(name, ((TextView) shown.findViewById(R.id.txt_competition_name)).getText().toString());
    }

    @Test
    public void mainActivityFetchesJudoListsBeforeFirstUse() throws Exception {
        loginAthlete();
        main = org.robolectric.Robolectric.buildActivity(com.velsanor.athleteanalyzer.MainActivity.class).setup();
        waitForMetaLists("11");
        assertEquals(4, FileUtils.getCompetitionMetaInfoByType(app, FileUtils.TECHNIQUES, "11", "11").size());
    }

    @Test
    public void halfDaySyncStoresAllCompetitions() throws Exception {
        loginAthlete();
        String name = "Autumn Cup " + System.nanoTime();
        seed(name, "2023-10-01");
        new HalftDayBroadcastReciever().onReceive(app, new Intent());
        waitFor(() -> PrefUtils.getString("PREF_11_COMPETITION_DATE") != null && !PrefUtils.getString("PREF_11_COMPETITION_DATE").isEmpty());
        assertTrue(FileUtils.getCompetitionList(app, null, "11").toString().contains(name));
    }
}
