package com.velsanor.athleteanalyzer.calendar;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.shawnlin.numberpicker.NumberPicker;
import com.velsanor.athleteanalyzer.AppTestCase;
import com.velsanor.athleteanalyzer.MainActivity;
import com.velsanor.athleteanalyzer.R;
import com.velsanor.athleteanalyzer.core.TempDataStore;
import com.velsanor.athleteanalyzer.dal.DataResponseError;
import com.velsanor.athleteanalyzer.dal.DataService;
import com.velsanor.athleteanalyzer.model.api.calendar.EventApiModel;
import com.velsanor.athleteanalyzer.server.Store;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.Arrays;

/**
 * Calendar and workout jobs: the athlete is logged in, and the events each test works on
 * are planted in the replacement server's store under unique titles.
 */
abstract class CalendarTestCase extends AppTestCase {

    @Before
    public void loginAsAthlete() throws Exception {
        // Process-wide 10-minute cache of the pickers' lists: a new start of the app has none.
        TempDataStore.getInstance().expireWorkouts();
        TempDataStore.getInstance().expireExercises();
        loginAthlete();
    }

    protected static String unique(String prefix) {
        return prefix + " " + System.nanoTime();
    }

    /** An event of the athlete's calendar as a coach plans it: Back squat 3 x 8 x 60 kg, RPE 6. */
    protected Store.Event plant(String title, LocalDateTime start, int eventType) {
        Store st = server.store();
        synchronized (st) {
            Store.Event e = new Store.Event();
            e.eventId = st.nextId();
            e.calendarId = 111;
            e.eventType = eventType;
            e.title = title;
            e.description = "Planned by the coach";
            e.trainingCategoryId = 1;
            e.expectedRpe = 6;
            e.authorId = 21;
            e.workoutId = 51;
            e.start = start;
            e.end = start.plusMinutes(60);
            Store.Line l = new Store.Line();
            l.workoutExerciseId = st.nextId();
            l.exerciseId = 41;
            l.set = 3;
            l.repetitions = 8;
            l.amount = 60;
            e.lines.add(l);
            st.events.put(e.eventId, e);
            return e;
        }
    }

    /** A workout of the coach's bank (visible to the athlete), with one line of Running. */
    protected Store.Workout bankWorkout(String name) {
        Store st = server.store();
        synchronized (st) {
            Store.Workout w = new Store.Workout();
            w.workoutId = st.nextId();
            w.ownerId = 21;
            w.name = name;
            w.description = "Intervals";
            w.trainingCategoryId = 2;
            w.length = 45;
            w.rpe = 5;
            Store.Line l = new Store.Line();
            l.exerciseId = 44;
            l.type = 1;
            l.minutes = 30;
            w.lines.add(l);
            st.workouts.put(w.workoutId, w);
            return w;
        }
    }

    /** Starts the shell as the launcher does after login; it fills the training-category cache. */
    protected MainActivity openMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> new DataService(app).listUserCategories() != null);
        return main;
    }

    protected MainActivity openCalendarTab() {
        MainActivity main = openMain();
        main.findViewById(R.id.img_menu_calendar).performClick();
        settle();
        return main;
    }

    /** The event as the app hands it to the preview screens: Gson of the server's copy. */
    protected String eventJson(int eventId) {
        EventApiModel[] got = new EventApiModel[1];
        new DataService(app).getEvent(eventId, true, new DataResponseError<EventApiModel>() {
            @Override
            public void onResponse(EventApiModel data) {
                got[0] = data;
            }

            @Override
            public void onError(com.android.volley.VolleyError error) {
                throw new AssertionError("event " + eventId + " not served", error);
            }
        });
        waitFor(() -> got[0] != null);
        return new Gson().toJson(got[0]);
    }

    protected Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog shown", d);
        return d;
    }

    /** Presses a button of the latest alert (the app uses both AlertDialog kinds). */
    protected void press(int which) {
        Dialog d = dialog();
        if (d instanceof androidx.appcompat.app.AlertDialog) {
            ((androidx.appcompat.app.AlertDialog) d).getButton(which).performClick();
        } else {
            ((android.app.AlertDialog) d).getButton(which).performClick();
        }
        settle();
    }

    protected String alertMessage() {
        Dialog d = dialog();
        if (d instanceof androidx.appcompat.app.AlertDialog) {
            return ((TextView) d.findViewById(android.R.id.message)).getText().toString();
        }
        return shadowOf((android.app.AlertDialog) d).getMessage().toString();
    }

    protected void pickDate(LocalDate day) {
        DatePickerDialog d = (DatePickerDialog) dialog();
        d.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        press(DialogInterface.BUTTON_POSITIVE);
    }

    protected void pickTime(int hour, int minute) {
        TimePickerDialog d = (TimePickerDialog) dialog();
        d.updateTime(hour, minute);
        press(DialogInterface.BUTTON_POSITIVE);
    }

    /** Turns the wheel of the app's list picker (a NiftyDialog) to the label and presses done. */
    protected void pickFromList(String label) {
        Dialog d = dialog();
        NumberPicker picker = d.findViewById(R.id.picker_content);
        int index = Arrays.asList(picker.getDisplayedValues()).indexOf(label);
        if (index < 0) throw new AssertionError(label + " not offered: " + Arrays.toString(picker.getDisplayedValues()));
        picker.setValue(index);
        d.findViewById(R.id.txt_dialog_done).performClick();
    }

    protected static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
