/*
 * Signs the user in from an email and password form. Both the password keyboard's Go action and
 * the login button call loginNow, which validates the fields and connectivity before calling
 * DataService.loginUser. A response whose userId is 0 is shown as a bad-credentials message.
 * Otherwise loginUser stores the username, token and role along with notification defaults in
 * preferences, updates the session, and replaces this screen with MainActivity. The PREF_TOKEN
 * written there is the key AthleteAnalyzer checks to skip this screen on later launches.
 */
package com.velsanor.athleteanalyzer;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.velsanor.athleteanalyzer.core.AppSession;
import com.velsanor.athleteanalyzer.dal.DataResponse;
import com.velsanor.athleteanalyzer.dal.DataService;
import com.velsanor.athleteanalyzer.model.api.user.UserApiModel;
import com.velsanor.athleteanalyzer.utils.AppUtils;
import com.velsanor.athleteanalyzer.utils.LocaleStr;
import com.velsanor.athleteanalyzer.utils.MessageUtils;
import com.velsanor.athleteanalyzer.utils.PrefUtils;

public class Login extends AppCompatActivity {
    private EditText edt_login_user_name;
    private EditText edt_login_password;

    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The screen is locked to portrait and shown fullscreen before its layout is inflated.
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_login);
        context = this;
        // Preferences are initialised here because loginUser writes to them after a successful
        // response.
        PrefUtils.initPreference(this);
        edt_login_user_name = (EditText) findViewById(R.id.edt_login_user_name);
        edt_login_password = (EditText) findViewById(R.id.edt_login_password);

        edt_login_password.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                // Returning true consumes the Go action; any other action returns false and is
                // left to the default handling.
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    loginNow();
                    return true;
                }

                return false;
            }
        });


        ((TextView) findViewById(R.id.btn_login))
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        loginNow();
                    }
                });
        ((TextView) findViewById(R.id.txt_register_account))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The registration address is read from the view's tag. Any exception,
                        // such as a null tag or no activity able to handle the URI, is swallowed,
                        // so the tap does nothing.
                        try {
                            Intent i = new Intent(Intent.ACTION_VIEW);
                            i.setData(Uri.parse(v.getTag().toString()));
                            startActivity(i);
                        } catch (Exception e) {
                        }

                    }
                });
    }

    /**
     * The checks run in order: username empty, password empty, then network availability. Only the
     * first failing check reports, so with both fields empty only the username error appears.
     * Whitespace-only input is not empty and passes.
     */
    public void loginNow() {
        if (edt_login_user_name.getText().toString().isEmpty()) {
            // The error text is built by LocaleStr.get from the localized "Required" string and
            // the field's label.
            edt_login_user_name.setError(LocaleStr.get(getString(R.string.Required), getString(R.string.Email)));
            edt_login_user_name.requestFocus();
        } else if (edt_login_password.getText().toString().isEmpty()) {
            edt_login_password.setError(LocaleStr.get(getString(R.string.Required), getString(R.string.Password)));
            edt_login_password.requestFocus();
        } else if (AppUtils.isInternetAvailable(context)) {
            new DataService(this).loginUser(edt_login_user_name.getText().toString(), edt_login_password.getText().toString(), new DataResponse<UserApiModel>() {
                @Override
                public void onResponse(UserApiModel user) {
                    Log.d("Success", "User loged in" + user.name);
                    // A userId of 0 in the response is treated as rejected credentials rather than
                    // as a failed request.
                    if (user.userId == 0) {
                        MessageUtils.showFailureMessage(context, R.string.TheUserNameOrPasswordProvidedIsIncorrect);
                    } else {
                        loginUser(user);
                    }
                }
            });

        } else {
            MessageUtils.showNoInternetAvailable(context);
        }
    }

    private void loginUser(UserApiModel user) {
        PrefUtils.addUser(user);
        PrefUtils.putString("PREF_USER_NAME", user.username);
        PrefUtils.putString("PREF_TOKEN", user.token);
        PrefUtils.putInt("PREF_ROLE", user.roleType);

        // Default notification settings depend on whether the user is an athlete
        if (user.isAthlete()) {
            // Athletes get workout reminders on and everyone else gets them off. Both branches
            // turn the Flow setting off and remove the wellness toggle.
            PrefUtils.putBoolean("PREF_NS_REMIND_WORKOUTS_ON_OFF", true);
            PrefUtils.putBoolean("PREF_NS_FLOW_ON_OFF", false);
            PrefUtils.remove("PREF_NS_REPORT_WELLNESS_TOGGLE");
        } else {
            PrefUtils.putBoolean("PREF_NS_REMIND_WORKOUTS_ON_OFF", false);
            PrefUtils.putBoolean("PREF_NS_FLOW_ON_OFF", false);
            PrefUtils.remove("PREF_NS_REPORT_WELLNESS_TOGGLE");
        }

        // The session is updated before MainActivity starts, and finish() then removes this screen
        // so Back from MainActivity does not return to it.
        AppSession.getInstance(this).updateUser(user);
        Intent intent = new Intent(context, MainActivity.class);
        startActivity(intent);
        finish();
    }
}
