/*
 * Gives callers direct references to the views of the fragment_studio layout, so they need no ID
 * lookups of their own. An instance comes from one of two routes: an inflate overload builds the
 * view tree from the layout resource and passes its root to bind, or bind is called on a tree that
 * already exists. bind looks up twelve views by ID in a fixed order and stops at the first one it
 * cannot find. If all are found, it hands them and the root, cast to RelativeLayout, to the
 * private constructor. The resulting object never changes its references.
 */
package com.velsanor.athleteanalyzer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.velsanor.athleteanalyzer.R;
import com.velsanor.athleteanalyzer.widget.TextViewSemiBold;

/**
 * The Class FragmentStudioBinding.
 */
public final class FragmentStudioBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot; typed RelativeLayout because bind casts the
     * root to that class before storing it.
     */
    private final RelativeLayout rootView;

    /**
     * The btn athlete show intro.
     */
    @NonNull
    public final Button btnAthleteShowIntro;

    /**
     * The btn upload video.
     */
    @NonNull
    public final RelativeLayout btnUploadVideo;

    /**
     * The edt search video.
     */
    @NonNull
    public final EditText edtSearchVideo;

    /**
     * The img sort list.
     */
    @NonNull
    public final ImageView imgSortList;

    /**
     * The layout athlete not uploaded any videos.
     */
    @NonNull
    public final LinearLayout layoutAthleteNotUploadedAnyVideos;

    /**
     * The layout header.
     */
    @NonNull
    public final LinearLayout layoutHeader;

    /**
     * The layout uploading videos.
     */
    @NonNull
    public final LinearLayout layoutUploadingVideos;

    /**
     * The line.
     */
    @NonNull
    public final View line;

    /**
     * The list videos.
     */
    @NonNull
    public final SwipeMenuListView listVideos;

    /**
     * The swipe container.
     */
    @NonNull
    public final SwipeRefreshLayout swipeContainer;

    /**
     * The txt coach not uploaded any videos.
     */
    @NonNull
    public final TextView txtCoachNotUploadedAnyVideos;

    /**
     * The txt header.
     */
    @NonNull
    public final TextViewSemiBold txtHeader;

    private FragmentStudioBinding(@NonNull RelativeLayout rootView, @NonNull Button btnAthleteShowIntro,
                                  @NonNull RelativeLayout btnUploadVideo, @NonNull EditText edtSearchVideo,
                                  @NonNull ImageView imgSortList, @NonNull LinearLayout layoutAthleteNotUploadedAnyVideos,
                                  @NonNull LinearLayout layoutHeader, @NonNull LinearLayout layoutUploadingVideos,
                                  @NonNull View line, @NonNull SwipeMenuListView listVideos,
                                  @NonNull SwipeRefreshLayout swipeContainer,
                                  @NonNull TextView txtCoachNotUploadedAnyVideos, @NonNull TextViewSemiBold txtHeader) {
        this.rootView = rootView;
        this.btnAthleteShowIntro = btnAthleteShowIntro;
        this.btnUploadVideo = btnUploadVideo;
        this.edtSearchVideo = edtSearchVideo;
        this.imgSortList = imgSortList;
        this.layoutAthleteNotUploadedAnyVideos = layoutAthleteNotUploadedAnyVideos;
        this.layoutHeader = layoutHeader;
        this.layoutUploadingVideos = layoutUploadingVideos;
        this.line = line;
        this.listVideos = listVideos;
        this.swipeContainer = swipeContainer;
        this.txtCoachNotUploadedAnyVideos = txtCoachNotUploadedAnyVideos;
        this.txtHeader = txtHeader;
    }

    /**
     * Narrows ViewBinding's View return type to RelativeLayout, so callers can use layout-specific
     * methods without casting.
     */
    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflate.
     *
     * @param inflater the inflater
     * @return the fragment studio binding
     */
    @NonNull
    public static FragmentStudioBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no container layout parameters and is attached nowhere, so
        // the caller must add getRoot() to a hierarchy itself.
        return inflate(inflater, null, false);
    }

    /**
     * Inflate.
     *
     * @param inflater the inflater
     * @param parent the parent
     * @param attachToParent the attach to parent
     * @return the fragment studio binding
     */
    @NonNull
    public static FragmentStudioBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here; a given parent only lets the inflater build matching
        // layout parameters. Attaching is done below because inflating with attachToRoot true
        // would return the parent instead of the layout's own root, and bind would then run on the
        // wrong view.
        View root = inflater.inflate(R.layout.fragment_studio, parent, false);
        // A true attachToParent needs a non-null parent, since addView is called on it with no
        // check.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Bind.
     *
     * @param rootView the root view
     * @return the fragment studio binding
     */
    @NonNull
    public static FragmentStudioBinding bind(@NonNull View rootView) {
        // Set before every lookup, so when the block is left by break it still holds the ID of the
        // first view that was not found.
        int id;
        // Each failed lookup breaks to the error path after this block. For example, if
        // btn_upload_video is absent, id stays R.id.btn_upload_video, the later lookups are
        // skipped, and that name is reported.
        missingId: {
            id = R.id.btn_athlete_show_intro;
            // findViewById also matches the root itself, and its result is cast to the variable's
            // type, so a view with this ID but another class throws ClassCastException instead of
            // taking the missing-ID path.
            Button btnAthleteShowIntro = rootView.findViewById(id);
            if (btnAthleteShowIntro == null) {
                break missingId;
            }

            id = R.id.btn_upload_video;
            RelativeLayout btnUploadVideo = rootView.findViewById(id);
            if (btnUploadVideo == null) {
                break missingId;
            }

            id = R.id.edt_search_video;
            EditText edtSearchVideo = rootView.findViewById(id);
            if (edtSearchVideo == null) {
                break missingId;
            }

            id = R.id.img_sort_list;
            ImageView imgSortList = rootView.findViewById(id);
            if (imgSortList == null) {
                break missingId;
            }

            id = R.id.layout_athlete_not_uploaded_any_videos;
            LinearLayout layoutAthleteNotUploadedAnyVideos = rootView.findViewById(id);
            if (layoutAthleteNotUploadedAnyVideos == null) {
                break missingId;
            }

            id = R.id.layout_header;
            LinearLayout layoutHeader = rootView.findViewById(id);
            if (layoutHeader == null) {
                break missingId;
            }

            id = R.id.layout_uploading_videos;
            LinearLayout layoutUploadingVideos = rootView.findViewById(id);
            if (layoutUploadingVideos == null) {
                break missingId;
            }

            id = R.id.line;
            View line = rootView.findViewById(id);
            if (line == null) {
                break missingId;
            }

            id = R.id.list_videos;
            SwipeMenuListView listVideos = rootView.findViewById(id);
            if (listVideos == null) {
                break missingId;
            }

            // This layout's ID is the camelCase swipeContainer, while fragment_view_flow uses
            // swipe_container, so lookups copied between these classes need their IDs checked.
            id = R.id.swipeContainer;
            SwipeRefreshLayout swipeContainer = rootView.findViewById(id);
            if (swipeContainer == null) {
                break missingId;
            }

            id = R.id.txt_coach_not_uploaded_any_videos;
            TextView txtCoachNotUploadedAnyVideos = rootView.findViewById(id);
            if (txtCoachNotUploadedAnyVideos == null) {
                break missingId;
            }

            id = R.id.txt_header;
            TextViewSemiBold txtHeader = rootView.findViewById(id);
            if (txtHeader == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the tree's root is not a RelativeLayout, and
            // only after all twelve lookups have succeeded.
            return new FragmentStudioBinding((RelativeLayout) rootView, btnAthleteShowIntro, btnUploadVideo,
                    edtSearchVideo, imgSortList, layoutAthleteNotUploadedAnyVideos, layoutHeader,
                    layoutUploadingVideos, line, listVideos, swipeContainer, txtCoachNotUploadedAnyVideos,
                    txtHeader);
        }
        // Gives the ID in full package:type/entry form. The local may share the label's name
        // because Java keeps labels and variables in separate namespaces.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
