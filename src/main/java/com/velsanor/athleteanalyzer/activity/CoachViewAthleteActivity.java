/*
 * Shows a coach one athlete's data in a set of tabs. The athlete arrives as a JSON string in an
 * intent extra and is parsed once in onCreate. Each page fragment is built, handed the athlete or
 * its ids through setters, and added to a ViewPagerAdapter in a fixed order. That order gives each
 * tab its index. showAnalyze and showCalendar switch tabs by those indices, so they must stay in
 * step with the addFrag calls.
 */
package com.velsanor.athleteanalyzer.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.velsanor.athleteanalyzer.R;
import com.velsanor.athleteanalyzer.adapter.ViewPagerAdapter;
import com.velsanor.athleteanalyzer.core.AppSession;
import com.velsanor.athleteanalyzer.fragments.FragmentCoachView;
import com.velsanor.athleteanalyzer.fragments.calendar.FragmentCalendar;
import com.velsanor.athleteanalyzer.fragments.competition.FragmentListCompetitions;
import com.velsanor.athleteanalyzer.fragments.flow.FragmentViewFlow;
import com.velsanor.athleteanalyzer.fragments.studio.FragmentStudio;
import com.velsanor.athleteanalyzer.fragments.web.FragmentWebAnalyze;
import com.velsanor.athleteanalyzer.model.api.constants.Sport;
import com.velsanor.athleteanalyzer.model.api.user.UserApiModel;
import com.velsanor.athleteanalyzer.utils.PrefUtils;
import com.velsanor.athleteanalyzer.widget.CustomTabLayout;
import com.velsanor.athleteanalyzer.widget.NonSwipeableViewPager;
import com.squareup.picasso.Picasso;

public class CoachViewAthleteActivity extends AppCompatActivity {
    /**
     * Intent extra key. Its value must be a UserApiModel serialised as JSON, because onCreate
     * parses it with Gson into selAthlete. Every page and both navigation methods read that
     * object.
     */
    public static final String PARAM_ATHLETE = "selectedAthlete";
    private LinearLayout btn_back;
    private TextView txt_user_name;
    private ImageView img_selected_athlete;

    private UserApiModel selAthlete;
    private CustomTabLayout tab_athlete_views;
    private NonSwipeableViewPager pager_athlete_views;
    private ViewPagerAdapter adapter;
    private String coachId;
    /**
     * Unlike the other pages, this one is kept as a field so that showAnalyze can set its page
     * before switching to it.
     */
    private FragmentWebAnalyze fragmentWebAnalyze;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // No saved state is restored: the pages get their athlete from setters, and some have no
        // no-argument constructor, so they are built again below.
        super.onCreate(null);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_coach_group_athlete_list);
        PrefUtils.initPreference(this);

        String selAthlete = getIntent().getStringExtra(PARAM_ATHLETE);
        // The local String shadows the field of the same name, which is why the parsed model is
        // assigned through this.
        this.selAthlete = new Gson().fromJson(selAthlete, UserApiModel.class);

        coachId = "" + AppSession.getInstance().getCurrentUserId();

        btn_back = findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        img_selected_athlete = findViewById(R.id.img_selected_athlete);
        Picasso.get().load(this.selAthlete.profileImageUrl).into(img_selected_athlete);

        txt_user_name = findViewById(R.id.txt_user_name);
        txt_user_name.setText(this.selAthlete.name);


        tab_athlete_views = findViewById(R.id.tab_athlete_views);
        pager_athlete_views = findViewById(R.id.pager_athlete_views);

        // Tab indices follow the order of addFrag: View 0, Calendar 1, Competitions 2 when
        // present, statistics 3 (or 2 without Competitions), then practice videos and Flow.
        adapter = new ViewPagerAdapter(getSupportFragmentManager());
        FragmentCoachView fragmentCoachView = new FragmentCoachView();
        fragmentCoachView.setSelAthlete(this.selAthlete);
        adapter.addFrag(fragmentCoachView, getString(R.string.View));

        FragmentCalendar fragmentCalendar = new FragmentCalendar();
        fragmentCalendar.setAthleteId(this.selAthlete.userId, this.selAthlete.defaultCalendarId);
        adapter.addFrag(fragmentCalendar, getString(R.string.Calendar));

        // Personal-training athletes get no competitions tab, so every later tab moves down by one
        // index.
        if(this.selAthlete.sport != Sport.PERSONAL_TRAINING) {
            FragmentListCompetitions fragmentListCompetitions = new FragmentListCompetitions();
            fragmentListCompetitions.setAthlete(this.selAthlete, true);
            adapter.addFrag(fragmentListCompetitions, getString(R.string.Competitions));
        }

        fragmentWebAnalyze = new FragmentWebAnalyze();
        fragmentWebAnalyze.setAthleteId(this.selAthlete.userId);
        adapter.addFrag(fragmentWebAnalyze, getString(R.string.MenuStatistics));

        FragmentStudio fragmentStudio = new FragmentStudio();
        fragmentStudio.setAthlete(this.selAthlete);
        fragmentStudio.setIsCoach();
        adapter.addFrag(fragmentStudio, getString(R.string.PracticeVideos));

        FragmentViewFlow fragmentViewFlow = new FragmentViewFlow(this.selAthlete.userId);
        adapter.addFrag(fragmentViewFlow, "Flow");

        if(this.selAthlete.judoActive) {
        }

        // The adapter must hold all pages before it is attached. setupWithViewPager then builds
        // the tabs from the adapter's titles, so it has to follow setAdapter.
        pager_athlete_views.setAdapter(adapter);
        tab_athlete_views.setupWithViewPager(pager_athlete_views);

    }

    /**
     * The page number is set on the statistics fragment before the pager shows it. For example, a
     * personal-training athlete has no competitions tab, so this selects index 2; any other sport
     * selects index 3.
     */
    public void showAnalyze(int page) {
        fragmentWebAnalyze.setPage(page);
        // The competitions tab is missing for sport 100, which moves the statistics tab one place left
        pager_athlete_views.setCurrentItem(selAthlete.sport != Sport.PERSONAL_TRAINING ? 3 : 2);
    }

    /**
     * Calendar is always index 1, because the only conditional tab is added after it.
     */
    public void showCalendar() {
        pager_athlete_views.setCurrentItem(1);
    }
}
