/*
 * Binds the fragment_video_library layout: it keeps a RelativeLayout root plus eight child views,
 * one of them an AdView from Google Mobile Ads. The inflate overloads turn the layout into a view
 * tree and delegate to bind. bind runs the ID lookups one after another, stops at the first view
 * not found, and otherwise builds the object through the private constructor. The same bind can
 * wrap a tree inflated elsewhere, as long as it holds every required ID.
 */
package com.velsanor.athleteanalyzer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.google.android.gms.ads.AdView;
import com.velsanor.athleteanalyzer.R;

/**
 * The Class FragmentVideoLibraryBinding.
 */
public final class FragmentVideoLibraryBinding implements ViewBinding {
    /**
     * Root of the bound tree, returned by getRoot; stored as RelativeLayout because bind casts to
     * that class.
     */
    private final RelativeLayout rootView;

    /**
     * The ad view.
     */
    @NonNull
    public final AdView adView;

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
     * The img back btn.
     */
    @NonNull
    public final ImageView imgBackBtn;

    /**
     * The layout header.
     */
    @NonNull
    public final LinearLayout layoutHeader;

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
     * Only bind calls this, after every lookup has returned non-null.
     */
    private FragmentVideoLibraryBinding(@NonNull RelativeLayout rootView, @NonNull AdView adView,
                                        @NonNull RelativeLayout btnUploadVideo,
                                        @NonNull EditText edtSearchVideo, @NonNull ImageView imgBackBtn,
                                        @NonNull LinearLayout layoutHeader, @NonNull View line,
                                        @NonNull SwipeMenuListView listVideos,
                                        @NonNull SwipeRefreshLayout swipeContainer) {
        this.rootView = rootView;
        this.adView = adView;
        this.btnUploadVideo = btnUploadVideo;
        this.edtSearchVideo = edtSearchVideo;
        this.imgBackBtn = imgBackBtn;
        this.layoutHeader = layoutHeader;
        this.line = line;
        this.listVideos = listVideos;
        this.swipeContainer = swipeContainer;
    }

    /**
     * Covariant override of ViewBinding.getRoot, so callers get the RelativeLayout without a cast.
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
     * @return the fragment video library binding
     */
    @NonNull
    public static FragmentVideoLibraryBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a container, so the caller must attach getRoot() to a hierarchy itself.
        return inflate(inflater, null, false);
    }

    /**
     * Inflate.
     *
     * @param inflater the inflater
     * @param parent the parent
     * @param attachToParent the attach to parent
     * @return the fragment video library binding
     */
    @NonNull
    public static FragmentVideoLibraryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                      boolean attachToParent) {
        // The parent, if given, is used only to resolve layout parameters. Attaching is done on
        // the next line so that the value passed to bind is the layout's own root and not the
        // parent.
        View root = inflater.inflate(R.layout.fragment_video_library, parent, false);
        // Requires a non-null parent whenever attachToParent is true, because addView is called on
        // it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Bind.
     *
     * @param rootView the root view
     * @return the fragment video library binding
     */
    @NonNull
    public static FragmentVideoLibraryBinding bind(@NonNull View rootView) {
        // Updated before each findViewById, so after a break it names the first missing view.
        int id;
        // Control reaches the return inside this block only when all eight lookups succeed; any
        // null breaks out to the exception below.
        missingId: {
            id = R.id.adView;
            // The returned view is cast to AdView, so a view with this ID but of another class
            // throws ClassCastException rather than being reported as missing.
            AdView adView = rootView.findViewById(id);
            if (adView == null) {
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

            id = R.id.img_back_btn;
            ImageView imgBackBtn = rootView.findViewById(id);
            if (imgBackBtn == null) {
                break missingId;
            }

            id = R.id.layout_header;
            LinearLayout layoutHeader = rootView.findViewById(id);
            if (layoutHeader == null) {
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

            // Uses the ID swipeContainer, the same as fragment_studio and unlike
            // fragment_view_flow's swipe_container.
            id = R.id.swipeContainer;
            SwipeRefreshLayout swipeContainer = rootView.findViewById(id);
            if (swipeContainer == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a RelativeLayout, even when every child
            // was found.
            return new FragmentVideoLibraryBinding((RelativeLayout) rootView, adView, btnUploadVideo, edtSearchVideo,
                    imgBackBtn, layoutHeader, line, listVideos, swipeContainer);
        }
        // Turns the numeric ID into its package:type/entry name. The exception takes the place of
        // a null return, keeping the @NonNull contract.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
