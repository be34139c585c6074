/*
 * Hosts the signed-in user's bottom tab bar and swaps one fragment per tab into a single
 * container. onCreate sends a session without a user to Login, wires each tab icon and its parent
 * row to showTab, hides tabs by role, sport and the flow setting, subscribes to chat notifications
 * and runs the start-up calls before handleIntent picks the first tab. Every tab change goes
 * through showFragment, which records currentTab and currentFragment. showTab, showCalendar and
 * showAnalyzeTab read those fields to avoid rebuilding a tab that is already shown, and
 * onActivityResult uses currentFragment to forward results. The unread chat badge is refreshed on
 * resume and on each CHAT_MESSAGE_RECEIVED notification.
 */
package com.velsanor.athleteanalyzer;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.android.volley.VolleyError;
import com.velsanor.athleteanalyzer.alarm.NotificationsAlarmManager;
import com.velsanor.athleteanalyzer.async.AsyncGetJudoStaticList;
import com.velsanor.athleteanalyzer.core.AppSession;
import com.velsanor.athleteanalyzer.core.NotificationCenter;
import com.velsanor.athleteanalyzer.core.RegistrationIntentService;
import com.velsanor.athleteanalyzer.dal.ChatDataService;
import com.velsanor.athleteanalyzer.dal.DataResponse;
import com.velsanor.athleteanalyzer.dal.DataResponseError;
import com.velsanor.athleteanalyzer.dal.DataService;
import com.velsanor.athleteanalyzer.fragments.FragmentCoachCompetition;
import com.velsanor.athleteanalyzer.fragments.FragmentSettings;
import com.velsanor.athleteanalyzer.fragments.athlete.FragmentAthleteHome;
import com.velsanor.athleteanalyzer.fragments.calendar.FragmentCalendar;
import com.velsanor.athleteanalyzer.fragments.chat.FragmentChat;
import com.velsanor.athleteanalyzer.fragments.coach.FragmentCoachDashboard;
import com.velsanor.athleteanalyzer.fragments.competition.FragmentListCompetitions;
import com.velsanor.athleteanalyzer.fragments.flow.FragmentViewFlow;
import com.velsanor.athleteanalyzer.fragments.studio.FragmentStudio;
import com.velsanor.athleteanalyzer.fragments.video.FragmentVideoLibrary;
import com.velsanor.athleteanalyzer.fragments.web.FragmentWebAnalyze;
import com.velsanor.athleteanalyzer.model.api.chat.UnreadMessagesApiModel;
import com.velsanor.athleteanalyzer.model.api.constants.Sport;
import com.velsanor.athleteanalyzer.model.api.user.UserApiModel;
import com.velsanor.athleteanalyzer.model.api.UserTrainngCategoriesApiModel;
import com.velsanor.athleteanalyzer.model.api.version.VersionCheckApiModel;
import com.velsanor.athleteanalyzer.utils.DateUtils;
import com.velsanor.athleteanalyzer.utils.NavigationManager;
import com.velsanor.athleteanalyzer.utils.PrefUtils;

import java.util.Date;

/**
 * The app shell: a bottom tab bar over one fragment container. Tab indices are the values the
 * fragments pass to changeBottomIcon: 0 home, 1 calendar, 2 competitions, 3 flow, 4 studio,
 * 5 analyze, 6 video library, 7 settings, 8 chat.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Intent extra read by handleIntent: when it equals PARAM_MOVE_TO_FLOW and no calendar start
     * tab is asked for, the flow tab opens.
     */
    public static final String PARAM_MOVE_TO = "MoveTo";
    public static final String PARAM_MOVE_TO_FLOW = "Flow";

    /**
     * These values index tabIcons and are stored in currentTab; showTab switches on them, and
     * onCreate sizes tabIcons to hold 0 through 8.
     */
    public static final int TAB_HOME = 0;
    public static final int TAB_CALENDAR = 1;
    public static final int TAB_COMPETITION = 2;
    public static final int TAB_FLOW = 3;
    public static final int TAB_STUDIO = 4;
    public static final int TAB_ANALYZE = 5;
    public static final int TAB_VIDEO = 6;
    public static final int TAB_SETTINGS = 7;
    public static final int TAB_CHAT = 8;

    /**
     * Request codes from 0x10000 up belong to the activity-result registry, which delivers those
     * results to the fragment that asked for them; only lower codes are forwarded by hand.
     */
    private static final int REGISTRY_REQUEST_CODE_START = 0x10000;

    /**
     * Indexed by the TAB_ constants; changeBottomIcon selects exactly one of them, or none for an
     * index outside 0..8.
     */
    private ImageView[] tabIcons;
    private TextView txt_menu_chat_unread_counter;
    private TextView txt_menu_flow_unread_counter;
    private UserApiModel user;
    /**
     * -1 means no tab has been shown yet. handleIntent opens home only in that case, so a later
     * intent that names no target keeps the tab that is showing.
     */
    private int currentTab = -1;
    /**
     * Set before its transaction commits, so it may not be attached yet; the reuse checks
     * therefore also test isAdded.
     */
    private Fragment currentFragment;
    /**
     * Kept in a field so onDestroy can remove this same instance from NotificationCenter; it stays
     * null when onCreate returns early for a missing user.
     */
    private Runnable newChatMessages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // No saved state is restored: several fragments have no no-argument constructor and are
        // rebuilt from the session instead.
        super.onCreate(null);
        setContentView(R.layout.activity_main);
        PrefUtils.initPreference(this);

        // Made with a context before any fragment exists.
        AppSession appSession = AppSession.getInstance(this);
        user = appSession.getCurrentUser();
        // Without a signed-in user, the task is cleared and Login becomes its only activity.
        // Returning here skips all setup, so onDestroy must cope with fields left null.
        if (user == null) {
            Intent intent = new Intent(this, Login.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
            return;
        }
        // Registered only for a signed-in user, and cleared in onDestroy only while it still
        // points to this instance.
        appSession.setMainActivity(this);

        tabIcons = new ImageView[9];
        tabIcons[TAB_HOME] = findViewById(R.id.img_menu_home);
        tabIcons[TAB_CALENDAR] = findViewById(R.id.img_menu_calendar);
        tabIcons[TAB_COMPETITION] = findViewById(R.id.img_menu_competition);
        tabIcons[TAB_FLOW] = findViewById(R.id.img_menu_flow);
        tabIcons[TAB_STUDIO] = findViewById(R.id.img_menu_studio);
        tabIcons[TAB_ANALYZE] = findViewById(R.id.img_menu_analyze);
        tabIcons[TAB_VIDEO] = findViewById(R.id.img_menu_video);
        tabIcons[TAB_SETTINGS] = findViewById(R.id.img_menu_settings);
        tabIcons[TAB_CHAT] = findViewById(R.id.img_menu_chat);
        for (int i = 0; i < tabIcons.length; i++) {
            // Copied into a final local so each listener captures its own tab index.
            final int index = i;
            View.OnClickListener showThisTab = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTab(index);
                }
            };
            // the icon and its label under it
            tabIcons[i].setOnClickListener(showThisTab);
            ((View) tabIcons[i].getParent()).setOnClickListener(showThisTab);
        }
        // The whole flow and chat row layouts are clickable too, and open the same tabs as their
        // icons.
        findViewById(R.id.layout_menu_flow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTab(TAB_FLOW);
            }
        });
        findViewById(R.id.layout_menu_chat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTab(TAB_CHAT);
            }
        });
        txt_menu_chat_unread_counter = findViewById(R.id.txt_menu_chat_unread_counter);
        txt_menu_flow_unread_counter = findViewById(R.id.txt_menu_flow_unread_counter);
        // Hidden until loadUnreadChatCount reports a positive count through setUnreadCount.
        txt_menu_chat_unread_counter.setVisibility(View.GONE);
        // No call in the app reports unread flow posts, so this counter stays hidden.
        txt_menu_flow_unread_counter.setVisibility(View.GONE);

        // Coaches follow their athletes from the home dashboard; calendar, competitions, analyze
        // and studio are athlete tabs. Personal training (sport 100) has no competitions.
        if (user.isCoach()) {
            ((View) tabIcons[TAB_CALENDAR].getParent()).setVisibility(View.GONE);
            ((View) tabIcons[TAB_COMPETITION].getParent()).setVisibility(View.GONE);
            ((View) tabIcons[TAB_ANALYZE].getParent()).setVisibility(View.GONE);
            ((View) tabIcons[TAB_STUDIO].getParent()).setVisibility(View.GONE);
        } else if (user.sport == Sport.PERSONAL_TRAINING) {
            ((View) tabIcons[TAB_COMPETITION].getParent()).setVisibility(View.GONE);
        }
        // Hides the flow row when the user's showFlow is false.
        if (!user.showFlow) {
            findViewById(R.id.layout_menu_flow).setVisibility(View.GONE);
        }

        // Runs on every CHAT_MESSAGE_RECEIVED notification and asks the server for the count again
        // rather than counting locally.
        newChatMessages = new Runnable() {
            @Override
            public void run() {
                loadUnreadChatCount();
            }
        };
        NotificationCenter.defaultCenter().addFunctionForNotification("CHAT_MESSAGE_RECEIVED", newChatMessages);

        // The start-up calls run after the tab views exist and before the first tab is chosen.
        runStartupTasks();

        // The launching intent decides the first tab; later intents arrive through onNewIntent.
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new intent. handleIntent then moves to the tab it
        // names, or keeps the current tab if it names none.
        setIntent(intent);
        handleIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the chat badge each time the activity returns to the front.
        loadUnreadChatCount();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when onCreate returned early for a missing user, so there is nothing to unregister.
        if (newChatMessages != null) {
            NotificationCenter.defaultCenter().removeFunctionForNotification("CHAT_MESSAGE_RECEIVED", newChatMessages);
        }
        AppSession appSession = AppSession.getInstance(this);
        // Another MainActivity may have registered itself since then; clearing only this
        // instance's reference leaves that one in the session.
        if (appSession.getMainActivity() == this) {
            appSession.setMainActivity(null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Tab views such as the chat list and the video library start activities on this
        // activity, so their results are passed on to the fragment shown.
        if (requestCode < REGISTRY_REQUEST_CODE_START && currentFragment != null && currentFragment.isAdded()) {
            currentFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /* ---------- Public API used by fragments and NavigationManager ---------- */

    /**
     * Highlights the tab icon of the given index.
     */
    public void changeBottomIcon(int index) {
        // Any index outside 0..8, such as -1, clears the highlight from every icon.
        for (int i = 0; i < tabIcons.length; i++) {
            tabIcons[i].setSelected(i == index);
        }
    }

    public void setUnreadCount(UnreadMessagesApiModel unread) {
        // The badge shows only when hasUnreadMessages is TRUE and count is above zero; a null
        // model, a null or false flag, or a count of 0 hides it. For example, count 3 with the
        // flag set shows "3".
        if (unread != null && Boolean.TRUE.equals(unread.hasUnreadMessages) && unread.count > 0) {
            txt_menu_chat_unread_counter.setText(String.valueOf(unread.count));
            txt_menu_chat_unread_counter.setVisibility(View.VISIBLE);
        } else {
            txt_menu_chat_unread_counter.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the analyze tab on one of the FragmentWebAnalyze pages.
     */
    public void showAnalyzeTab(int page) {
        // When the analyze fragment is already shown, only its page changes and the loaded view is
        // kept; otherwise a fresh fragment gets its page before it is attached.
        if (currentTab == TAB_ANALYZE && currentFragment instanceof FragmentWebAnalyze && currentFragment.isAdded()) {
            ((FragmentWebAnalyze) currentFragment).showPage(page);
            return;
        }
        FragmentWebAnalyze fragmentWebAnalyze = new FragmentWebAnalyze();
        fragmentWebAnalyze.setPage(page);
        showFragment(TAB_ANALYZE, fragmentWebAnalyze);
    }

    public void showCalendarTab() {
        // Opens the calendar at its default date and keeps the calendar fragment if it is already
        // shown.
        showCalendar(null);
    }

    /* ---------- Tabs ---------- */

    private void handleIntent(Intent intent) {
        int startTab = intent.getIntExtra(AthleteAnalyzer.PARAM_START_TAB, -1);
        String startDate = intent.getStringExtra(AthleteAnalyzer.PARAM_START_DATE);
        String moveTo = intent.getStringExtra(PARAM_MOVE_TO);

        // A calendar start tab takes precedence over the MoveTo extra; with neither, home opens
        // only on the first intent.
        if (startTab == AthleteAnalyzer.PARAM_START_TAB_VALUE_CALENDAR) {
            // A start date string is converted with DateUtils.apiStringToDate; without one, the
            // calendar opens at its default.
            Date date = startDate != null ? DateUtils.apiStringToDate(startDate) : null;
            showCalendar(date);
        } else if (PARAM_MOVE_TO_FLOW.equals(moveTo)) {
            showTab(TAB_FLOW);
        } else if (currentTab == -1) {
            showTab(TAB_HOME);
        }

        // Checked separately from the tab choice, so the upload manager opens on top of whichever
        // tab is showing.
        if (startTab == AthleteAnalyzer.PARAM_UPLOAD_MANAGER) {
            NavigationManager.showUploadManager(this);
        }
    }

    private void showCalendar(Date startDate) {
        // A request that carries a date always rebuilds the calendar so it opens at that date,
        // even when the calendar tab is already shown; without a date, a shown calendar is kept.
        if (startDate == null && currentTab == TAB_CALENDAR && currentFragment != null && currentFragment.isAdded()) {
            return;
        }
        FragmentCalendar fragmentCalendar = new FragmentCalendar();
        // The user sees their own calendar: both the athlete id and the default calendar id come
        // from the session user.
        fragmentCalendar.setAthleteId(user.userId, user.defaultCalendarId);
        if (startDate != null) {
            fragmentCalendar.setStartDate(startDate);
        }
        showFragment(TAB_CALENDAR, fragmentCalendar);
    }

    private void showTab(int index) {
        // Tapping the tab that is shown keeps it as it is.
        if (index == currentTab && currentFragment != null && currentFragment.isAdded()) {
            return;
        }
        // Indices that match no case change nothing.
        switch (index) {
            case TAB_HOME:
                // The role is read from the user loaded in onCreate: coaches get the dashboard,
                // everyone else gets the athlete home.
                showFragment(TAB_HOME, user.isCoach() ? new FragmentCoachDashboard() : new FragmentAthleteHome());
                break;
            case TAB_CALENDAR:
                showCalendar(null);
                break;
            case TAB_COMPETITION:
                // judoActive must be Boolean.TRUE; a null value falls through to the ordinary
                // competition list.
                if (Boolean.TRUE.equals(user.judoActive)) {
                    // Judo athletes keep their own competitions with match tagging.
                    FragmentCoachCompetition fragmentCoachCompetition = new FragmentCoachCompetition();
                    fragmentCoachCompetition.setSelAthlete(user);
                    // Outside a pager nothing else marks it visible, and it loads only when visible.
                    fragmentCoachCompetition.setUserVisibleHint(true);
                    showFragment(TAB_COMPETITION, fragmentCoachCompetition);
                } else {
                    FragmentListCompetitions fragmentListCompetitions = new FragmentListCompetitions();
                    fragmentListCompetitions.setAthlete(user, false);
                    showFragment(TAB_COMPETITION, fragmentListCompetitions);
                }
                break;
            case TAB_FLOW:
                showFragment(TAB_FLOW, new FragmentViewFlow());
                break;
            case TAB_STUDIO:
                showFragment(TAB_STUDIO, new FragmentStudio());
                break;
            case TAB_ANALYZE:
                // Routed through showAnalyzeTab so the standard page is set before the fragment is
                // attached.
                showAnalyzeTab(FragmentWebAnalyze.PAGE_STANDARD);
                break;
            case TAB_VIDEO:
                showFragment(TAB_VIDEO, new FragmentVideoLibrary());
                break;
            case TAB_SETTINGS:
                showFragment(TAB_SETTINGS, new FragmentSettings());
                break;
            case TAB_CHAT:
                showFragment(TAB_CHAT, new FragmentChat());
                break;
        }
    }

    private void showFragment(int index, Fragment fragment) {
        // Fields and highlight are updated before the transaction, so the reuse checks see the new
        // tab at once; their isAdded test covers the time before the fragment is attached.
        currentTab = index;
        currentFragment = fragment;
        changeBottomIcon(index);
        // Tabs can be switched from a push while the activity is stopped; no state is restored
        // anyway.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.layout_frame_container, fragment)
                .commitAllowingStateLoss();
    }

    private void loadUnreadChatCount() {
        // Each call makes a new ChatDataService and asks the server. The answer arrives later, so
        // a finishing activity ignores it instead of updating its views.
        new ChatDataService(this).getUnreadMessageCount(new DataResponse<UnreadMessagesApiModel>() {
            @Override
            public void onResponse(UnreadMessagesApiModel result) {
                if (!isFinishing()) {
                    setUnreadCount(result);
                }
            }
        });
    }

    /* ---------- Start-up ---------- */

    /**
     * Work no other screen does: the push registration (the push channel is made at process
     * start, in Constants), the training-category cache, the user refresh, the version check, the
     * reminder alarms and the judo lists.
     */
    private void runStartupTasks() {
        // Handed to the alarm manager and the judo list task instead of the activity itself.
        Context appContext = getApplicationContext();
        // Started again on every creation of this activity.
        startService(new Intent(this, RegistrationIntentService.class));

        // Both callbacks are empty, so nothing on this screen depends on the result.
        new DataService(this).GetAndUpdateTrainingCategoriesForUser(new DataResponse<UserTrainngCategoriesApiModel>() {
            @Override
            public void onResponse(UserTrainngCategoriesApiModel data) {
            }
        }, new DataResponse<UserTrainngCategoriesApiModel>() {
            @Override
            public void onResponse(UserTrainngCategoriesApiModel data) {
            }
        });

        AppSession.getInstance(this).refreshUser(false);

        checkVersion();

        new NotificationsAlarmManager(appContext).SetAlarms();

        // Only judo athletes get the lists; coaches and athletes in other sports skip the task.
        if (user.isAthlete() && Boolean.TRUE.equals(user.judoActive)) {
            // The athlete is both owner and viewer of these lists, as in the competitions tab.
            new AsyncGetJudoStaticList(appContext, "" + user.userId, "" + user.userId).execute();
        }
    }

    private void checkVersion() {
        new DataService(this).getVersion(new DataResponseError<VersionCheckApiModel>() {
            @Override
            public void onResponse(VersionCheckApiModel version) {
                // A null answer or a finishing activity shows no dialog.
                if (version == null || isFinishing()) {
                    return;
                }
                // Being below min forces the update, while being below recommended only suggests
                // it. For example, VERSION_CODE 40 with min 42 gives the required dialog; min 30
                // with recommended 45 gives the optional one; 45 or above shows nothing.
                if (BuildConfig.VERSION_CODE < version.min) {
                    showUpdateDialog(true);
                } else if (BuildConfig.VERSION_CODE < version.recommended) {
                    showUpdateDialog(false);
                }
            }

            @Override
            public void onError(VolleyError error) {
            }
        });
    }

    private void showUpdateDialog(final boolean required) {
        // A required update can't be cancelled with back or an outside tap and has no Later
        // button; its one action opens the store page and closes this activity.
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle(required ? R.string.main_update_required_title : R.string.main_update_recommended_title)
                .setMessage(required ? R.string.main_update_required_text : R.string.main_update_recommended_text)
                .setCancelable(!required)
                .setPositiveButton(R.string.main_update, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openStorePage();
                        // Finishing leaves the user in the store instead of back on the tabs.
                        if (required) {
                            finish();
                        }
                    }
                });
        if (!required) {
            // A null listener lets Later simply dismiss the dialog.
            builder.setNegativeButton(R.string.main_later, null);
        }
        builder.show();
    }

    private void openStorePage() {
        try {
            // Opens the store listing for this package through whatever app handles the link; if
            // no app can, the exception is dropped and nothing happens.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
        } catch (ActivityNotFoundException e) {
        }
    }
}
