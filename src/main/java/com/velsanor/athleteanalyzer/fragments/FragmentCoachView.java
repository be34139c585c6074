/*
 * Shows a coach's dashboard for one athlete: the name and photo, then card fragments added to the
 * shared fragment manager. Wellness and weight cards are added at once, while TSB cards and up to
 * four test-unit cards are added from DataService callbacks. A section lists the athlete's
 * in-progress unplanned workouts from PersistentDataService. This section is rebuilt on resume and
 * after every report, delete or close action started from it. setSelAthlete must be called before
 * the view is created.
 */
package com.velsanor.athleteanalyzer.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.velsanor.athleteanalyzer.R;
import com.velsanor.athleteanalyzer.dal.DataService;
import com.velsanor.athleteanalyzer.dal.file.PersistentDataService;
import com.velsanor.athleteanalyzer.fragments.cards.FragmentDashboardCard;
import com.velsanor.athleteanalyzer.fragments.cards.FragmentWeightCard;
import com.velsanor.athleteanalyzer.fragments.cards.FragmentWellnessCard;
import com.velsanor.athleteanalyzer.fragments.cards.RMCard;
import com.velsanor.athleteanalyzer.fragments.cards.TsbCard;
import com.velsanor.athleteanalyzer.fragments.workout.BaseWorkoutFragment;
import com.velsanor.athleteanalyzer.model.api.testUnits.TestUnitResultsApiModel;
import com.velsanor.athleteanalyzer.model.api.training.TSBApiModel;
import com.velsanor.athleteanalyzer.model.api.user.UserApiModel;
import com.velsanor.athleteanalyzer.model.storage.InProgressUnplannedWorkout;
import com.velsanor.athleteanalyzer.utils.NavigationManager;
import com.velsanor.athleteanalyzer.widget.InProgressUnplannedView;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

public class FragmentCoachView extends Fragment {

    private UserApiModel selAthlete;
    private ImageView img_athlete_image;
    private TextView txt_athlete_name;
    private LinearLayout layout_cards;
    private LinearLayout layout_unplanned_workouts;
    private LinearLayout layout_unplanned_workouts_list;

    public void setSelAthlete(UserApiModel selAthlete) {
        this.selAthlete = selAthlete;
    }

    public FragmentCoachView() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_coach_view_athlete, null);

        layout_unplanned_workouts = view.findViewById(R.id.layout_unplanned_workouts);
        layout_unplanned_workouts_list = view.findViewById(R.id.layout_unplanned_workouts_list);

        // top panel
        txt_athlete_name = (TextView) view.findViewById(R.id.txt_athlete_name);
        txt_athlete_name.setText(selAthlete.name);
        img_athlete_image = (ImageView) view.findViewById(R.id.img_athlete_image);
        Picasso.get()
                .load(selAthlete.profileImageUrl)
                .into(img_athlete_image);

        // Cards go through getFragmentManager, the manager that holds this fragment, not a child
        // manager, and each is tagged by type.
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        FragmentWellnessCard wellnessFragment = new FragmentWellnessCard();
        wellnessFragment.setAthleteId(selAthlete.userId);
        transaction.add(R.id.layout_cards, wellnessFragment, "FragmentWellnessCard");
        transaction.commit();


        FragmentTransaction weightTran = getFragmentManager().beginTransaction();
        FragmentWeightCard weightFragment = new FragmentWeightCard();
        weightFragment.setAthleteId(selAthlete.userId);
        weightTran.add(R.id.layout_cards, weightFragment, "FragmentWeightCard");
        weightTran.commit();

        loadUnplanned();

        loadCards();

        // Runs after loading starts, on every view creation.
        new PersistentDataService(getActivity()).clearExpiredWorkoutsEvents();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // onCreateView has already loaded the list, so on first display it loads twice; resuming
        // after a report screen refreshes it.
        loadUnplanned();
    }

    /**
     * Hides the section when there are no workouts. Otherwise it clears the rows and adds one per
     * workout, and every action on a row ends by calling this method again.
     */
    void loadUnplanned() {
        List<InProgressUnplannedWorkout> unplannedWorkoutList = new PersistentDataService(getActivity()).listInProgressUnplannedWorkoutList(selAthlete.userId);
        if (unplannedWorkoutList.isEmpty()) {
            layout_unplanned_workouts.setVisibility(View.GONE);
        } else {
            layout_unplanned_workouts.setVisibility(View.VISIBLE);
            layout_unplanned_workouts_list.removeAllViews();
            for (InProgressUnplannedWorkout w : unplannedWorkoutList) {
                View view = InProgressUnplannedView.create(getActivity(), getLayoutInflater(), w, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        NavigationManager.showReportUnplannedWithTempId(getActivity(), getFragmentManager(), w, new BaseWorkoutFragment.ReportedWorkoutListener() {
                            @Override
                            public void onReportedWorkout() {
                                loadUnplanned();
                            }
                        }, new BaseWorkoutFragment.ClosedListener() {
                            @Override
                            public void onClosed() {
                                loadUnplanned();
                            }
                        });
                        // The calendar tab is opened right after the report screen is requested.
                        NavigationManager.showCoachCalendarTab(getActivity());
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // The row's dialog callback deletes the stored workout by its temporary id
                        // before rebuilding.
                        new PersistentDataService(getActivity()).deleteInProgressUnplannedWorkout(w.tempId);
                        loadUnplanned();
                    }
                }, new BaseWorkoutFragment.ClosedListener() {
                    @Override
                    public void onClosed() {
                        loadUnplanned();
                    }
                });
                layout_unplanned_workouts_list.addView(view);
            }
        }
    }

    /**
     * Set by addTsbCards; when non-null, the second TSB callback updates these cards in place
     * instead of adding new ones.
     */
    TsbCard performanceFragment;
    TsbCard acFragment;
    /**
     * Test-unit cards keyed by "testUnit" plus the unit id, so a later callback can remove the
     * card it replaces.
     */
    HashMap<String, FragmentDashboardCard> testUnitFragments = new HashMap<>();

    protected void loadCards(){
        // Each DataService call takes two callbacks. The first adds TSB cards only for a non-null
        // response. The second refreshes cards that already exist or, if none exist yet, adds
        // them.
        new DataService(getContext()).getAndUpdateTSBForUser(
                selAthlete.userId,
                response -> {
                    if (response != null) {
                        addTsbCards(response);
                    }
                }, response -> {
                    if(performanceFragment != null){
                        performanceFragment.setData(response.currentPerformance.doubleValue(), response.getDate(), response.performance);
                        if(acFragment != null) {
                            acFragment.setData(response.currentAcuteChronic.doubleValue(), response.getDate(), response.acuteChronic);
                        }
                    } else {
                        addTsbCards(response);
                    }
                }
        );
        new DataService(getContext()).getAndUpdateTestUnitResultsForUser(
                selAthlete.userId,
                response -> {
                    addTestUnitCards(response);
                }, response -> {
                    addTestUnitCards(response);
                }
        );
    }

    protected void addTsbCards(TSBApiModel response){
        // Callbacks can arrive after the fragment is detached, when getFragmentManager and
        // getContext are not usable.
        if(!isAdded()){
            return;
        }
        FragmentTransaction transaction = getFragmentManager().beginTransaction();

        performanceFragment = new TsbCard();
        performanceFragment.setData(getContext().getString(R.string.Performance), response.currentPerformance.doubleValue(), response.getDate(), response.performance, R.color.Info);
        transaction.add(R.id.layout_cards, performanceFragment, "performanceFragment");

        acFragment = new TsbCard();
        acFragment.setData(getContext().getString(R.string.InjuryRisk), response.currentAcuteChronic.doubleValue(), response.getDate(), response.acuteChronic, R.color.LightRed);
        transaction.add(R.id.layout_cards, acFragment, "acFragment");

        // commitAllowingStateLoss does not throw when a callback lands after the activity state
        // has been saved.
        transaction.commitAllowingStateLoss();
    }

    protected void addTestUnitCards(List<TestUnitResultsApiModel> response){
        if(!isAdded() || response == null || response.isEmpty()){
            return;
        }
        FragmentTransaction transaction = getFragmentManager().beginTransaction();

        int index = 0;

        // Sorts newest latest result first; the comparator returns 0 when a comparison throws, for
        // example when a unit has no latest result.
        List<TestUnitResultsApiModel> sortedList = response.stream().sorted((t1, t2) -> {
            try {
                return t2.getLatest().getDate().compareTo(t1.getLatest().getDate());
            } catch(Exception ex) {
                return 0;
            }
        }).collect(Collectors.toList());

        for(TestUnitResultsApiModel tur:sortedList){
            if(tur.getLatest() != null) {
                RMCard testUnitFragment = null;
                FragmentDashboardCard fr = testUnitFragments.get("testUnit" + tur.testUnitId);
                // The card from an earlier callback for the same unit is removed in the same
                // transaction, so each unit shows one card.
                if (fr != null && fr instanceof FragmentDashboardCard) {
                    transaction.remove(fr);
                }
                testUnitFragment = new RMCard();
                testUnitFragment.setTestUnit(tur);

                transaction.add(R.id.layout_test_unit_cards, testUnitFragment, "testUnit" + tur.testUnitId);
                testUnitFragments.put("testUnit" + tur.testUnitId, testUnitFragment);
            }

            // Every examined entry counts, including those with no latest result, so the loop
            // stops after the fourth entry (index 4 > 3) and at most four cards are added.
            index++;
            if(index > 3) {
                break;
            }
        }

        transaction.commitAllowingStateLoss();
    }
}
