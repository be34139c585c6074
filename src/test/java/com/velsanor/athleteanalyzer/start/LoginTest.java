/*
 * Drives the launcher and the Login screen under Robolectric against the server reached through
 * AppTestCase, and checks where each path lands. Fresh logins go through two helpers. startLogin
 * takes the activity the launcher starts and builds Login from that same intent. type then fills
 * both fields and presses the login button. Stored-token cases build the launcher directly and
 * wait for it to finish before reading the next started activity. Successful paths are also
 * checked through the saved token, the session's current user and a stored reminder preference.
 */
package com.velsanor.athleteanalyzer.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.velsanor.athleteanalyzer.AppTestCase;
import com.velsanor.athleteanalyzer.AthleteAnalyzer;
import com.velsanor.athleteanalyzer.Login;
import com.velsanor.athleteanalyzer.MainActivity;
import com.velsanor.athleteanalyzer.R;
import com.velsanor.athleteanalyzer.core.AppSession;
import com.velsanor.athleteanalyzer.utils.PrefUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The launcher's routing, logging in, the sign-up link. */
public class LoginTest extends AppTestCase {

    private Login startLogin() {
        // The next started activity is read straight after setup with no wait, so this relies on
        // the launcher choosing Login without waiting on the server.
        Intent start = shadowOf(Robolectric.buildActivity(AthleteAnalyzer.class).setup().get()).getNextStartedActivity();
        assertEquals(Login.class.getName(), start.getComponent().getClassName());
        // Building Login from the launcher's own intent keeps any extras the launcher put on it.
        return Robolectric.buildActivity(Login.class, start).setup().get();
    }

    private void type(Login login, String email, String password) {
        ((EditText) login.findViewById(R.id.edt_login_user_name)).setText(email);
        ((EditText) login.findViewById(R.id.edt_login_password)).setText(password);
        // Every call presses the button, so each call in a test is a separate login attempt with
        // whatever the fields now hold.
        login.findViewById(R.id.btn_login).performClick();
    }

    @Test
    public void rightPasswordOpensMainActivity() {
        Login login = startLogin();
        type(login, ATHLETE, ATHLETE_PASSWORD);
        // The assertions below only hold once Login has finished itself, which happens after the
        // login request returns.
        waitFor(login::isFinishing);

        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertNotNull(PrefUtils.getString("PREF_TOKEN"));
        // The athlete's expected user id is 11; StudioTest seeds its videos under the same owner
        // id.
        assertEquals(11, AppSession.getInstance(app).getCurrentUser().userId);
        assertTrue(PrefUtils.getBoolean("PREF_NS_REMIND_WORKOUTS_ON_OFF"));
    }

    @Test
    public void wrongPasswordAndEmptyFieldsShowTheirErrors() {
        Login login = startLogin();
        // Field validation runs before any request: the field errors are read right after the
        // click, without waiting.
        type(login, "", "x");
        assertNotNull(((EditText) login.findViewById(R.id.edt_login_user_name)).getError());

        type(login, ATHLETE, "");
        assertNotNull(((EditText) login.findViewById(R.id.edt_login_password)).getError());

        type(login, ATHLETE, "not-the-password");
        // Only the wrong-password case reaches the server, so its toast shows up later and is
        // waited for.
        waitFor(() -> ShadowToast.getLatestToast() != null);
        TextView message = ShadowToast.getLatestToast().getView().findViewById(R.id.txt_toast_msg);
        assertEquals(login.getString(R.string.TheUserNameOrPasswordProvidedIsIncorrect), message.getText().toString());
        assertFalse(login.isFinishing());
        // A failed login stores no token key at all, not even an empty one.
        assertFalse(PrefUtils.contains("PREF_TOKEN"));
    }

    @Test
    public void storedTokenFetchesTheUserAndOpensMainActivity() throws Exception {
        PrefUtils.putString("PREF_TOKEN", server.tokenFor(COACH));
        AthleteAnalyzer launcher = Robolectric.buildActivity(AthleteAnalyzer.class).setup().get();
        // With a token already stored, the launcher asks the server for the user before routing,
        // hence the wait.
        waitFor(launcher::isFinishing);

        assertEquals(MainActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        // The coach token resolves to user 21, unlike the athlete's 11, so the user was fetched
        // for this token and not left over from another login.
        assertEquals(21, AppSession.getInstance(app).getCurrentUser().userId);
    }

    @Test
    public void staleTokenGoesBackToLogin() {
        PrefUtils.putString("PREF_TOKEN", "expired");
        AthleteAnalyzer launcher = Robolectric.buildActivity(AthleteAnalyzer.class).setup().get();
        // A token the server rejects still ends with the launcher finishing, but it routes to
        // Login instead of MainActivity.
        waitFor(launcher::isFinishing);

        assertEquals(Login.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void signUpLinkOpensTheBrowser() {
        Login login = startLogin();
        login.findViewById(R.id.txt_register_account).performClick();

        Intent browser = shadowOf(login).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // Only the scheme prefix is checked, so both http and https links pass.
        assertTrue(browser.getDataString().startsWith("http"));
    }
}
