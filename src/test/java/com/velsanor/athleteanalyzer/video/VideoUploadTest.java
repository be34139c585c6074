package com.velsanor.athleteanalyzer.video;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.erikagtierrez.multiple_media_picker.Gallery;
import com.squareup.picasso.PicassoProvider;
import com.velsanor.athleteanalyzer.AppTestCase;
import com.velsanor.athleteanalyzer.AthleteAnalyzer;
import com.velsanor.athleteanalyzer.MainActivity;
import com.velsanor.athleteanalyzer.R;
import com.velsanor.athleteanalyzer.activity.upload.UploadManagerActivity;
import com.velsanor.athleteanalyzer.core.NotificationCenter;
import com.velsanor.athleteanalyzer.server.Store;
import com.velsanor.athleteanalyzer.utils.PrefUtils;
import com.velsanor.athleteanalyzer.videoupload.UploadVideoService;
import com.velsanor.athleteanalyzer.videoupload.VideoUploadManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/** Jobs I3 (upload manager: pick, queue, start, stop, mobile-data switch) and I4 (background chunked upload). */
public class VideoUploadTest extends AppTestCase {

    @Before
    public void freshUploadState() throws Exception {
        Robolectric.setupContentProvider(PicassoProvider.class, "com.velsanor.athleteanalyzer.com.squareup.picasso");
        Field queue = VideoUploadManager.class.getDeclaredField("instance");
        queue.setAccessible(true);
        queue.set(null, null);
        Field running = UploadVideoService.class.getDeclaredField("isServiceRunning");
        running.setAccessible(true);
        running.set(null, false);
        UploadVideoService.isUploading = false;
        UploadVideoService.currentVideoId = 0;
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        loginAthlete();
    }

    private File videoFile(String name, int size) throws Exception {
        File f = new File(app.getCacheDir(), name + ".mp4");
        byte[] bytes = new byte[size];
        new Random(size).nextBytes(bytes);
        Files.write(f.toPath(), bytes);
        return f;
    }

    /** As the upload notification does: the launcher with start_tab 99, forwarded by MainActivity. */
    private UploadManagerActivity openUploadManagerFromNotification() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        Intent tap = new Intent(app, AthleteAnalyzer.class).putExtra("start_tab", 99);
        Activity launcher = Robolectric.buildActivity(AthleteAnalyzer.class, tap).setup().get();
        waitFor(() -> shadowOf(launcher).peekNextStartedActivity() != null);
        Intent toMain = shadowOf(launcher).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
        Intent toManager = shadowOf(main).getNextStartedActivity();
        assertEquals(UploadManagerActivity.class.getName(), toManager.getComponent().getClassName());
        return Robolectric.buildActivity(UploadManagerActivity.class, toManager).setup().get();
    }

    /** Taps the pick button and answers the media picker with the given file. */
    private void pick(UploadManagerActivity manager, File file) {
        manager.findViewById(R.id.btn_pick_videos).performClick();
        Intent[] picker = new Intent[1];
        waitFor(() -> {
            org.robolectric.shadows.ShadowActivity.IntentForResult next = shadowOf(manager).getNextStartedActivityForResult();
            if (next != null && Gallery.class.getName().equals(next.intent.getComponent().getClassName())) picker[0] = next.intent;
            return picker[0] != null;
        });
        ArrayList<String> result = new ArrayList<>(List.of(file.getAbsolutePath()));
        shadowOf(manager).receiveResult(picker[0], Activity.RESULT_OK, new Intent().putStringArrayListExtra("result", result));
    }

    private Store.Video serverVideo(String fileName) {
        synchronized (server.store()) {
            for (Store.Video v : server.store().videos.values()) {
                if (fileName.equals(v.fileName)) return v;
            }
            return null;
        }
    }

    private Intent nextUploadServiceStart() {
        Intent started;
        while ((started = shadowOf(app).getNextStartedService()) != null) {
            if (UploadVideoService.class.getName().equals(started.getComponent().getClassName())) return started;
        }
        return null;
    }

    @Test
    public void managerQueuesAPickedVideoAndStopsIt() throws Exception {
        File file = videoFile("queued" + System.nanoTime(), 1000);
        UploadManagerActivity manager = openUploadManagerFromNotification();
        // On mobile data without the switch the no-Wi-Fi banner shows.
        assertEquals(View.VISIBLE, manager.findViewById(R.id.layout_no_wifi).getVisibility());

        pick(manager, file);
        ViewGroup queue = manager.findViewById(R.id.layout_upload_queue);
        waitFor(() -> queue.getChildCount() == 1);
        assertEquals(file.getName(), ((TextView) queue.getChildAt(0).findViewById(R.id.txt_video_upload_name)).getText().toString());
        Store.Video video = serverVideo(file.getName());
        assertEquals(11, video.ownerId);
        assertEquals(1000, video.size);
        assertTrue(nextUploadServiceStart() != null);

        manager.findViewById(R.id.switch_upload_mobile).performClick();
        assertTrue(PrefUtils.getBoolean("PREF_UPLOAD_OVER_MOBILE", false));
        assertEquals(View.GONE, manager.findViewById(R.id.layout_no_wifi).getVisibility());
        assertTrue(nextUploadServiceStart() != null);

        queue.getChildAt(0).findViewById(R.id.btn_stop_upload).performClick();
        assertEquals(0, queue.getChildCount());
        assertTrue(VideoUploadManager.getInstance(app).getUploadQueue().isEmpty());
        waitFor(() -> serverVideo(file.getName()) == null);
    }

    @Test
    public void serviceUploadsByChunksResumesAndEndsInTheLibrary() throws Exception {
        File file = videoFile("match" + System.nanoTime(), UploadVideoService.CHUNK_SIZE + 4321);
        UploadManagerActivity manager = openUploadManagerFromNotification();
        manager.findViewById(R.id.switch_upload_mobile).performClick();
        pick(manager, file);
        waitFor(() -> VideoUploadManager.getInstance(app).getUploadQueue().size() == 1);
        Store.Video video = serverVideo(file.getName());

        // The user switches mobile data off once the first block has gone: the service stops before the next.
        List<Float> progress = new ArrayList<>();
        Runnable onProgress = () -> {
            float p = VideoUploadManager.getInstance(app).getUploadQueue().isEmpty() ? 1 : VideoUploadManager.getInstance(app).getNextUpload().progress;
            progress.add(p);
            if (p > 0.4 && p < 1 && PrefUtils.getBoolean("PREF_UPLOAD_OVER_MOBILE", false)) {
                manager.findViewById(R.id.switch_upload_mobile).performClick();
            }
        };
        NotificationCenter.defaultCenter().addFunctionForNotification("uploadProgress", onProgress);
        ServiceController<UploadVideoService> first = Robolectric.buildService(UploadVideoService.class, nextUploadServiceStart()).create().startCommand(0, 1);
        waitFor(() -> shadowOf(first.get()).isStoppedBySelf());
        first.destroy();
        synchronized (server.store()) {
            assertEquals(1, video.blocks.size());
            assertEquals(null, video.data);
        }
        assertEquals(1, VideoUploadManager.getInstance(app).getUploadQueue().size());

        // Switched on again from the manager: the next run asks for block 0, skips it and sends block 1.
        manager.findViewById(R.id.switch_upload_mobile).performClick();
        Robolectric.buildService(UploadVideoService.class, nextUploadServiceStart()).create().startCommand(0, 2);
        waitFor(() -> VideoUploadManager.getInstance(app).getUploadQueue().isEmpty());
        NotificationCenter.defaultCenter().removeFunctionForNotification("uploadProgress", onProgress);

        synchronized (server.store()) {
            assertEquals(1, video.status);
            assertArrayEquals(Files.readAllBytes(file.toPath()), video.data);
        }
        assertTrue(progress.toString(), progress.contains(1f));
        assertEquals(0, ((ViewGroup) manager.findViewById(R.id.layout_upload_queue)).getChildCount());
    }
}
