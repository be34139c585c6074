/*
 * Binds the fragment_view_flow layout, whose root is a ConstraintLayout holding nine required
 * views: a share TextView, a TabLayout with four TabItem entries, a LinearLayout inside a
 * ScrollView, and a SwipeRefreshLayout. Either inflate overload builds the tree and passes its
 * root to bind, or callers bind an existing tree. bind looks up each ID in a fixed order and
 * throws at the first one missing. When all are found, it builds the object through the private
 * constructor.
 */
package com.velsanor.athleteanalyzer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.tabs.TabItem;
import com.google.android.material.tabs.TabLayout;
import com.velsanor.athleteanalyzer.R;

/**
 * The Class FragmentViewFlowBinding.
 */
public final class FragmentViewFlowBinding implements ViewBinding {
    /**
     * Stored as ConstraintLayout because bind casts the root to that class; returned by getRoot.
     */
    private final ConstraintLayout rootView;

    /**
     * The edit text share.
     */
    @NonNull
    public final TextView editTextShare;

    /**
     * The flow tabs.
     */
    @NonNull
    public final TabLayout flowTabs;

    /**
     * The layout flow posts.
     */
    @NonNull
    public final LinearLayout layoutFlowPosts;

    /**
     * The scroll main.
     */
    @NonNull
    public final ScrollView scrollMain;

    /**
     * The swipe container.
     */
    @NonNull
    public final SwipeRefreshLayout swipeContainer;

    /**
     * The tab all.
     */
    @NonNull
    public final TabItem tabAll;

    /**
     * The tab competitions.
     */
    @NonNull
    public final TabItem tabCompetitions;

    /**
     * The tab posts.
     */
    @NonNull
    public final TabItem tabPosts;

    /**
     * The tab training.
     */
    @NonNull
    public final TabItem tabTraining;

    /**
     * Reached only from bind once every argument is known to be non-null.
     */
    private FragmentViewFlowBinding(@NonNull ConstraintLayout rootView, @NonNull TextView editTextShare,
                                    @NonNull TabLayout flowTabs, @NonNull LinearLayout layoutFlowPosts,
                                    @NonNull ScrollView scrollMain, @NonNull SwipeRefreshLayout swipeContainer,
                                    @NonNull TabItem tabAll, @NonNull TabItem tabCompetitions,
                                    @NonNull TabItem tabPosts, @NonNull TabItem tabTraining) {
        this.rootView = rootView;
        this.editTextShare = editTextShare;
        this.flowTabs = flowTabs;
        this.layoutFlowPosts = layoutFlowPosts;
        this.scrollMain = scrollMain;
        this.swipeContainer = swipeContainer;
        this.tabAll = tabAll;
        this.tabCompetitions = tabCompetitions;
        this.tabPosts = tabPosts;
        this.tabTraining = tabTraining;
    }

    /**
     * Narrows the View return type of ViewBinding.getRoot to ConstraintLayout.
     */
    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflate.
     *
     * @param inflater the inflater
     * @return the fragment view flow binding
     */
    @NonNull
    public static FragmentViewFlowBinding inflate(@NonNull LayoutInflater inflater) {
        // No container is given, so nothing is attached and no parent layout parameters apply.
        return inflate(inflater, null, false);
    }

    /**
     * Inflate.
     *
     * @param inflater the inflater
     * @param parent the parent
     * @param attachToParent the attach to parent
     * @return the fragment view flow binding
     */
    @NonNull
    public static FragmentViewFlowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                  boolean attachToParent) {
        // Inflates detached whatever attachToParent says, so the root view, not the parent, is
        // what bind receives. The parent only supplies layout parameters.
        View root = inflater.inflate(R.layout.fragment_view_flow, parent, false);
        // Calls addView on parent unchecked, so attachToParent true needs a non-null parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Bind.
     *
     * @param rootView the root view
     * @return the fragment view flow binding
     */
    @NonNull
    public static FragmentViewFlowBinding bind(@NonNull View rootView) {
        // Holds the ID under lookup. On a break it is the ID of the first missing view, because
        // later assignments are skipped.
        int id;
        // Lookups run in field order: editTextShare through tabTraining. If both tab_posts and
        // tab_training were missing, tab_posts would be the one reported, since it is checked
        // first.
        missingId: {
            id = R.id.edit_text_share;
            // findViewById searches the root and all its descendants and casts the result to
            // TextView, so a view with this ID but an unrelated class throws ClassCastException
            // rather than being treated as missing.
            TextView editTextShare = rootView.findViewById(id);
            if (editTextShare == null) {
                break missingId;
            }

            id = R.id.flow_tabs;
            TabLayout flowTabs = rootView.findViewById(id);
            if (flowTabs == null) {
                break missingId;
            }

            id = R.id.layout_flow_posts;
            LinearLayout layoutFlowPosts = rootView.findViewById(id);
            if (layoutFlowPosts == null) {
                break missingId;
            }

            id = R.id.scroll_main;
            ScrollView scrollMain = rootView.findViewById(id);
            if (scrollMain == null) {
                break missingId;
            }

            // This layout uses the snake_case ID swipe_container; the studio and video library
            // layouts use swipeContainer.
            id = R.id.swipe_container;
            SwipeRefreshLayout swipeContainer = rootView.findViewById(id);
            if (swipeContainer == null) {
                break missingId;
            }

            // All four TabItem lookups are required like any other view. Any one of them that
            // cannot be found by ID makes bind throw.
            id = R.id.tab_all;
            TabItem tabAll = rootView.findViewById(id);
            if (tabAll == null) {
                break missingId;
            }

            id = R.id.tab_competitions;
            TabItem tabCompetitions = rootView.findViewById(id);
            if (tabCompetitions == null) {
                break missingId;
            }

            id = R.id.tab_posts;
            TabItem tabPosts = rootView.findViewById(id);
            if (tabPosts == null) {
                break missingId;
            }

            id = R.id.tab_training;
            TabItem tabTraining = rootView.findViewById(id);
            if (tabTraining == null) {
                break missingId;
            }

            // Casting the root to ConstraintLayout throws ClassCastException if the layout's top
            // view is another class.
            return new FragmentViewFlowBinding((ConstraintLayout) rootView, editTextShare, flowTabs, layoutFlowPosts,
                    scrollMain, swipeContainer, tabAll, tabCompetitions, tabPosts, tabTraining);
        }
        // Converts the ID to its full resource name for the message. The NullPointerException
        // replaces a null return, which the @NonNull result does not allow.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
