/*
 * Shows one competition: header fields come from a JSON list model passed in the launching intent,
 * then the full competition is fetched on every resume to fill the comment count, image and match
 * rows. The `competition` field is empty until that fetch answers. The comments button reads it,
 * so it does nothing before the first response. Each match row and the comments button open a post
 * through NavigationManager.
 */
package com.velsanor.athleteanalyzer.activity.competition;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.velsanor.athleteanalyzer.R;
import com.velsanor.athleteanalyzer.dal.DataResponse;
import com.velsanor.athleteanalyzer.dal.DataService;
import com.velsanor.athleteanalyzer.model.api.competition.ListCompetitionApiModel;
import com.velsanor.athleteanalyzer.model.api.competition.ViewCompetitionApiModel;
import com.velsanor.athleteanalyzer.model.api.flow.FlowPostApiModel;
import com.velsanor.athleteanalyzer.utils.ImageUtils;
import com.velsanor.athleteanalyzer.utils.NavigationManager;
import com.velsanor.athleteanalyzer.widget.factory.ViewFactory;

public class ViewCompetitionActivity extends AppCompatActivity {

    public static final String PARAM_COMPETITION = "PARAM_COMPETITION";

    LinearLayout layout_top,layout_match_list;
    TextView txt_date,txt_activity_name,txt_summary;
    ImageView img_image;
    Button btn_competition_comments;
    ListCompetitionApiModel listCompetition;
    ViewCompetitionApiModel competition;
    Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_competition);
        activity = this;

        // Gson returns null for a missing extra, and the activity then finishes before any view is
        // looked up or loadData runs.
        listCompetition  = new Gson().fromJson(getIntent().getStringExtra(PARAM_COMPETITION), ListCompetitionApiModel.class);
        if(listCompetition == null){
            finish();
            return;
        }
        txt_activity_name = findViewById(R.id.txt_activity_name);
        layout_top = findViewById(R.id.layout_top);
        layout_match_list = findViewById(R.id.layout_match_list);
        txt_activity_name.setText(listCompetition.name);
        // Tapping the top area closes the screen.
        layout_top.setOnClickListener(v -> finish());
        txt_date = findViewById(R.id.txt_date);
        txt_summary = findViewById(R.id.txt_summary);
        img_image = findViewById(R.id.img_image);
        txt_date.setText(listCompetition.dateText);
        txt_summary.setText(listCompetition.summary);
        btn_competition_comments = findViewById(R.id.btn_competition_comments);
        // Taps before the first response are ignored because `competition` is still null.
        btn_competition_comments.setOnClickListener( c -> { if(competition != null) NavigationManager.showSinglePost(this.activity,competition.competitionPost); });


    }

    @Override
    protected void onResume() {
        super.onResume();
        // The fetch repeats on each resume, so comment counts are fetched again after returning
        // from a post opened here.
        loadData();
    }

    private void loadData() {

        new DataService(this).getViewCompetitions(listCompetition.id, listCompetition.sport, false, new DataResponse<ViewCompetitionApiModel>() {
            @Override
            public void onResponse(ViewCompetitionApiModel response) {
                // The response is kept in the field the comments button reads, before the views
                // are filled from it.
                competition = response;
                populateView(response);
            }
        });




    }

    private void populateView(ViewCompetitionApiModel competition) {
        btn_competition_comments.setText(getResources().getString(R.string.Comments) + " (" + competition.competitionPost.comments.size() + ")");

        // Old rows are cleared first because this runs after every fetch; without it each resume
        // would append a second copy of the match list.
        layout_match_list.removeAllViews();
        // With no image URL the ImageView keeps whatever it showed before.
        if(competition.competitionPost.imageUrl != null) {
            ImageUtils.showWebImage(competition.competitionPost.imageUrl, img_image);
        }

        for(FlowPostApiModel matchPost: competition.matchPosts ){
            View view = getLayoutInflater().inflate(R.layout.item_image_row,null);
            // The row's third text is the label plus the count, e.g. "Comments: 4" for a post with
            // four comments.
            ViewFactory.populateRow(view,  matchPost.thumbnail,  matchPost.title,  getResources().getString(R.string.Comments) + ": " + matchPost.comments.size(), null, null);
            // Each row captures its own matchPost, so a tap opens that row's post.
            view.setOnClickListener( c -> NavigationManager.showSinglePost(this.activity,matchPost));



            layout_match_list.addView(view);
        }

    }
}
