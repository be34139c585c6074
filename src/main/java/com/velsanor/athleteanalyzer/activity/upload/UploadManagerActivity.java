/*
 * Lets the user pick videos from the gallery, registers them with the backend, and shows the
 * upload queue kept by VideoUploadManager. pickFiles checks for a connection and the storage
 * quota. openPicker then asks for storage permissions and launches Gallery. onActivityResult turns
 * the picked paths into SaveVideoFileApiModel entries, and saveFiles posts them. Once the backend
 * returns file ids, saveFiles pairs them with the local paths, queues them and starts uploading.
 * In studio mode only one video can be picked, and the user enters a name and description in an
 * overlay before saving; the activity closes once the video is queued. The queue view redraws
 * through NotificationCenter callbacks, which are registered in onCreate and removed in onDestroy.
 */
package com.velsanor.athleteanalyzer.activity.upload;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.erikagtierrez.multiple_media_picker.Gallery;
import com.velsanor.athleteanalyzer.R;
import com.velsanor.athleteanalyzer.core.AppSession;
import com.velsanor.athleteanalyzer.core.NotificationCenter;
import com.velsanor.athleteanalyzer.dal.DataResponse;
import com.velsanor.athleteanalyzer.model.api.video.NewVideoFileApiModel;
import com.velsanor.athleteanalyzer.model.api.video.SaveVideoFileApiModel;
import com.velsanor.athleteanalyzer.model.api.video.VideoLibraryStatusApiModel;
import com.velsanor.athleteanalyzer.model.storage.VideoUpload;
import com.velsanor.athleteanalyzer.utils.AppUtils;
import com.velsanor.athleteanalyzer.utils.MessageUtils;
import com.velsanor.athleteanalyzer.utils.PermissionUtils;
import com.velsanor.athleteanalyzer.utils.PrefUtils;
import com.velsanor.athleteanalyzer.videoupload.VideoUploadManager;
import com.velsanor.athleteanalyzer.videoupload.VideoUploadService;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class UploadManagerActivity extends AppCompatActivity {
    /**
     * Request code for the gallery picker. onActivityResult reads the "result" paths only when the
     * returned code matches it.
     */
    public int VIDEO_FROM_GALLERY = 2503;
    /**
     * Intent extra that, when true, runs pickFiles at the end of onCreate.
     */
    public static final String PARAM_OPEN_PICKER = "open_picker_after_launch";
    /**
     * Intent extra that switches the screen to studio mode, read into uploadStudioVideo.
     */
    public static final String PARAM_UPLOAD_TO_STUDIO= "upload_to_studio";
    LinearLayout layout_upload_queue;
    LinearLayout layout_back_btn;
    TextView btn_stop_uploads;
    TextView btn_start_uploads;
    TextView txt_upload_queue;
    ImageView btn_pick_videos;
    SwitchCompat switch_upload_mobile;
    RelativeLayout layout_no_wifi;
    /**
     * The three Runnables are kept in fields so onDestroy can remove the same instances it
     * registered.
     */
    private Runnable uploadProgress;
    private Runnable uploadStatus;
    private Runnable networkStatus;
    /**
     * Set at the start of onCreate. The picker, result and backend callbacks use it as their
     * Context.
     */
    Activity activity;
    /**
     * When true, selection is limited to one video, a details overlay is shown, and the activity
     * finishes after the upload is queued.
     */
    private boolean uploadStudioVideo = false;

    RelativeLayout layout_enter_studio_video_info;
    TextView btn_save_studio_upload;
    TextView btn_cancel_studio_upload;
    EditText edit_studio_name;
    EditText edit_studio_description;
    ImageView img_studio_thumb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.activity_upload_manager);

        layout_upload_queue = findViewById(R.id.layout_upload_queue);

        layout_back_btn = findViewById(R.id.layout_back_btn);
        layout_back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        Boolean open_picker_after_launch = getIntent().getBooleanExtra(PARAM_OPEN_PICKER,false);
        uploadStudioVideo = getIntent().getBooleanExtra(PARAM_UPLOAD_TO_STUDIO,false);

        switch_upload_mobile = findViewById(R.id.switch_upload_mobile);
        txt_upload_queue = findViewById(R.id.txt_upload_queue);
        layout_no_wifi = findViewById(R.id.layout_no_wifi);

        btn_pick_videos = findViewById(R.id.btn_pick_videos);
        btn_pick_videos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pickFiles();
            }
        });

        btn_start_uploads = findViewById(R.id.btn_start_uploads);
        final Activity activity = this;
        btn_start_uploads.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VideoUploadManager.getInstance(activity).startUpload(activity);
            }
        });

        btn_stop_uploads = findViewById(R.id.btn_stop_uploads);
        btn_stop_uploads.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After stopping, the buttons are refreshed at once so Start shows again without
                // waiting for a status notification.
                VideoUploadManager.getInstance(activity).stopUpload(activity);
                updateStartStopButtons();
            }
        });

        // Each launch draws the stored queue and tries to resume uploading before any notification
        // arrives.
        renderUploads();
        startUpload();

        uploadProgress = new Runnable() {
            @Override
            public void run() {
                renderUploads();
            }
        };

        uploadStatus = new Runnable() {
            @Override
            public void run() {
                renderUploads();
            }
        };

        networkStatus = new Runnable() {
            @Override
            public void run() {
                updateNetworkStatus();
            }
        };

        // Sets the no-Wi-Fi banner once now; later changes come through the NETWORK_STATUS_CHANGED
        // notification.
        updateNetworkStatus();
        NotificationCenter.defaultCenter().addFunctionForNotification("uploadProgress", uploadProgress);
        NotificationCenter.defaultCenter().addFunctionForNotification("uploadServiceStatus", uploadStatus);
        NotificationCenter.defaultCenter().addFunctionForNotification("NETWORK_STATUS_CHANGED", networkStatus);


        // The listener is attached before setChecked on purpose. If the saved preference is true,
        // setChecked flips the switch from its default, the listener fires, writes the same value
        // back and calls startUpload.
        switch_upload_mobile.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                PrefUtils.putBoolean("PREF_UPLOAD_OVER_MOBILE", b);
                if (b)
                    startUpload();
                updateNetworkStatus();
            }
        });

        switch_upload_mobile.setChecked(getUploadOverMobile());

        layout_enter_studio_video_info  = findViewById(R.id.layout_enter_studio_video_info);
        btn_save_studio_upload = findViewById(R.id.btn_save_studio_upload);
        btn_cancel_studio_upload  = findViewById(R.id.btn_cancel_studio_upload);
        edit_studio_description = findViewById(R.id.edit_studio_description);
        edit_studio_name = findViewById(R.id.edit_studio_name);
        img_studio_thumb  = findViewById(R.id.img_studio_thumb);

        // The overlay stays hidden until a studio video has been picked in onActivityResult.
        layout_enter_studio_video_info.setVisibility(View.GONE);

        btn_cancel_studio_upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes the whole screen, not only the overlay, so the picked studio video
                // is dropped.
                finish();
            }
        });

        // Runs last, so every view the later callbacks touch has already been found.
        if (open_picker_after_launch) {
            pickFiles();
        }
    }

    private boolean getUploadOverMobile() {
        return PrefUtils.getBoolean("PREF_UPLOAD_OVER_MOBILE", false);
    }

    /**
     * The banner shows only when there is no Wi-Fi and mobile uploading is off. For example, no
     * Wi-Fi with the preference false gives VISIBLE, while no Wi-Fi with it true gives GONE.
     */
    private void updateNetworkStatus() {
        if (AppUtils.isWifiAvailable(this)) {
            layout_no_wifi.setVisibility(View.GONE);
        } else {
            if (getUploadOverMobile() == false) {
                layout_no_wifi.setVisibility(View.VISIBLE);
            } else {
                layout_no_wifi.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the registered Runnables stops notifications from redrawing views of an
        // activity that is gone.
        NotificationCenter.defaultCenter().removeFunctionForNotification("uploadProgress", uploadProgress);
        NotificationCenter.defaultCenter().removeFunctionForNotification("uploadServiceStatus", uploadStatus);
        NotificationCenter.defaultCenter().removeFunctionForNotification("NETWORK_STATUS_CHANGED", networkStatus);
    }

    /**
     * Rebuilds every row from the current queue on each call. Progress and status notifications,
     * the per-row stop button and saveFiles all call it.
     */
    void renderUploads() {
        List<VideoUpload> uploadQueue =  VideoUploadManager.getInstance(this).getUploadQueue();
        LayoutInflater inflater = LayoutInflater.from(this);

        // With an empty queue the Start and Stop buttons and the queue header are all hidden.
        // Otherwise the header shows and updateStartStopButtons picks one button.
        if (uploadQueue.isEmpty()) {
            btn_start_uploads.setVisibility(View.GONE);
            btn_stop_uploads.setVisibility(View.GONE);
            txt_upload_queue.setVisibility(View.GONE);
        } else {
            txt_upload_queue.setVisibility(View.VISIBLE);
            updateStartStopButtons();
        }

        layout_upload_queue.removeAllViews();
        for (final VideoUpload v: uploadQueue) {
            View row = inflater.inflate(R.layout.item_video_upload, null);

            TextView txt_video_upload_name = row.findViewById(R.id.txt_video_upload_name);
            txt_video_upload_name.setText(v.name);

            final UploadManagerActivity activity = this;
            Button btn_stop_upload = row.findViewById(R.id.btn_stop_upload);
            btn_stop_upload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Stops only this row's file, found by its fileId, then redraws so the row
                    // reflects the change.
                    VideoUploadManager.getInstance(activity).stopUpload(activity, v.fileId);
                    renderUploads();
                }
            });

            ProgressBar progress_video_upload = row.findViewById(R.id.progress_video_upload);
            // Progress is treated as a fraction and scaled to percent, so 0.37 becomes 37. At zero
            // the bar keeps its inflated default.
            if (v.progress > 0) {
                int progressInt = (int) (v.progress * 100);
                progress_video_upload.setProgress(progressInt, false);
            }

            layout_upload_queue.addView(row);
        }
    }

    private void updateStartStopButtons() {
        // Exactly one of Start and Stop is visible, chosen by whether the upload service is
        // running.
        if (VideoUploadManager.getInstance(this).isServiceUploading(this)) {
            btn_start_uploads.setVisibility(View.GONE);
            btn_stop_uploads.setVisibility(View.VISIBLE);
        } else {
            btn_start_uploads.setVisibility(View.VISIBLE);
            btn_stop_uploads.setVisibility(View.GONE);
        }
    }

    void startUpload() {
        VideoUploadManager.getInstance(this).startUpload(this);
        updateStartStopButtons();
    }

    void pickFiles() {
        // The library status is checked first, and the picker opens only when it reports
        // canUpload. Without a connection, a no-internet message is shown instead.
        if (AppUtils.isInternetAvailable(activity)) {
            new VideoUploadService(activity).getLibraryStatus(AppSession.getInstance().getCurrentUserId(), false, new DataResponse<VideoLibraryStatusApiModel>() {
                @Override
                public void onResponse(VideoLibraryStatusApiModel response) {
                    if (response.canUpload)
                        openPicker();
                    else
                        MessageUtils.showFailureDialog(activity, R.string.NoVideoStorageLeft);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                }
            });
        } else {
            MessageUtils.showNoInternetAvailable(activity);
        }
    }


    private void openPicker() {
        // Both storage permissions are requested. The gallery opens only from onGrantedAll.
        ArrayList<String> permission = new ArrayList<>();
        permission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        permission.add(Manifest.permission.READ_EXTERNAL_STORAGE);

        final Activity activity = this;
        PermissionUtils.checkPermission(this, permission, new PermissionUtils.PermissionCallback() {
            @Override
            public void onGrantedAll() {
                Intent intent = new Intent(activity, Gallery.class);
                intent.putExtra("title", activity.getString(R.string.SelectVideo));
                intent.putExtra("mode", 3);

                // Studio mode allows one selection, matching the single file read in
                // onActivityResult; otherwise up to 10 can be picked.
                if (uploadStudioVideo)
                    intent.putExtra("maxSelection", 1);
                 else
                    intent.putExtra("maxSelection", 10);

                activity.startActivityForResult(intent, VIDEO_FROM_GALLERY);
            }

            @Override
            public void onDeny(ArrayList<String> permissionList) {

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled picker is ignored. Any exception below, including a missing "result" extra,
        // is logged, nothing is queued and the user is asked to try again.
        if (resultCode == RESULT_OK) {
            try {
                ArrayList<String> listChosenVideos = new ArrayList<>();

                // Only the gallery request code fills the list. Any other code leaves it empty and
                // nothing is queued.
                if (requestCode == VIDEO_FROM_GALLERY) {
                    listChosenVideos.addAll(data.getStringArrayListExtra("result"));
                }

                if (listChosenVideos.size() > 0) {
                    final LinkedList<SaveVideoFileApiModel> files = new LinkedList<>();

                    if (uploadStudioVideo) {
                        // Studio mode uses only the first picked path.
                        final File f = new File(listChosenVideos.get(0));

                        try {
                            // If thumbnail creation throws, the preview is hidden and the flow
                            // still continues.
                            Bitmap thumb = ThumbnailUtils.createVideoThumbnail(f.getPath(), MediaStore.Video.Thumbnails.MINI_KIND);
                            img_studio_thumb.setImageBitmap(thumb);
                            img_studio_thumb.setVisibility(View.VISIBLE);
                        } catch (Exception ex) {
                            img_studio_thumb.setVisibility(View.GONE);
                        }

                        edit_studio_name.setText(f.getName());
                        edit_studio_description.setText("");

                        // The list is cleared on every click, so each save sends exactly one
                        // entry. The button stays disabled until the error listener enables it
                        // again.
                        btn_save_studio_upload.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                btn_save_studio_upload.setEnabled(false);
                                files.clear();
                                files.add(new SaveVideoFileApiModel(f.getName(), f.length(), AppSession.getInstance().getCurrentUserId(), true, edit_studio_name.getText().toString(), edit_studio_description.getText().toString()));
                                saveFiles(files, listChosenVideos);
                            }
                        });

                        layout_enter_studio_video_info.setVisibility(View.VISIBLE);

                    } else {
                        // Normal mode creates one entry per picked path, using the file's name and
                        // its size in bytes, and saves at once without an overlay.
                        for (String path: listChosenVideos) {
                            File f = new File(path);
                            files.add(new SaveVideoFileApiModel(f.getName(), f.length(), AppSession.getInstance().getCurrentUserId()));
                        }
                        Log.d("Files", files.toString());
                        saveFiles(files, listChosenVideos);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
                MessageUtils.showPleaseTryAgain(activity);
            }
        }
    }

    private void saveFiles(LinkedList<SaveVideoFileApiModel> files, final ArrayList<String> listChosenVideos) {
        // save to backend and populate service with uploaded files
        new VideoUploadService(this).saveVideoFiles(files, false, new DataResponse<NewVideoFileApiModel[]>() {
            @Override
            public void onResponse(NewVideoFileApiModel[] response) {
                List<VideoUpload> uploads = new LinkedList<>();
                Log.d("Files", response.toString());

                // The i-th returned file is paired with the i-th picked path, so the reply is read
                // in the order the files were sent.
                int index = 0;

                for (NewVideoFileApiModel file: response) {
                    String path = listChosenVideos.get(index);
                    VideoUpload videoUpload = new VideoUpload();
                    videoUpload.fileId = file.fileId;
                    videoUpload.name = file.filename;
                    videoUpload.size = file.size;
                    videoUpload.path = path;
                    videoUpload.progress = 0.0f;
                    uploads.add(videoUpload);
                    index++;
                }

                // Renders after queueing and again after starting, so the second pass shows the
                // Stop button for the now-running upload.
                VideoUploadManager.getInstance(activity).addToUploadQueue(activity, uploads);
                renderUploads();
                VideoUploadManager.getInstance(activity).startUpload(activity);
                renderUploads();

                // In studio mode the screen closes once the single video is queued.
                if (uploadStudioVideo) {
                    finish();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Enables Save again so the user can retry after a failed request.
                btn_save_studio_upload.setEnabled(true);
            }
        });
    }
}
