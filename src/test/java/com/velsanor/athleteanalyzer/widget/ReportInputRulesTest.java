/*
 * Checks input rules under Robolectric, with a bare Activity as the context. MinMaxInputFilter is
 * tried on plain EditTexts, with typing done by appending to the Editable so each chunk passes the
 * filter as keyboard input would. ReportKeyboard drives those fields through their InputConnection
 * and reports its navigation buttons to a listener. CoreUtils category icon and muscle group
 * lookups and PermissionUtils with every permission already granted are checked directly.
 */
package com.velsanor.athleteanalyzer.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.text.InputFilter;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.velsanor.athleteanalyzer.R;
import com.velsanor.athleteanalyzer.utils.CoreUtils;
import com.velsanor.athleteanalyzer.utils.InputFilters.MinMaxInputFilter;
import com.velsanor.athleteanalyzer.utils.PermissionUtils;
import com.velsanor.athleteanalyzer.widget.keyboard.ReportKeyboard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The rules the workout report and the exercise screens rest on: the range filters of the
 * report fields, the report keyboard, the category icons and the muscle group lists; plus the
 * permission check in front of the video pickers.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportInputRulesTest {

    /**
     * JUnit makes a new test instance per test, so each test gets its own activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * The field carries only the given filter, so any rejection comes from that filter alone.
     */
    private EditText field(InputFilter filter) {
        EditText field = new EditText(activity);
        field.setFilters(new InputFilter[]{filter});
        return field;
    }

    /**
     * Inserting at the end hands the filter just the new text against the current contents, as a
     * keystroke would.
     */
    private static void type(EditText field, String text) {
        field.getText().insert(field.getText().length(), text);
    }

    @Test
    public void amountFieldKeepsValuesWithinItsRange() {
        EditText amount = field(new MinMaxInputFilter("0", "9999999"));
        type(amount, "9999999");
        assertEquals("9999999", amount.getText().toString());
        // 99999991 is over the maximum, so the insert is dropped and the earlier text stays.
        type(amount, "1");                       // 99999991 is out of range: dropped
        assertEquals("9999999", amount.getText().toString());

        amount.setText("");
        type(amount, "12");
        // The partial "12." must be accepted on the way to "12.5".
        type(amount, ".");
        type(amount, "5");
        assertEquals("12.5", amount.getText().toString());
        type(amount, "a");
        type(amount, ".");                       // a second point is not a number
        assertEquals("12.5", amount.getText().toString());
    }

    @Test
    public void countFieldsTakeNonNegativeNumbersOnly() {
        // The no-argument filter rejects a lone minus sign, so a negative number can never be
        // started.
        EditText sets = field(new MinMaxInputFilter());
        type(sets, "-");
        assertEquals("", sets.getText().toString());
        type(sets, "12");
        assertEquals("12", sets.getText().toString());
        sets.getText().delete(0, 2);             // clearing the field is allowed
        assertEquals("", sets.getText().toString());
    }

    @Test
    public void keyboardTypesStepsAndMovesBetweenFields() {
        ReportKeyboard keyboard = new ReportKeyboard(activity);
        EditText sets = field(new MinMaxInputFilter());
        EditText amount = field(new MinMaxInputFilter("0", "9999999"));
        final List<String> events = new ArrayList<>();
        keyboard.setButtonListener(new ReportKeyboard.ButtonListener() {
            @Override public void onDone() { events.add("done"); }
            @Override public void onNext() { events.add("next"); }
            @Override public void onPrevious() { events.add("previous"); }
        });

        // With null as the previous field the previous button is disabled, and the sets field
        // takes no decimal point.
        keyboard.setInputConnection("Squat: Sets", sets.onCreateInputConnection(new EditorInfo()), sets, 0, null, amount);
        assertEquals("Squat: Sets", ((android.widget.TextView) keyboard.findViewById(R.id.txt_placeholder)).getText().toString());
        assertFalse(keyboard.findViewById(R.id.button_comma).isEnabled());   // whole numbers only
        assertFalse(keyboard.findViewById(R.id.button_previous).isEnabled());
        // 3 plus 10 gives 13; two steps of minus 10 would give -7, so the value is held at 0.
        keyboard.findViewById(R.id.button_3).performClick();
        keyboard.findViewById(R.id.button_plus_10).performClick();
        assertEquals("13", sets.getText().toString());
        keyboard.findViewById(R.id.button_minus_10).performClick();
        keyboard.findViewById(R.id.button_minus_10).performClick();            // never below 0
        assertEquals("0", sets.getText().toString());
        // Delete removes the last character, here the single "0".
        keyboard.findViewById(R.id.button_delete).performClick();
        assertEquals("", sets.getText().toString());

        keyboard.setInputConnection("Squat: Amount", amount.onCreateInputConnection(new EditorInfo()), amount, 2, sets, null);
        // 2, then one point (the second is ignored), then 5 gives 2.5, and plus 1 makes 3.5.
        keyboard.findViewById(R.id.button_2).performClick();
        keyboard.findViewById(R.id.button_comma).performClick();
        keyboard.findViewById(R.id.button_comma).performClick();              // one point only
        keyboard.findViewById(R.id.button_5).performClick();
        keyboard.findViewById(R.id.button_plus_1).performClick();
        assertEquals("3.5", amount.getText().toString());
        amount.setText("9999995");
        // 9999995 + 10 = 10000005 is over the 9999999 limit, so the value stays 9999995.
        keyboard.findViewById(R.id.button_plus_10).performClick();            // beyond the field's range
        assertEquals("9999995", amount.getText().toString());

        // The amount field was connected with sets as its previous field, so previous is enabled
        // here and reported to the listener in click order.
        keyboard.findViewById(R.id.button_previous).performClick();
        keyboard.findViewById(R.id.button_done).performClick();
        assertEquals(Arrays.asList("previous", "done"), events);

        keyboard.closeInputConnection();
        // After closeInputConnection key presses no longer reach the field.
        keyboard.findViewById(R.id.button_7).performClick();                  // disconnected: no effect
        assertEquals("9999995", amount.getText().toString());
    }

    @Test
    public void eachTrainingCategoryHasItsOwnIconAndUnknownOnesShareOne() {
        Set<Integer> icons = new HashSet<>();
        // Categories 1 to 8 give the same icon for int and string ids, and each icon resolves to a
        // drawable. The set size of 8 shows no two share an icon.
        for (int id = 1; id <= 8; id++) {
            int icon = CoreUtils.getTrainingIconByCatId(id);
            assertEquals(icon, CoreUtils.getTrainingIconByCatId(id + ""));
            assertTrue(activity.getDrawable(icon) != null);
            icons.add(icon);
        }
        assertEquals(8, icons.size());
        // Ids 0, 999 and the string "null" all fall back to one shared icon outside the eight.
        int other = CoreUtils.getTrainingIconByCatId(0);
        assertFalse(icons.contains(other));
        assertEquals(other, CoreUtils.getTrainingIconByCatId(999));
        assertEquals(other, CoreUtils.getTrainingIconByCatId("null"));
    }

    @Test
    public void muscleGroupNamesAndIdsArePairedByIndex() {
        // Names and ids are paired by index, so both lists must be the same length. Every id must
        // parse as a distinct integer.
        List<String> names = CoreUtils.getMuscleGroup(activity);
        List<String> ids = CoreUtils.getMuscleGroupIds(activity);
        assertEquals(names.size(), ids.size());
        assertTrue(names.size() > 1);
        Set<Integer> distinct = new HashSet<>();
        for (String id : ids) {
            distinct.add(Integer.parseInt(id));
        }
        assertEquals(ids.size(), distinct.size());
        assertNotEquals(names.get(0), names.get(1));
    }

    @Test
    public void grantedPermissionsGoStraightToTheCallback() {
        Application app = RuntimeEnvironment.getApplication();
        // With both permissions granted, checkPermission must call onGrantedAll before it returns,
        // with no request shown; the result is read right after the call without waiting.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        final List<String> result = new ArrayList<>();
        PermissionUtils.checkPermission(activity,
                new ArrayList<>(Arrays.asList(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)),
                new PermissionUtils.PermissionCallback() {
                    @Override public void onGrantedAll() { result.add("granted"); }
                    @Override public void onDeny(ArrayList<String> denied) { result.add("denied " + denied); }
                });
        assertEquals(Arrays.asList("granted"), result);
    }
}
