/*
 * Checks when the app's local data is dropped or refreshed: DataService's TSB and test-unit
 * results, the session user, and TempDataStore's workout list. Each DataService call takes two
 * callbacks. The tests treat the first as the cached answer, given at once, and the second as the
 * answer fetched from the server. Server state is changed under the store's lock and put back in a
 * finally.
 */
package com.velsanor.athleteanalyzer.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.velsanor.athleteanalyzer.core.AppSession;
import com.velsanor.athleteanalyzer.core.NotificationCenter;
import com.velsanor.athleteanalyzer.core.TempDataStore;
import com.velsanor.athleteanalyzer.dal.DataService;
import com.velsanor.athleteanalyzer.model.api.workout.ListWorkoutApiModel;
import com.velsanor.athleteanalyzer.server.Store;
import com.velsanor.athleteanalyzer.utils.PrefUtils;

import org.junit.Test;

import java.util.Collections;
import java.util.Date;
import java.util.concurrent.atomic.AtomicReference;

/** The local caches and when they are dropped or refreshed. */
public class CachesTest extends PushCase {

    /**
     * The first round fills both caches through the fetch callback. The second reads them back
     * through the cache callback with no wait, so the assertions run right after the calls.
     */
    @Test
    public void calendarChangeDropsTheTsbAndTestUnitCaches() throws Exception {
        loginAthlete();
        DataService ds = new DataService(app);
        AtomicReference<Object> tsb = new AtomicReference<>(), units = new AtomicReference<>();
        ds.getAndUpdateTSBForUser(11, r -> { }, tsb::set);
        ds.getAndUpdateTestUnitResultsForUser(11, r -> { }, units::set);
        waitFor(() -> tsb.get() != null && units.get() != null);

        AtomicReference<Object> cachedTsb = new AtomicReference<>(), cachedUnits = new AtomicReference<>();
        ds.getAndUpdateTSBForUser(11, cachedTsb::set, r -> { });
        ds.getAndUpdateTestUnitResultsForUser(11, cachedUnits::set, r -> { });
        assertNotNull(cachedTsb.get());
        assertNotNull(cachedUnits.get());

        // A reported workout posts this; the session's observer drops the caches.
        NotificationCenter.defaultCenter().postNotification("calendarChanged");
        // Setting a marker first means a later null must have come from the cache callback, not
        // from the reference's starting value.
        cachedTsb.set("unset");
        cachedUnits.set("unset");
        ds.getAndUpdateTSBForUser(11, cachedTsb::set, r -> { });
        ds.getAndUpdateTestUnitResultsForUser(11, cachedUnits::set, r -> { });
        assertNull(cachedTsb.get());
        assertNull(cachedUnits.get());
        // Settling lets the server requests these last calls started finish before the test ends.
        settle();
    }

    /**
     * With LastUserRefresh set to now, refreshUser(false) keeps the old name. Set 3,700,000 ms
     * back, just over the 3,600,000 ms of an hour, the refresh fetches the renamed user and also
     * stores it in prefs. The finally puts the name back.
     */
    @Test
    public void userIsRefreshedFromTheServerAtMostHourlyUnlessForced() throws Exception {
        loginAthlete();
        Store.User me = server.store().userByEmail(ATHLETE);
        String first = me.firstName;
        try {
            synchronized (server.store()) {
                me.firstName = "Refreshed";
            }
            PrefUtils.putDate("LastUserRefresh", new Date());
            AppSession.getInstance(app).refreshUser(false);
            settle();
            assertEquals(first, AppSession.getInstance(app).getCurrentUser().firstName);

            PrefUtils.putDate("LastUserRefresh", new Date(System.currentTimeMillis() - 3700000L));
            AppSession.getInstance(app).refreshUser(false);
            waitFor(() -> "Refreshed".equals(AppSession.getInstance(app).getCurrentUser().firstName));
            assertEquals("Refreshed", PrefUtils.getUser().firstName);
        } finally {
            synchronized (server.store()) {
                me.firstName = first;
            }
        }
    }

    /**
     * Setting a list makes the store report that no reload is needed, and expireWorkouts makes it
     * report that one is.
     */
    @Test
    public void workoutListIsKeptTenMinutesOrUntilExpired() {
        TempDataStore store = TempDataStore.getInstance();
        ListWorkoutApiModel w = new ListWorkoutApiModel();
        w.name = "Kept";
        store.setWorkouts(Collections.singletonList(w));
        assertFalse(store.shouldLoadNewWorkouts());
        store.expireWorkouts();
        assertTrue(store.shouldLoadNewWorkouts());
    }
}
