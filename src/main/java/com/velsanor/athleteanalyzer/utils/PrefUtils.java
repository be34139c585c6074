/*
 * Wraps the app's default SharedPreferences in static helpers. initPreference must run once, with
 * any Context, before anything else, because every getter and setter goes through the static
 * SETTINGS and EDITOR fields and throws NullPointerException while they are null. Setters write
 * through the single shared editor and commit synchronously, and getters supply fixed defaults for
 * missing keys. User objects are stored as Gson JSON strings under two keys and decoded again on
 * read, and removeUser clears both keys.
 */
package com.velsanor.athleteanalyzer.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.velsanor.athleteanalyzer.model.User;
import com.velsanor.athleteanalyzer.model.api.user.UserApiModel;

import java.util.Date;

public class PrefUtils {

    /**
     * The read side and its one long-lived editor; initPreference sets both together and nothing
     * here resets them.
     */
    private static SharedPreferences SETTINGS;
    private static SharedPreferences.Editor EDITOR;

    public static void initPreference(Context context) {
        // Only the first call takes effect, so later calls with another Context keep the instance
        // built from the first one.
        if (SETTINGS == null && EDITOR == null) {
            SETTINGS = PreferenceManager.getDefaultSharedPreferences(context);
            EDITOR = SETTINGS.edit();
        }
    }


    public static boolean contains(String key) {
        return SETTINGS.contains(key);
    }

//////////////////////////////////////////////////////////////////////////
                        // Settings
    //////////////////////////////////////////////////////////////////////


    public static final String PREF_UPLOAD_OVER_MOBILE = "PREF_UPLOAD_OVER_MOBILE";

    //////////////////////////////////////////////////////////////////////////
                 // ATHLETE SETTINGS
    //////////////////////////////////////////////////////////////////////

    public static final String PREF_USER_INFO = "PREF_USER_INFO";

    public static final String PREF_USER = "PREF_USER";
    public static final String PREF_USER_NAME = "PREF_USER_NAME";
    public static final String PREF_PASSWORD = "PREF_PASSWORD";
    public static final String PREF_TOKEN = "PREF_TOKEN";
    public static final String PREF_ROLE = "PREF_ROLE";
    public static final String PREF_LAST_WELLNESS = "LAST_WELLNESS_REPORT";

    public static final String PREF_LAST_FLOW_COUNT = "LAST_FLOW_COUNT";

    public static final String PREF_NS_FLOW_ON_OFF = "PREF_NS_FLOW_ON_OFF";
    public static final String PREF_NS_REMIND_WORKOUTS_ON_OFF = "PREF_NS_REMIND_WORKOUTS_ON_OFF";
    public static final String PREF_NS_FORTH_COMING_SESSION = "PREF_NS_FORTH_COMING_SESSION";
    public static final String PREF_NS_FORTH_COMING_SESSION_POS = "PREF_NS_FORTH_COMING_SESSION_POS";
    public static final String PREF_NS_REPORT_WELLNESS_TOGGLE = "PREF_NS_REPORT_WELLNESS_TOGGLE";
    public static final String PREF_NS_REPORT_TRAINING = "PREF_NS_REPORT_TRAINING";
    public static final String PREF_NS_REPORT_TRAINING_POS = "PREF_NS_REPORT_TRAINING_POS";
    public static final String PREF_NS_REPORT_WELLNESS = "PREF_NS_REPORT_WELLNESS";

    /**
     * Patterns with one and two %s slots; they must be filled through String.format before being
     * used as a key, otherwise the literal %s ends up in the stored key.
     */
    public static final String PREF_A_COMPETITION_DATE = "PREF_%s_COMPETITION_DATE";
    public static final String PREF_C_A_COMPETITION_DATE = "PREF_%s_%s_COMPETITION_DATE";


    //////////////////////////////////////////////////////////////////////////
                              // Help Functions
    //////////////////////////////////////////////////////////////////////

    public static void putString(String name, String value) {
        // commit() writes to disk synchronously on the calling thread, and its boolean result is
        // ignored.
        EDITOR.putString(name,value).commit();
    }

    public static String getString(String name) {
        // A missing key yields an empty string rather than null.
        return SETTINGS.getString(name,"");
    }


    public static Date getDate(String name) {
        // A missing key yields 0, which is the epoch instant and not null, so callers cannot tell
        // an unset date from one set to the epoch.
        return new Date(SETTINGS.getLong(name,0));
    }

    public static void putDate(String name, Date value) {
        // Stored as milliseconds since the epoch; a null value throws NullPointerException here.
        EDITOR.putLong(name, value.getTime()).commit();
    }


    public static void putInt(String name, int value) {
        EDITOR.putInt(name, value).commit();
    }

    public static int getInt(String name) {
        return SETTINGS.getInt(name,0);
    }


    public static void putBoolean(String name, boolean value) {
        EDITOR.putBoolean(name, value).commit();
    }

    public static boolean getBoolean(String name) {
        // Defaults to true when the key is missing, unlike the other getters, which default to
        // empty or zero; use the two-argument overload for another default.
        return SETTINGS.getBoolean(name,true);
    }

    public static boolean getBoolean(String name,boolean def) {
        return SETTINGS.getBoolean(name, def);
    }

    public static void putLong(String name, long value) {
        EDITOR.putLong(name, value).commit();
    }

    public static Long getLong(String name) {
        // Autoboxes the primitive, so the result is never null; a missing key gives 0.
        return SETTINGS.getLong(name,0);
    }

    public static void remove(String name) {
        // The contains check skips the commit when there is nothing to remove.
        if(contains(name)) EDITOR.remove(name).commit();
    }

    //////////////////////////////////////////////////////////////////////////
                            // User
    //////////////////////////////////////////////////////////////////////

    public static void addUserInfo(User user) {
        Gson gson = new Gson();
        // Serialized with a fresh Gson; this key holds the User model, while addUser stores the
        // UserApiModel under PREF_USER.
        PrefUtils.putString(PrefUtils.PREF_USER_INFO, gson.toJson(user));
    }

    public static void addUser(UserApiModel user) {
        Gson gson = new Gson();
        PrefUtils.putString(PrefUtils.PREF_USER, gson.toJson(user));
    }

    public static void removeUser() {
        PrefUtils.remove(PrefUtils.PREF_USER);
        PrefUtils.remove(PrefUtils.PREF_USER_INFO);
    }

    public static UserApiModel getUser() {
        Gson gson = new Gson();
       // With nothing stored, the empty default string reaches Gson, which returns null for empty
       // input, so callers must handle a null user.
       return  gson.fromJson(PrefUtils.getString(PrefUtils.PREF_USER), UserApiModel.class);
    }


    public static User getUserInfo() {
        Gson gson = new Gson();
        // Gives the same null result as getUser when no User was saved.
        return  gson.fromJson(PrefUtils.getString(PrefUtils.PREF_USER_INFO), User.class);
    }

}
