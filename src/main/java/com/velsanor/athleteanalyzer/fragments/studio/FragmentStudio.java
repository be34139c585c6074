/*
 * Lists one user's studio videos in a swipeable list that supports search, sorting, editing and
 * deleting, and shows an uploading banner driven by a NotificationCenter notification. setAthlete
 * and setIsCoach must be called before the view is created, because onCreateView, onViewCreated
 * and renderVideos read athleteId and isCoach. Every onResume, swipe, edit and delete calls
 * loadVideos, which asks DataService for the list and passes it to renderVideos. renderVideos then
 * sets the empty-state views and refills the StudioAdapter, on which search filtering and sorting
 * act.
 */
package com.velsanor.athleteanalyzer.fragments.studio;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.velsanor.athleteanalyzer.R;
import com.velsanor.athleteanalyzer.core.AppSession;
import com.velsanor.athleteanalyzer.core.NotificationCenter;
import com.velsanor.athleteanalyzer.dal.DataResponse;
import com.velsanor.athleteanalyzer.dal.DataService;
import com.velsanor.athleteanalyzer.dal.EmptyResponse;
import com.velsanor.athleteanalyzer.fragments.studio.utils.StudioAdapter;
import com.velsanor.athleteanalyzer.model.api.studio.StudioVideoApiModel;
import com.velsanor.athleteanalyzer.model.api.studio.StudioVideosApiModel;
import com.velsanor.athleteanalyzer.model.api.user.UserApiModel;
import com.velsanor.athleteanalyzer.utils.AppUtils;
import com.velsanor.athleteanalyzer.utils.IntroManager;
import com.velsanor.athleteanalyzer.utils.LocaleStr;
import com.velsanor.athleteanalyzer.utils.NavigationManager;
import com.velsanor.athleteanalyzer.videoupload.VideoUploadManager;

import java.util.ArrayList;
import java.util.Locale;

public class FragmentStudio extends Fragment {

    private SwipeMenuListView list_videos;
    /**
     * A value of 0 means unset, and onCreateView then replaces it with the current user's id;
     * setAthlete sets it from the athlete's userId.
     */
    private int athleteId = 0;
    private EditText edt_search_video;
    private ImageView img_sort_list;
    /**
     * This is the index of the chosen sort option (0 for latest first, 1 for A–Z), and it is
     * preselected the next time the dialog opens.
     */
    private int activeSort = 0;
    private SwipeRefreshLayout swipeLayout;
    private RelativeLayout btn_upload_video;
    private LinearLayout layout_header;
    private LinearLayout layout_athlete_not_uploaded_any_videos;
    private TextView txt_coach_not_uploaded_any_videos;
    /**
     * This flag can only become true, through setIsCoach; it hides the upload controls, skips the
     * automatic intro and picks the coach empty-state text.
     */
    private boolean isCoach = false;
    /**
     * renderVideos reads its name when a coach sees no videos, so a coach view needs setAthlete
     * before any load.
     */
    private UserApiModel athlete;
    private StudioVideosApiModel videos;
    private LinearLayout layout_uploading_videos;
    private Button btn_athlete_show_intro;
    /**
     * The Runnable is kept in a field so the exact instance that was registered can be
     * unregistered again.
     */
    private Runnable uploadStatus;
    public StudioAdapter studioAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_studio, null);

        if(athleteId == 0)
            athleteId = AppSession.getInstance().getCurrentUserId();

        txt_coach_not_uploaded_any_videos = view.findViewById(R.id.txt_coach_not_uploaded_any_videos);
        layout_athlete_not_uploaded_any_videos = view.findViewById(R.id.layout_athlete_not_uploaded_any_videos);

        btn_athlete_show_intro = view.findViewById(R.id.btn_athlete_show_intro);
        btn_athlete_show_intro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntroManager.showStudioIntro(getActivity(), true);
            }
        });

        layout_uploading_videos = view.findViewById(R.id.layout_uploading_videos);

        // The banner stays hidden until an "uploadServiceStatus" notification runs the Runnable
        // below.
        layout_uploading_videos.setVisibility(View.GONE);
        layout_uploading_videos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavigationManager.showUploadManager(getActivity());
            }
        });

        // When the view is created again, the previous Runnable, which holds the old banner view,
        // is unregistered first, so each fragment has at most one registration.
        if(uploadStatus != null)
            NotificationCenter.defaultCenter().removeFunctionForNotification("uploadServiceStatus", uploadStatus);

        uploadStatus = new Runnable() {

            @Override
            public void run() {
                // The banner follows the upload service's current state each time the notification
                // fires, and does not depend on the notification's contents.
                if(VideoUploadManager.getInstance(getContext()).isServiceUploading(getContext())){
                    layout_uploading_videos.setVisibility(View.VISIBLE);
                }else{
                    layout_uploading_videos.setVisibility(View.GONE);
                }
            }
        };

        NotificationCenter.defaultCenter().addFunctionForNotification("uploadServiceStatus", uploadStatus);

        btn_upload_video = view.findViewById(R.id.btn_upload_video);
        layout_header = view.findViewById(R.id.layout_header);

        // Coaches get neither the header nor the upload button, and no upload click handler is
        // attached for them.
        if(isCoach) {
            btn_upload_video.setVisibility(View.GONE);
            layout_header.setVisibility(View.GONE);
        }else{
            layout_header.setVisibility(View.VISIBLE);
            btn_upload_video.setVisibility(View.VISIBLE);
            btn_upload_video.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NavigationManager.showUploadManager(getActivity(), true, true);
                }
            });
        }
        list_videos = (SwipeMenuListView) view.findViewById(R.id.list_videos);
        list_videos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Only videos marked ready open, and they open as the flow post given by
                // flowPostId; a tap on any other item does nothing.
                StudioVideoApiModel video = (StudioVideoApiModel)adapterView.getAdapter().getItem(i);

                if(video.isReady)
                    NavigationManager.showSinglePost(getActivity(), video.flowPostId);

            }
        });

        swipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeContainer);
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                loadVideos();

                // Clearing the search text fires afterTextChanged, so the adapter is filtered with
                // an empty string.
                edt_search_video.setText("");
            }
        });

        studioAdapter = new StudioAdapter(getContext(), new ArrayList<StudioVideoApiModel>());

        list_videos.setAdapter(studioAdapter);
        list_videos.setSwipeDirection(SwipeMenuListView.DIRECTION_LEFT);
        // Two menu items are built in this order, and their indexes 0 (edit) and 1 (delete) are
        // what onMenuItemClick switches on.
        list_videos.setMenuCreator(new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem editItem = new SwipeMenuItem(
                        getContext());

                // The width is 90 dp, converted to pixels for the current screen density; the
                // delete item uses the same width.
                int dp = AppUtils.dp2px(getContext(), 90);
                editItem.setWidth(dp);
                editItem.setBackground(R.color.LightGreen);
                editItem.setIcon(R.drawable.ic_edit);
                menu.addMenuItem(editItem);

                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getContext());

                deleteItem.setWidth(AppUtils.dp2px(getContext(), 90));
                deleteItem.setBackground(R.color.LightRed);
                deleteItem.setIcon(R.drawable.ic_delete);
                menu.addMenuItem(deleteItem);
            }

        });

        list_videos.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                StudioVideoApiModel selectedVideo = (StudioVideoApiModel)list_videos.getAdapter().getItem(position);
                switch (index) {
                    case 0: {
                        showEditDialog(selectedVideo);
                    }
                    break;

                    case 1: {
                        showDeleteDialog(selectedVideo);
                    }
                    break;
                }

                return true;
            }
        });

        edt_search_video = (EditText) view.findViewById(R.id.edt_search_video);
        edt_search_video.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The query is lower-cased with the default locale before it goes to the adapter's
                // filter.
                studioAdapter.filter(edt_search_video.getText().toString().toLowerCase(Locale.getDefault()));
            }
        });

        img_sort_list = (ImageView) view.findViewById(R.id.img_sort_list);
        img_sort_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder sortList = new AlertDialog.Builder(getContext());

                sortList.setTitle(R.string.SortBy);
                // No listener is set on the choices, so the OK handler reads the choice from the
                // dialog list's checked position, and Cancel-free dismissal keeps the old sort.
                sortList.setSingleChoiceItems(new String[]{FragmentStudio.this.getString(R.string.LatestFirst), "A - Z"}, activeSort, null);
                sortList.setPositiveButton(R.string.Ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        ListView lw = ((AlertDialog) dialogInterface).getListView();
                        // Storing the position here makes the next sort dialog open with this
                        // option checked.
                        activeSort = lw.getCheckedItemPosition();

                        switch (activeSort) {
                            case 0: {
                                studioAdapter.sortByLatest();
                            }
                            break;
                            case 1: {
                                studioAdapter.sortByAz();
                            }
                            break;
                        }
                    }
                });

                AlertDialog dialog = sortList.create();
                dialog.show();
            }
        });

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Non-coaches get the intro automatically with false, while the intro button passes true.
        if(!isCoach){
            IntroManager.showStudioIntro(getActivity(), false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // This undoes the registration made in onCreateView, using the instance kept in
        // uploadStatus.
        NotificationCenter.defaultCenter().removeFunctionForNotification("uploadServiceStatus", uploadStatus);
    }

    /**
     * This sets both the id used by loadVideos and the model whose name renderVideos shows.
     */
    public void setAthlete(UserApiModel athlete){
        this.athleteId = athlete.userId;
        this.athlete = athlete;

    }

    private void showEditDialog(final StudioVideoApiModel selectedVideo) {
        AlertDialog.Builder alert = new AlertDialog.Builder(getContext(), R.style.AppDialogTheme);
        alert.setTitle(R.string.Edit);
        View custom_w = getLayoutInflater().inflate(R.layout.dialog_edit_studio_video, null);
        alert.setView(custom_w);

        final EditText editTextTitle = (EditText) custom_w.findViewById(R.id.edit_studio_title);
        editTextTitle.setText(selectedVideo.title);

        final EditText editTextDescription = (EditText) custom_w.findViewById(R.id.edit_studio_description);
        editTextDescription.setText(selectedVideo.description);

        alert.setPositiveButton(R.string.Save, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String title = editTextTitle.getText().toString();
                //an empty title is not saved
                if(title.length() <= 0 || title.isEmpty()){
                    return;
                }

                DataService dataService = new DataService(getContext());

                dataService.editStudioVideo(selectedVideo.id, title, editTextDescription.getText().toString(), new DataResponse<StudioVideoApiModel>() {
                    @Override
                    public void onResponse(StudioVideoApiModel models) {
                        // A successful save reloads the whole list from the server, and a failure
                        // is ignored, so the old values stay on screen.
                        FragmentStudio.this.loadVideos();
                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                });
            }
        });
        alert.setNegativeButton(R.string.Cancel, null);
        alert.create().show();
    }

    private void showDeleteDialog(final StudioVideoApiModel selectedVideo) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
        dialog.setTitle(LocaleStr.get(getContext().getString(R.string.ConfirmDeleteEntityWithName), selectedVideo.title));
        dialog.setIcon(R.drawable.ic_option_delete);

        final String[] options = {getContext().getString(R.string.DeleteVideoFileAsWell)};
        // The dialog writes each toggle back into this array, so the Yes handler reads the current
        // choice at index 0, which starts checked.
        final boolean[] checkedItems = {true};
        dialog.setMultiChoiceItems(options, checkedItems, new DialogInterface.OnMultiChoiceClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which, boolean isChecked) {

            }
        });
        dialog.setPositiveButton(R.string.Yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                boolean deleteFile = checkedItems[0];

                DataService dataService = new DataService(getContext());

                dataService.deleteStudioVideo(selectedVideo.id, deleteFile, new EmptyResponse() {

                    @Override
                    public void onResponse() {
                        // The list is reloaded only on success, so a failed delete leaves the
                        // video shown.
                        FragmentStudio.this.loadVideos();
                    }
                });
            }
        });
        dialog.setNegativeButton(R.string.No, null);
        dialog.create().show();
    }

    @Override
    public void onResume() {
        super.onResume();
        loadVideos();
    }

    private void loadVideos(){
        // The spinner is stopped when the request starts, not when the response arrives.
        swipeLayout.setRefreshing(false);

        DataService dataService = new DataService(getActivity());

        dataService.listStudioVideos(athleteId, videos -> FragmentStudio.this.renderVideos(videos));

    }

    private void renderVideos(StudioVideosApiModel videos){
        // The model is stored before the context check, so it is kept even when the fragment is
        // detached and no views are touched.
        this.videos = videos;

        if(getContext() == null)
            return;

        // With no videos, only the message for the current role is shown; with videos, both
        // messages are hidden.
        if(!videos.hasVideos){
            //athlete not uploaded videos
            if(isCoach){
                txt_coach_not_uploaded_any_videos.setVisibility(View.VISIBLE);
                txt_coach_not_uploaded_any_videos.setText(LocaleStr.get(getContext(), R.string.HasNotUploadedAnyVideo, athlete.name));
            }else{
                layout_athlete_not_uploaded_any_videos.setVisibility(View.VISIBLE);
            }

        }else{
            txt_coach_not_uploaded_any_videos.setVisibility(View.GONE);
            layout_athlete_not_uploaded_any_videos.setVisibility(View.GONE);
        }

        // The adapter is cleared first, so each load replaces the list instead of appending to it.
        studioAdapter.clear();
        studioAdapter.addVideos(this.videos.allVideos);

    }

    /**
     * There is no way to clear the flag, so it has to be set before the view is built.
     */
    public void setIsCoach(){
        this.isCoach = true;
    }

}
