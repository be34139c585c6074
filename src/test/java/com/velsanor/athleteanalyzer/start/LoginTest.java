package com.velsanor.athleteanalyzer.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.velsanor.athleteanalyzer.AppTestCase;
import com.velsanor.athleteanalyzer.AthleteAnalyzer;
import com.velsanor.athleteanalyzer.Login;
import com.velsanor.athleteanalyzer.MainActivity;
import com.velsanor.athleteanalyzer.R;
import com.velsanor.athleteanalyzer.utils.PrefUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LoginTest extends AppTestCase {

    @Test
    public void rightPasswordOpensMainActivity() {
        Intent start = shadowOf(Robolectric.buildActivity(AthleteAnalyzer.class).setup().get()).getNextStartedActivity();
        assertEquals(Login.class.getName(), start.getComponent().getClassName());

        Login login = Robolectric.buildActivity(Login.class, start).setup().get();
        ((EditText) login.findViewById(R.id.edt_login_user_name)).setText(ATHLETE);
        ((EditText) login.findViewById(R.id.edt_login_password)).setText(ATHLETE_PASSWORD);
        login.findViewById(R.id.btn_login).performClick();
        waitFor(login::isFinishing);

        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertNotNull(PrefUtils.getString("PREF_TOKEN"));
    }
}
