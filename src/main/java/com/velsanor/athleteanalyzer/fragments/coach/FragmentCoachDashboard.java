package com.velsanor.athleteanalyzer.fragments.coach;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.velsanor.athleteanalyzer.MainActivity;
import com.velsanor.athleteanalyzer.R;
import com.velsanor.athleteanalyzer.activity.ViewNotificationsActivity;
import com.velsanor.athleteanalyzer.adapter.ViewPagerAdapter;
import com.velsanor.athleteanalyzer.core.AppSession;
import com.velsanor.athleteanalyzer.core.Constants;
import com.velsanor.athleteanalyzer.dal.DataResponse;
import com.velsanor.athleteanalyzer.dal.DataService;
import com.velsanor.athleteanalyzer.model.api.coach.AthleteSummaryApiModel;
import com.velsanor.athleteanalyzer.model.api.coach.GroupApiModel;
import com.velsanor.athleteanalyzer.model.api.user.UserApiModel;
import com.velsanor.athleteanalyzer.utils.PrefUtils;
import com.velsanor.athleteanalyzer.widget.CustomTabLayout;
import com.velsanor.athleteanalyzer.widget.InviteRowFactory;
import com.velsanor.athleteanalyzer.widget.NonSwipeableViewPager;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * Coach home screen. It shows one tab per athlete group, or invite rows when no group has members,
 * plus an unread notification badge.
 */
public class FragmentCoachDashboard extends Fragment {
    UserApiModel user;
    private ViewPagerAdapter adapter;
    private RelativeLayout layout_invite_users;
    private LinearLayout layout_invite_rows;
    private CustomTabLayout tab_athlete_groups;
    private NonSwipeableViewPager pager_athlete_groups;
    private FrameLayout layout_tab_bar;
    private FrameLayout layout_notification;
    private TextView txt_notif_count;
    HashMap<Integer, AthleteSummaryApiModel> athleteSummaries = new HashMap<>();
    List<FragmentCoachAthleteList> groupFragments = new LinkedList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_coach_dashboard, null);
        ((MainActivity) getActivity()).changeBottomIcon(0);
        PrefUtils.initPreference(getActivity());
        user = AppSession.getInstance(getContext()).getCurrentUser();
        adapter = new ViewPagerAdapter(getChildFragmentManager());

        layout_tab_bar = view.findViewById(R.id.layout_tab_bar);
        layout_invite_users = view.findViewById(R.id.layout_invite_users);
        layout_invite_rows = view.findViewById(R.id.layout_invite_rows);

        tab_athlete_groups = view.findViewById(R.id.tab_athlete_groups);
        // scrollable tab mode
        tab_athlete_groups.setTabMode(0);
        pager_athlete_groups = view.findViewById(R.id.pager_athlete_groups);

        layout_notification = view.findViewById(R.id.layout_notification);
        // Hides the badge at once on tap. The count is fetched again on the next resume.
        layout_notification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                txt_notif_count.setVisibility(View.GONE);
                startActivity(new Intent(getActivity(), ViewNotificationsActivity.class));
            }
        });
        txt_notif_count = view.findViewById(R.id.txt_notif_count);

        loadData();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the shared selected athlete each time the dashboard comes back to the front.
        Constants.selAthleteUser = null;
        loadNotifications();
    }

    /**
     * Summaries are requested only after the groups arrive, so the tab fragments already exist to
     * receive them.
     */
    private void loadData() {
        DataService dataService = new DataService(getContext());
        dataService.getGroups(groups -> {
            showGroups(groups);
            loadAthleteSummaries();
        });
    }

    private void loadAthleteSummaries() {
        DataService dataService = new DataService(getContext());
        // The first callback applies its result only when it is non-null. The second applies its
        // result as given.
        dataService.getAthleteSummaries(result -> {
            if (result != null) {
                athleteSummaries = result;
                refreshSummaries();
            }
        }, result -> {
            athleteSummaries = result;
            refreshSummaries();
        });
    }

    /**
     * Nothing is pushed to the tabs unless the dashboard is resumed, but the map is still stored
     * in athleteSummaries.
     */
    private void refreshSummaries() {
        if (!isResumed()) return;
        for (FragmentCoachAthleteList fragment : groupFragments) {
            fragment.refreshSummaries(athleteSummaries);
        }
    }

    /**
     * Groups whose members is null add no athletes to this count.
     */
    private void showGroups(GroupApiModel[] groups) {
        List<UserApiModel> athletes = new LinkedList<>();
        for (GroupApiModel g : groups) {
            if (g.members != null) {
                for (UserApiModel u : g.members) {
                    athletes.add(u);
                }
            }
        }

        // With no athletes, the pager and tab bar are hidden and there is one invite row per
        // organization of the current user.
        if (athletes.isEmpty()) {
            layout_invite_users.setVisibility(View.VISIBLE);
            pager_athlete_groups.setVisibility(View.GONE);
            layout_tab_bar.setVisibility(View.GONE);
            if (user.organizations != null) {
                layout_invite_rows.removeAllViews();
                for (UserApiModel.UserOrganizationApiModel o : user.organizations) {
                    layout_invite_rows.addView(InviteRowFactory.createRow(getActivity(), o, getLayoutInflater()));
                }
            }
        } else {
            layout_invite_users.setVisibility(View.GONE);
            pager_athlete_groups.setVisibility(View.VISIBLE);
            layout_tab_bar.setVisibility(View.VISIBLE);
        }
        // One tab fragment per group, empty groups included, in the order the server returns them.
        groupFragments.clear();
        for (final GroupApiModel g : groups) {
            FragmentCoachAthleteList fragment = new FragmentCoachAthleteList();
            // setMembers sorts each group's member list in place.
            fragment.setMembers(g.members);
            groupFragments.add(fragment);
            adapter.addFrag(fragment, g.name);
        }

        pager_athlete_groups.setAdapter(adapter);
        tab_athlete_groups.setupWithViewPager(pager_athlete_groups);
    }


    private void loadNotifications() {
        DataService dataService = new DataService(getContext());
        dataService.getUnreadNotificationsCount(new DataResponse<String>() {
            @Override
            public void onResponse(String result) {
                // A response that arrives after pausing leaves the badge untouched.
                if (!isResumed()) return;
                // The count arrives as a string. Exactly "0" hides the badge, and any other value
                // is shown as received.
                if (result.equals("0")) {
                    txt_notif_count.setVisibility(View.GONE);
                } else {
                    txt_notif_count.setVisibility(View.VISIBLE);
                    txt_notif_count.setText(result);
                }
            }
        });
    }

}
