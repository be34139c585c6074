/*
 * Shows a feed of flow posts, each drawn by its own FragmentFlowPost added into layout_flow_posts,
 * with tab filters, pull-to-refresh and paging on scroll. loadData fetches the first page for the
 * current athleteId and filter, and loadMoreData fetches the next page from the cursor that
 * populateView records from the last post it added. reloadData removes every post fragment and
 * view and then calls loadData, and it runs on tab change, swipe, return from sharing and post
 * deletion. Both loaders pass results through populateView, which builds one fragment transaction
 * per response.
 */
package com.velsanor.athleteanalyzer.fragments.flow;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.tabs.TabLayout;
import com.velsanor.athleteanalyzer.R;
import com.velsanor.athleteanalyzer.activity.flow.ShareFlowPostActivity;
import com.velsanor.athleteanalyzer.dal.DataResponse;
import com.velsanor.athleteanalyzer.dal.FlowDataService;
import com.velsanor.athleteanalyzer.fragments.BaseFragment;
import com.velsanor.athleteanalyzer.model.api.constants.Sport;
import com.velsanor.athleteanalyzer.model.api.flow.FlowPostApiModel;
import com.velsanor.athleteanalyzer.utils.ViewUtils;

import java.util.HashMap;

public class FragmentViewFlow extends BaseFragment {

    /**
     * Keyed by "post" + id. It is cleared on reload; between reloads a post that comes back again
     * replaces its earlier fragment.
     */
    HashMap<String, FragmentFlowPost> postFragments = new HashMap<>();
    LinearLayout layout_flow_posts;
    ScrollView scroll_main;
    TextView edit_text_share;
    SwipeRefreshLayout swipe_container;
    TabLayout flow_tabs;

    /**
     * Guards loadMoreData only. loadData clears it, so a page request that a reload drops does not
     * block paging.
     */
    boolean isLoading = false;
    /**
     * Bumped by every first-page request; responses from an older request are ignored.
     */
    int loadGeneration = 0;
    /**
     * Together with lastDate, this is the paging cursor sent by loadMoreData; populateView
     * overwrites both with the last post of each non-empty response.
     */
    int lastId = 0;
    long lastDate = 0;
    /**
     * The value sent to ListFlow for the selected tab; -1 is the start value and the value for tab
     * 0.
     */
    int filter = -1;
    /**
     * Sent to both ListFlow calls; any value above -1 also hides the share field.
     */
    int athleteId = -1;
    /**
     * Set when the share screen is opened, so that onResume reloads the feed once the user comes
     * back, then clears it.
     */
    boolean refreshOnResume = false;

    public FragmentViewFlow() {
    }

    /**
     * Restricts the feed to one athlete; the no-argument constructor keeps athleteId at -1.
     */
    public FragmentViewFlow(int athleteId) {
        this.athleteId = athleteId;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_view_flow, null);
        layout_flow_posts = view.findViewById(R.id.layout_flow_posts);
        scroll_main = view.findViewById(R.id.scroll_main);
        swipe_container = view.findViewById(R.id.swipe_container);

        edit_text_share = view.findViewById(R.id.edit_text_share);
        edit_text_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshOnResume = true;
                startActivityForResult(new Intent(getActivity(), ShareFlowPostActivity.class), -1);
            }
        });

        //hide "Share" button when athleteId is passed
        if(athleteId > -1){
            edit_text_share.setVisibility(View.GONE);
        }

        flow_tabs = view.findViewById(R.id.flow_tabs);
        flow_tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab positions map to filters 0→-1, 1→2, 2→1, 3→0, and any other position leaves
                // filter unchanged before the reload.
                switch(tab.getPosition()){
                    case 0:
                        filter = -1;
                        break;

                    case 1:
                        filter = 2;
                        break;

                    case 2:
                        filter = 1;
                        break;

                    case 3:
                        filter = 0;
                        break;

                }

                reloadData();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        //hide the fourth tab for sport 100
        if(appSession.getCurrentUser().sport == Sport.PERSONAL_TRAINING){
            // Once this tab is removed, no tab can set filter to 0.
            flow_tabs.removeTabAt(3);
        }

        scroll_main.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Loads more when the content bottom is within 300 px of the visible bottom; for
                // example, a bottom of 2000, a height of 1200 and scrollY 520 give 1700 <= 1720,
                // so it loads.
                if(scroll_main.getChildAt(0).getBottom() - 300 <= scroll_main.getHeight() + scroll_main.getScrollY()){
                    loadMoreData();
                }
            }
        });

        swipe_container.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reloadData();
            }
        });

        // The first page is requested on each view creation.
        loadData();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        if(refreshOnResume){
            reloadData();

            refreshOnResume = false;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result reloads the feed, whatever the request or result code.
        reloadData();
    }

    /**
     * Views, fragments and the key map are all cleared before loadData, so the new first page
     * starts from an empty list.
     */
    protected void reloadData() {
        swipe_container.setRefreshing(true);
        layout_flow_posts.removeAllViews();
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        for(FragmentFlowPost fragment : postFragments.values()){
            ft.remove(fragment);
        }
        // This allows the removal to commit even after state is saved, for example when a
        // post-deleted callback arrives late.
        ft.commitAllowingStateLoss();
        postFragments.clear();
        loadData();
    }

    private void loadData(){
        // Incrementing here makes any pending first-page or paging response stale, because each
        // one compares its captured generation with the field.
        final int generation = ++loadGeneration;
        isLoading = false;
        FlowDataService flowDataService = new FlowDataService(getContext());

        flowDataService.ListFlow(athleteId, filter, new DataResponse<FlowPostApiModel[]>() {
            @Override
            public void onResponse(FlowPostApiModel[] response) {
                // A stale response leaves the spinner running and is left for the newer request to
                // clear.
                if(generation != loadGeneration)
                    return;
                FragmentViewFlow.this.populateView(response);
                swipe_container.setRefreshing(false);
            }
        });
    }

    private void loadMoreData(){
        if(!isLoading) {
            isLoading = true;

            swipe_container.setRefreshing(true);

            // The current generation is captured without incrementing it, so a later reload
            // invalidates this page but a page request does not invalidate the first page.
            final int generation = loadGeneration;
            FlowDataService flowDataService = new FlowDataService(getContext());

            flowDataService.ListFlow(athleteId, filter, lastDate, lastId, new DataResponse<FlowPostApiModel[]>() {
                @Override
                public void onResponse(FlowPostApiModel[] response) {
                    if(generation != loadGeneration)
                        return;
                    FragmentViewFlow.this.populateView(response);
                    isLoading = false;
                    swipe_container.setRefreshing(false);
                }
            });
        }
    }

    private void populateView(FlowPostApiModel[] posts){
        // A response that arrives while the fragment is not resumed is dropped, but the callers
        // still stop the spinner and release isLoading.
        if(!isResumed())
            return;

        FragmentTransaction ft = getFragmentManager().beginTransaction();
        for(FlowPostApiModel postModel : posts){
            // When the same id is already shown, its old fragment is removed in this same
            // transaction before the replacement is added under the same tag.
            FragmentFlowPost fragmentToRemove = postFragments.get("post" + postModel.id);
            if(fragmentToRemove != null){
                ft.remove(fragmentToRemove);
            }

            FragmentFlowPost fragmentFlowPost = new FragmentFlowPost(postModel, false);
            ft.add(R.id.layout_flow_posts, fragmentFlowPost, "post" + postModel.id);
            postFragments.put("post" + postModel.id, fragmentFlowPost);
            fragmentFlowPost.setOnCommentClickedCallback(new FragmentFlowPost.CommentClicked() {
                @Override
                public void onCommentClicked(View view) {
                    ViewUtils.scrollToView(scroll_main, view);
                }
            });

            fragmentFlowPost.setOnPostCallbacks(new FragmentFlowPost.PostCallbacks() {

                @Override
                public void onPostDeleted() {
                    reloadData();
                }
            });

            // After the loop, the cursor holds the id and modified time of the array's last
            // element; an empty array leaves it unchanged.
            lastId = postModel.id;
            lastDate = postModel.modified;
        }

        ft.commit();
    }
}
