/*
 * Renders a coach's group of athletes as a vertical list of inflated rows, one per member, inside
 * a LinearLayout. The caller hands in members through setMembers, which sorts them by name, and
 * later pushes per-athlete summaries keyed by user id through refreshSummaries. populateView
 * clears and rebuilds every row from these two pieces of shared state when the view is created, on
 * each resume, and on a summary refresh while the fragment is visible. setMembers must run before
 * the view is created, because populateView reads the list without a null check. Each row opens a
 * popup for messaging or weight reporting, and tapping the row opens the athlete detail screen.
 */
package com.velsanor.athleteanalyzer.fragments.coach;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.velsanor.athleteanalyzer.R;
import com.velsanor.athleteanalyzer.activity.CoachViewAthleteActivity;
import com.velsanor.athleteanalyzer.dal.ChatDataService;
import com.velsanor.athleteanalyzer.dal.DataResponse;
import com.velsanor.athleteanalyzer.model.api.chat.ChatThreadApiModel;
import com.velsanor.athleteanalyzer.model.api.coach.AthleteSummaryApiModel;
import com.velsanor.athleteanalyzer.model.api.user.UserApiModel;
import com.velsanor.athleteanalyzer.utils.DateUtils;
import com.velsanor.athleteanalyzer.utils.ImageUtils;
import com.velsanor.athleteanalyzer.utils.LocaleStr;
import com.velsanor.athleteanalyzer.utils.NavigationManager;
import com.velsanor.athleteanalyzer.utils.TextUtils;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class FragmentCoachAthleteList extends Fragment {
    private List<UserApiModel> listMembers;
    String overtraining = "#dedc00";
    String atRisk = "#e6332a";
    String optimal = "#95c11f";
    /**
     * Summaries keyed by user id, replaced wholesale by refreshSummaries; rows for members without
     * an entry show only the name and image.
     */
    HashMap<Integer, AthleteSummaryApiModel> athleteSummaries = new HashMap<>();
    LinearLayout layout_athlete_list;

    /**
     * Sorts the given list in place by name, ignoring case, so the caller's own list is reordered
     * too; for example "bob" comes before "Carl".
     */
    public void setMembers(List<UserApiModel> listMembers) {
        this.listMembers = listMembers;
        Collections.sort(listMembers, new Comparator<UserApiModel>() {
            @Override
            public int compare(UserApiModel o1, UserApiModel o2) {
                return o1.name.compareToIgnoreCase(o2.name);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_coach_athlete_list, null);
        layout_athlete_list = view.findViewById(R.id.layout_athlete_list);
        populateView();
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        populateView();
    }

    private void populateView() {
        Context context = getContext();
        // Clearing first keeps the repeated calls from onCreateView, onResume and refreshSummaries
        // from stacking duplicate rows.
        layout_athlete_list.removeAllViews();

        if (listMembers.isEmpty()) {
            TextView noMembers = new TextView(context);
            noMembers.setPadding(20, 20, 20, 20);
            noMembers.setGravity(Gravity.CENTER);
            noMembers.setTextColor(getResources().getColor(R.color.BlackColor));
            noMembers.setText(R.string.TheGroupHasNoMembers);
            layout_athlete_list.addView(noMembers);
        } else {
            // The loop variable is final so that each row's click listeners capture their own
            // member.
            for (final UserApiModel user : listMembers) {
                View v = getLayoutInflater().inflate(R.layout.item_athlete, null);
                ImageView img_athlete = (ImageView) v.findViewById(R.id.item_img_athlete);
                TextView txt_athlete_name = (TextView) v.findViewById(R.id.item_txt_athlete_name);
                TextView txt_athlete_summary = (TextView) v.findViewById(R.id.txt_athlete_summary);
                TextView txt_athlete_latest_workout = (TextView) v.findViewById(R.id.txt_athlete_latest_workout);
                ImageButton btn_athlete_shortcuts = (ImageButton) v.findViewById(R.id.btn_athlete_shortcuts);

                btn_athlete_shortcuts.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        PopupMenu popup = new PopupMenu(getActivity(), v);
                        popup.getMenuInflater().inflate(R.menu.menu_coach_athlete_options, popup.getMenu());
                        popup.show();
                        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem item) {
                                switch (item.getItemId()) {
                                    case R.id.coach_send_message:
                                        // Thread creation is asynchronous, and navigation happens
                                        // only when the service returns a non-null thread, so a
                                        // failed create leaves the coach on this screen.
                                        new ChatDataService(getContext()).createThread(user.userId, new DataResponse<ChatThreadApiModel>() {
                                            @Override
                                            public void onResponse(ChatThreadApiModel result) {
                                                if (result != null) {
                                                    NavigationManager.showThread(getActivity(), result.id, "");
                                                }
                                            }
                                        });
                                        // Returning true marks the item as handled; any other item
                                        // id falls through to false.
                                        return true;

                                    case R.id.coach_report_weight:
                                        NavigationManager.showWeight(getActivity(), user.userId, true);
                                        return true;
                                }

                                return false;
                            }
                        });

                    }
                });

                txt_athlete_summary.setSelected(true);
                ImageUtils.showWebImage(user.profileImageUrl, img_athlete);
                txt_athlete_name.setText(user.name);
                if (athleteSummaries.containsKey(user.userId)) {
                    AthleteSummaryApiModel summary = athleteSummaries.get(user.userId);
                    String text = "";
                    // The same strings serve as format arguments and as the words to bold, so 3
                    // completed of 5 planned shows both numbers in bold.
                    String[] args = {"" + summary.workoutsCompletedLastSeven, "" + summary.workoutsPlannedLastSeven};
                    text += TextUtils.boldWords(LocaleStr.get(getResources().getString(R.string.CompletedWorkoutsLastSevenDays), args), args);
                    // A wellness index of zero or below is treated as missing and shown as a dash
                    // instead of a colored value.
                    if (summary.wellnessIndex > 0) {
                        text += " | " + getResources().getString(R.string.Wellness) + ": <span style='color:" + getWellnessColor(summary.wellnessIndex) + ";'><b> " + summary.wellnessIndex + " </b></span>";
                    } else {
                        text += " | " + getResources().getString(R.string.Wellness) + ": - ";
                    }
                    // Injury risk is appended only when the summary reports TSB data, and its
                    // acute:chronic ratio is colored by getAcColor.
                    if (summary.hasTsb) {
                        text += " | " + getResources().getString(R.string.InjuryRisk) + ": <span style='color:" + getAcColor(summary.acuteChronic) + ";'><b> " + summary.acuteChronic + " </b></span>";
                    }

                    // The summary is assembled as HTML markup so that the colored spans and bold
                    // tags render inside the TextView.
                    txt_athlete_summary.setText(Html.fromHtml(text));
                    if (summary.latestWorkout != null) {
                        txt_athlete_latest_workout.setText(getResources().getString(R.string.LatestWorkout) + ": " + summary.latestWorkout + " " + DateUtils.dateToStdString(summary.getLatestWorkoutDate()));
                    } else {
                        txt_athlete_latest_workout.setText(getResources().getString(R.string.LatestWorkout) + ": - ");
                    }
                }
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), CoachViewAthleteActivity.class);
                        // The whole user model travels as JSON under "selectedAthlete", for the
                        // detail activity to rebuild.
                        intent.putExtra("selectedAthlete", new Gson().toJson(user));
                        startActivity(intent);
                    }
                });

                layout_athlete_list.addView(v);
            }
        }
    }

    /**
     * Maps an acute:chronic ratio to a color band: below 0.8 gives black, 0.8 up to 1.3 gives
     * optimal, 1.3 up to 1.5 gives overtraining, and 1.5 or more gives atRisk; for example, 1.4
     * fails the first two checks and returns overtraining.
     */
    private String getAcColor(double value) {
        if (value < 0.8d) {
            return "#000000";

        } else if (value < 1.3d) {
            return optimal;

        } else if (value < 1.5d) {
            return overtraining;

        } else {
            return atRisk;

        }
    }

    /**
     * Colors a wellness index as the checks run in order: above 4 gives optimal, above 3 up to 4
     * gives black, below 3 gives atRisk, and exactly 3 reaches the final else and gives black. For
     * example, 1.5 fails the first two checks and matches w < 3, giving atRisk.
     */
    private String getWellnessColor(double w) {
        if (w > 4) {
            return optimal;
        } else if (w > 3) {
            return "#000000";
        } else if (w < 3) {
            return atRisk;
        } else if (w < 2) {
            return overtraining;
        } else {
            return "#000000";
        }
    }

    /**
     * Swaps in the new map rather than merging it. When the fragment is not visible the rows are
     * not rebuilt now, and the new data appears at the next onCreateView or onResume.
     */
    public void refreshSummaries(HashMap<Integer, AthleteSummaryApiModel> summaries) {
        this.athleteSummaries = summaries;
        if (isVisible()) {
            populateView();
        }
    }
}
