/*
 * Drives a video-list screen inside a given view. It binds a pull-to-refresh container, a
 * swipe-to-delete list, a search box and an upload button, then loads the list before the
 * constructor returns. Every load goes through DataService, scoped to one athlete when athleteId
 * is positive and unscoped otherwise. Each reply passes through renderVideos into listVideos and
 * the adapter. Tapping a playable item fetches its stream URLs and opens the player; swiping
 * reveals a delete action that asks for confirmation, deletes, then reloads. chooseVideoDialog
 * offers gallery or camera and sends the result back to the host activity under one of two request
 * codes.
 */
package com.velsanor.athleteanalyzer.fragments.video;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.erikagtierrez.multiple_media_picker.Gallery;
import com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype;
import com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder;
import com.google.gson.Gson;
import com.velsanor.athleteanalyzer.R;
import com.velsanor.athleteanalyzer.activity.VideoPlayActivity;
import com.velsanor.athleteanalyzer.adapter.VideoLibraryAdapter;
import com.velsanor.athleteanalyzer.api.AthleteAnalyzerApi;
import com.velsanor.athleteanalyzer.core.AppSession;
import com.velsanor.athleteanalyzer.dal.DataResponse;
import com.velsanor.athleteanalyzer.dal.DataService;
import com.velsanor.athleteanalyzer.dal.EmptyResponse;
import com.velsanor.athleteanalyzer.model.api.user.UserApiModel;
import com.velsanor.athleteanalyzer.model.api.video.ListVideoApiModel;
import com.velsanor.athleteanalyzer.model.api.video.VideoUrlsApiModel;
import com.velsanor.athleteanalyzer.utils.AppUtils;
import com.velsanor.athleteanalyzer.utils.MessageUtils;
import com.velsanor.athleteanalyzer.utils.NavigationManager;
import com.velsanor.athleteanalyzer.utils.PermissionUtils;
import com.velsanor.athleteanalyzer.utils.PrefUtils;
import com.velsanor.athleteanalyzer.widget.CustomProgressDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class VideoLibrary {


    /**
     * Backing data for the list; renderVideos refills it in place, so the object handed to the
     * adapter at construction stays the same.
     */
    public List<ListVideoApiModel> listVideos;
    View view;
    Context context;
    Activity activity;
    /**
     * 0, which the three-argument constructor passes, means no athlete filter; any positive value
     * scopes loadVideos to that athlete.
     */
    int athleteId;
    public SwipeRefreshLayout swipeLayout;
    public RelativeLayout btn_upload_video;
    public EditText edt_search_video;
    public ArrayList<String> listPermissions;
    public UserApiModel user;
    public SwipeMenuListView list_videos;
    public VideoLibraryAdapter videoListAdapter;
    /**
     * Request codes passed to startActivityForResult; the host activity's onActivityResult has to
     * compare against these two values to tell a camera capture from a gallery pick.
     */
    public int VIDEO_FROM_CAMERA = 2402;
    public int VIDEO_FROM_GALLERY = 2403;

    public VideoLibrary(View view, Context context, Activity activity)
    {
        // Delegates with athleteId 0, so this form lists videos without an athlete scope.
        this(view, context, activity, 0);
    }
    public VideoLibrary(View view, Context context, Activity activity, int athleteId) {
        this.athleteId = athleteId;
        this.view = view;
        this.context = context;
        this.activity = activity;

        // Read once at construction; a later change of session user is not seen by this instance.
        this.user = AppSession.getInstance(context).getCurrentUser();
        PrefUtils.initPreference(activity);

        // Storage read/write and camera permissions, kept in one list so they can be checked as a
        // group.
        listPermissions = new ArrayList<String>();
        listPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        listPermissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        listPermissions.add(Manifest.permission.CAMERA);

        swipeLayout = view.findViewById(R.id.swipeContainer);
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull reloads with the same athlete scope as the first load.
                loadVideos();
            }
        });

        listVideos = new ArrayList<>();
        list_videos = (SwipeMenuListView) view.findViewById(R.id.list_videos);
        // The adapter is built over listVideos before any data arrives, so the list starts empty
        // until the first reply.
        videoListAdapter = new VideoLibraryAdapter(activity, listVideos);
        list_videos.setAdapter(videoListAdapter);

        list_videos.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, final View view,
                                    final int position, long id) {

                // play
                ListVideoApiModel item = (ListVideoApiModel) parent.getAdapter().getItem(position);
                // Only items whose status equals 1 are played; a tap on an item with any other
                // status does nothing.
                if (item.status == 1) {
                    new DataService(activity).getVideoUrls(item.id, new DataResponse<VideoUrlsApiModel>() {
                        @Override
                        public void onResponse(VideoUrlsApiModel response) {
                            Intent intent = new Intent(activity, VideoPlayActivity.class);
                            // The whole URL response is serialized with Gson and passed as a
                            // string extra under paramVideoUrls, so VideoPlayActivity must parse
                            // it back into the same model.
                            intent.putExtra("paramVideoUrls", new Gson().toJson(response));
                            context.startActivity(intent);
                        }
                    });
                }
            }
        });

        // Left swipe only; the creator below adds exactly one menu item, the delete button.
        list_videos.setSwipeDirection(SwipeMenuListView.DIRECTION_LEFT);
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        context);
                // 90dp converted to pixels for the current screen density.
                deleteItem.setWidth(AppUtils.dp2px(context, 90));
                deleteItem.setBackground(R.color.LightRed);
                deleteItem.setIcon(R.drawable.ic_delete);
                menu.addMenuItem(deleteItem);
            }
        };
        list_videos.setMenuCreator(creator);

        list_videos.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(final int position, SwipeMenu menu, int index) {

                // The menu index is not checked because the menu holds only the delete item; the
                // video is looked up by list position.
                final ListVideoApiModel selectedVideo = (ListVideoApiModel) list_videos.getAdapter().getItem(position);

                new AlertDialog.Builder(context)
                        .setTitle(context.getString(R.string.Delete) +" - " +selectedVideo.name)
                        .setMessage(R.string.ConfirmDeleteGeneral)
                        .setIcon(R.drawable.ic_option_delete)
                        .setPositiveButton(R.string.Yes, new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int whichButton) {

                                // The list reloads only after the server confirms the delete;
                                // choosing No closes the dialog and leaves the list untouched.
                                new DataService(context).deleteVideo(selectedVideo.id, new EmptyResponse() {
                                    @Override
                                    public void onResponse() {
                                        loadVideos();
                                    }
                                });
                            }
                        })
                        .setNegativeButton(android.R.string.no, null).show();

                return true;
            }
        });

        edt_search_video = (EditText) view.findViewById(R.id.edt_search_video);
        edt_search_video.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable arg0) {
                // Runs on every edit and lowercases the query with the device locale; clearing the
                // field passes an empty string to the adapter's filter like any other query.
                videoListAdapter.filter(edt_search_video.getText().toString().toLowerCase(Locale.getDefault()));
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {

            }

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {

            }
        });

        btn_upload_video = (RelativeLayout) view.findViewById(R.id.btn_upload_video);
        // The shared clickIt listener dispatches on view id, so only this button's id triggers the
        // upload manager.
        btn_upload_video.setOnClickListener(clickIt);

        // Called last, after the adapter and listeners are in place, so the first reply has a list
        // to render into.
        loadVideos();
    }

    private View.OnClickListener clickIt = new View.OnClickListener() {

        public void onClick(View v) {
            if (v.getId() == R.id.btn_upload_video) {
                NavigationManager.showUploadManager(activity, true);
            }
        }
    };

    private class AsyncGetVideoLibraryStatus extends AsyncTask<String, Void, String> {

        private CustomProgressDialog dialog = new CustomProgressDialog(activity);

        private AsyncGetVideoLibraryStatus() {
            this.dialog.show();
        }

        protected String doInBackground(String... arg0) {
            try {
                return AthleteAnalyzerApi.getVideoLibraryStatus("" + user.userId);
            } catch (Exception ex) {
                return null;
            }
        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            try {
                if (result != null) {
                    JSONObject Obj = new JSONObject(result);
                    String canUpload = Obj.getString("canUpload");
                    if (canUpload.equals("true")) {

                        PermissionUtils.checkPermission(activity, listPermissions, new PermissionUtils.PermissionCallback() {
                            @Override
                            public void onGrantedAll() {
                                chooseVideoDialog();
                            }

                            @Override
                            public void onDeny(ArrayList<String> listDeniedPermission) {
                            }
                        });
                    } else {
                        MessageUtils.showFailureMessage(activity, R.string.NoVideoStorageLeft);
                    }
                } else {
                    MessageUtils.showPleaseTryAgain(activity);
                }
            } catch (Exception e) {
                MessageUtils.showPleaseTryAgain(activity);
                e.printStackTrace();
            }

            dialog.dismiss();
        }
    }

    /**
     * Shows a picker that slides up from the bottom and cannot be dismissed by tapping outside;
     * each option dismisses it before launching its intent. Results arrive in the host activity's
     * onActivityResult, not in this class.
     */
    public void chooseVideoDialog() {
        final NiftyDialogBuilder dialog_video_picker = NiftyDialogBuilder.getInstance(activity);
        dialog_video_picker
                .withTitle(null)
                .withMessage(null)
                .isCancelableOnTouchOutside(false)
                .withDividerColor(context.getResources().getColor(R.color.colorPrimary))
                .withDialogColor(context.getResources().getColor(R.color.WhiteColor))
                .withEffect(Effectstype.SlideBottom)
                .withDuration(200)
                .setCustomView(R.layout.dialog_video_picker, activity);


        // Looked up in the custom view set just above, so these ids must exist in
        // dialog_video_picker.
        LinearLayout layout_pick_from_gallery = (LinearLayout) dialog_video_picker.findViewById(R.id.layout_pick_from_gallery);
        layout_pick_from_gallery.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog_video_picker.dismiss();

                Intent intent = new Intent(activity, Gallery.class);
                intent.putExtra("title", context.getString(R.string.SelectVideo));
                // mode 3 and maxSelection 10 are passed as the Gallery picker's extras, together
                // with the title string.
                intent.putExtra("mode", 3);
                intent.putExtra("maxSelection", 10);
                activity.startActivityForResult(intent, VIDEO_FROM_GALLERY);
            }
        });

        LinearLayout layout_take_from_camera = (LinearLayout) dialog_video_picker.findViewById(R.id.layout_take_from_camera);
        layout_take_from_camera.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog_video_picker.dismiss();

                Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                // If no app can handle video capture, nothing is launched; the dialog is already
                // dismissed, so the tap has no visible effect.
                if (intent.resolveActivity(activity.getPackageManager()) != null) {
                    activity.startActivityForResult(intent, VIDEO_FROM_CAMERA);
                }
            }
        });

        dialog_video_picker.show();
    }

    private void loadVideos() {

        // The refresh spinner is stopped when the request is sent, not when the reply arrives.
        swipeLayout.setRefreshing(false);
        // A positive id asks for that athlete's videos; 0 or a negative id uses the unscoped
        // listVideos call.
        if (athleteId > 0) {
            new DataService(context).listVideos(athleteId, videos -> {
                renderVideos(videos);
            });
        } else {
            new DataService(context).listVideos(videos -> {
                renderVideos(videos);
            });
        }
    }

    /**
     * Replaces the list contents in place and then reloads the adapter from them; an empty reply
     * leaves an empty list, and videos must be non-null because addAll throws on null.
     */
    protected void renderVideos(List<ListVideoApiModel> videos) {

        listVideos.clear();
        listVideos.addAll(videos);
        videoListAdapter.clear();
        videoListAdapter.addVideos(listVideos);
    }
}
