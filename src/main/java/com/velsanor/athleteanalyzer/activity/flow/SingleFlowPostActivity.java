/*
 * Shows one feed post in a FragmentFlowPost. The post comes either as JSON in the intent or as an
 * id that is fetched. Once the post is shown, its notifications are closed through
 * FlowDataService. The fragment is given the activity's scroll view, through a comment-click
 * callback, and its fullscreen player views.
 */
package com.velsanor.athleteanalyzer.activity.flow;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.gson.Gson;
import com.velsanor.athleteanalyzer.MainActivity;
import com.velsanor.athleteanalyzer.R;
import com.velsanor.athleteanalyzer.dal.FlowDataService;
import com.velsanor.athleteanalyzer.fragments.flow.FragmentFlowPost;
import com.velsanor.athleteanalyzer.model.api.flow.FlowPostApiModel;
import com.velsanor.athleteanalyzer.utils.PrefUtils;
import com.velsanor.athleteanalyzer.utils.ViewUtils;

public class SingleFlowPostActivity extends AppCompatActivity {

    public static  final String PARAM_POST_ID = "param_post_id";
    public static  final String PARAM_POST = "param_post_model";

View layout_post_container;
    ScrollView main_scroll;
    private int postId;
    private Context context;
    private FlowPostApiModel post;
    StyledPlayerView player_view_fullscreen_exo;
    View layout_fullscreen;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // No saved state is restored: FragmentFlowPost has no no-argument constructor, so the post
        // fragment is added again below.
        super.onCreate(null);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        setContentView(R.layout.activity_single_flow_post);
        layout_post_container = findViewById(R.id.layout_post_container);
        main_scroll =findViewById(R.id.main_scroll);

        player_view_fullscreen_exo = findViewById(R.id.player_view_fullscreen_exo);
        layout_fullscreen = findViewById(R.id.layout_fullscreen);

        // A JSON post takes priority; the id extra is read only when no JSON is present.
        String json = getIntent().getStringExtra(PARAM_POST);
        if(json != null) {
           post = new Gson().fromJson(json,FlowPostApiModel.class);
           populateView(post);
            // The post is shown and its notifications are closed in the same step, with no network
            // fetch.
            new FlowDataService(this).closeNotifications(post.id);


        }else {

            // A missing id gives 0, and any id of 0 or below skips the fetch, leaving the
            // container empty.
            postId = getIntent().getIntExtra(PARAM_POST_ID, 0);

            if( postId >0) {

                new FlowDataService(this).getPost(postId,  response -> {
                    // The fetch can answer after the activity has been destroyed; returning here
                    // avoids adding a fragment and closing notifications for a screen that is
                    // gone.
                    if (this.isDestroyed()) {
                        return;
                    }
                    populateView(response);
                    new FlowDataService(this).closeNotifications(postId);


                });
            }
        }

        // `context` is set here, after the fetch is started, and is read by onBackPressed.
        context = this;
        PrefUtils.initPreference(this.context);
        ((LinearLayout) findViewById(R.id.btn_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void populateView(FlowPostApiModel post) {
        // Checked again because the JSON path calls this directly, not through the fetch callback.
        if (!this.isDestroyed()) {
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            FragmentTransaction ft = supportFragmentManager.beginTransaction();


            FragmentFlowPost fragment = new FragmentFlowPost(post,true);
            // The tag is "post" plus the id, e.g. "post42" for post 42.
            ft.add(R.id.layout_post_container, fragment, "post" + post.id);

            fragment.setOnCommentClickedCallback(new FragmentFlowPost.CommentClicked() {
                @Override
                public void onCommentClicked(View post) {
                    // Scrolls the page so the view the fragment passes back comes into sight.
                    ViewUtils.scrollToView(main_scroll,post);
                }
            });
fragment.setFullscreenView(player_view_fullscreen_exo,layout_fullscreen);

            // Allowing state loss lets a late fetch response commit after state has been saved
            // without throwing. Executing pending transactions applies the add at once.
            ft.commitAllowingStateLoss();
            supportFragmentManager.executePendingTransactions();
        }
    }

    @Override
    public void onBackPressed() {
        // Same back handling as when sharing: with no activity below this one in the task,
        // MainActivity is opened first.
        if(isTaskRoot()){
            Intent intent = new Intent(context, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
        super.onBackPressed();
    }
}
