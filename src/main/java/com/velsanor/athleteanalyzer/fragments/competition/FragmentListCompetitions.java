/*
 * Shows the selected athlete's competitions as a vertical list of image rows loaded from the data
 * service. The host must call setAthlete before the view is created, because onViewCreated starts
 * loadData, which reads selAthlete.userId. When the response arrives it replaces the competitions
 * list, and populateView rebuilds every row, showing the empty text when nothing came back.
 * Tapping a row hands that competition to NavigationManager.
 */
package com.velsanor.athleteanalyzer.fragments.competition;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.velsanor.athleteanalyzer.R;
import com.velsanor.athleteanalyzer.dal.DataResponse;
import com.velsanor.athleteanalyzer.dal.DataService;
import com.velsanor.athleteanalyzer.model.api.competition.ListCompetitionApiModel;
import com.velsanor.athleteanalyzer.model.api.user.UserApiModel;
import com.velsanor.athleteanalyzer.utils.NavigationManager;
import com.velsanor.athleteanalyzer.widget.factory.ViewFactory;

import java.util.LinkedList;
import java.util.List;

public class FragmentListCompetitions extends Fragment {

    TextView txt_empty;

    LinearLayout layout_competitions;

    UserApiModel selAthlete;
    boolean isCoach;

    /**
     * Starts empty and is replaced wholesale by the response list, so populateView renders exactly
     * what the last response held.
     */
    List<ListCompetitionApiModel> competitions = new LinkedList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list_competitions, null);

        layout_competitions = view.findViewById(R.id.layout_competitions);
        txt_empty = view.findViewById(R.id.txt_empty);
        // Hidden until populateView decides, so no empty message shows before data arrives.
        txt_empty.setVisibility(View.GONE);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadData();
    }

    private void loadData() {
        // Runs after onCreateView, so layout_competitions and txt_empty are already bound when the
        // callback calls populateView.
        DataService dataService = new DataService(getContext());
        dataService.listCompetitions(selAthlete.userId, false, new DataResponse<List<ListCompetitionApiModel>>() {
            @Override
            public void onResponse(List<ListCompetitionApiModel> response) {
                competitions = response;
                populateView();
            }
        });
    }

    private void populateView() {
        // Clearing first lets populateView run again on a new response without duplicating rows.
        layout_competitions.removeAllViews();

        if (competitions.isEmpty()) {
            txt_empty.setVisibility(View.VISIBLE);
        } else {
            txt_empty.setVisibility(View.GONE);
        }

        for (ListCompetitionApiModel c : competitions) {
            View view = getLayoutInflater().inflate(R.layout.item_image_row, null);

            ViewFactory.populateRow(view, c.imageUrl, c.name, c.dateText, c.summary, c.placement);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // c is the loop variable of this iteration, so each row opens its own
                    // competition.
                    NavigationManager.showViewCompetition(getActivity(), c);
                }
            });

            layout_competitions.addView(view);
        }
    }

    public void setAthlete(UserApiModel selectedAthlete, boolean coach) {
        selAthlete = selectedAthlete;
        isCoach = coach;
    }
}
