/*
 * Exercises the upload manager screen and UploadVideoService against the test server. A @Before
 * step resets the static singleton and flags both classes keep between tests. Each test then
 * writes random local files, usually opens UploadManagerActivity by the notification path through
 * AthleteAnalyzer and MainActivity on mobile data, and answers the Gallery picker with the file
 * paths. Picking creates the server record and queues a start of the service, which the test runs
 * by hand from that queued intent. The service sends the file in CHUNK_SIZE blocks and reports
 * through the "uploadProgress" notification, and the VideoUploadManager queue empties once the
 * server holds the whole file.
 */
package com.velsanor.athleteanalyzer.video;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.erikagtierrez.multiple_media_picker.Gallery;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/** The upload manager (pick, queue, start, stop, mobile-data switch) and the background chunked upload. */
public class VideoUploadTest extends AppTestCase {

    @Before
    public void freshUploadState() throws Exception {
        // Nulling the private static instance makes the next getInstance build an empty queue, so
        // queues never carry over from an earlier test.
        Field queue = VideoUploadManager.class.getDeclaredField("instance");
        queue.setAccessible(true);
        queue.set(null, null);
        // The private running flag and the public upload fields are static too; a value left from
        // a previous test would make the manager show the wrong buttons or skip a start.
        Field running = UploadVideoService.class.getDeclaredField("isServiceRunning");
        running.setAccessible(true);
        running.set(null, false);
        UploadVideoService.isUploading = false;
        UploadVideoService.currentVideoId = 0;
        // Granting storage access up front keeps the picker from stopping at a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        loginAthlete();
    }

    /**
     * The Random is seeded with the size, so the same size always yields the same bytes. The file
     * name with ".mp4" is what the server record's fileName ends up holding, which serverVideo
     * relies on.
     */
    private File videoFile(String name, int size) throws Exception {
        File f = new File(app.getCacheDir(), name + ".mp4");
        byte[] bytes = new byte[size];
        new Random(size).nextBytes(bytes);
        Files.write(f.toPath(), bytes);
        return f;
    }

    /** As the upload notification does: the launcher with start_tab 99, forwarded by MainActivity. */
    private UploadManagerActivity openUploadManagerFromNotification() {
        // A connected mobile network, not Wi-Fi, so the no-Wi-Fi banner and the mobile-data switch
        // come into play.
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        // The launcher forwards start_tab 99 to MainActivity after a delay, hence the wait.
        // MainActivity then opens the manager during setup, so its intent is already queued
        // without a wait.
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
    private void pick(UploadManagerActivity manager, File... files) {
        manager.findViewById(R.id.btn_pick_videos).performClick();
        answerPicker(manager, files);
    }

    private void answerPicker(UploadManagerActivity manager, File... files) {
        // A one-element array carries the intent out of the lambda, which can only capture
        // effectively final locals.
        Intent[] picker = new Intent[1];
        waitFor(() -> {
            org.robolectric.shadows.ShadowActivity.IntentForResult next = shadowOf(manager).getNextStartedActivityForResult();
            // Started-for-result intents that are not the Gallery picker are taken off the queue
            // and ignored until the picker shows up.
            if (next != null && Gallery.class.getName().equals(next.intent.getComponent().getClassName())) picker[0] = next.intent;
            return picker[0] != null;
        });
        ArrayList<String> result = new ArrayList<>();
        for (File file : files) result.add(file.getAbsolutePath());
        // The picker's answer is RESULT_OK with the absolute paths in the "result" string list
        // extra.
        shadowOf(manager).receiveResult(picker[0], Activity.RESULT_OK, new Intent().putStringArrayListExtra("result", result));
    }

    /**
     * Linear scan by file name under the store lock. It returns null when no record matches, which
     * tests use to tell that a record was deleted.
     */
    private Store.Video serverVideo(String fileName) {
        synchronized (server.store()) {
            for (Store.Video v : server.store().videos.values()) {
                if (fileName.equals(v.fileName)) return v;
            }
            return null;
        }
    }

    /**
     * Takes started services off the queue, skipping any other service, and returns the first
     * start of UploadVideoService, or null once the queue is empty. Because each call consumes
     * what it reads, repeated calls see later starts only.
     */
    private Intent nextUploadServiceStart() {
        Intent started;
        while ((started = shadowOf(app).getNextStartedService()) != null) {
            if (UploadVideoService.class.getName().equals(started.getComponent().getClassName())) return started;
        }
        return null;
    }

    @Test
    public void managerQueuesPickedVideosStartsAndStopsThem() throws Exception {
        // Different sizes make the two server records easy to tell apart in the size check.
        File first = videoFile("first" + System.nanoTime(), 1000);
        File second = videoFile("second" + System.nanoTime(), 2000);
        UploadManagerActivity manager = openUploadManagerFromNotification();
        // On mobile data without the switch the no-Wi-Fi banner shows.
        assertEquals(View.VISIBLE, manager.findViewById(R.id.layout_no_wifi).getVisibility());

        pick(manager, first, second);
        ViewGroup queue = manager.findViewById(R.id.layout_upload_queue);
        // Rows appear in pick order once both records exist on the server.
        waitFor(() -> queue.getChildCount() == 2);
        assertEquals(second.getName(), ((TextView) queue.getChildAt(1).findViewById(R.id.txt_video_upload_name)).getText().toString());
        // The server record already carries the file's full length and the logged-in athlete as
        // owner before any byte is sent.
        assertEquals(2000, serverVideo(second.getName()).size);
        assertEquals(11, serverVideo(first.getName()).ownerId);
        // Picking starts the service by itself, and the start button queues another start.
        assertTrue(nextUploadServiceStart() != null);
        assertEquals(View.VISIBLE, manager.findViewById(R.id.btn_start_uploads).getVisibility());
        manager.findViewById(R.id.btn_start_uploads).performClick();
        assertTrue(nextUploadServiceStart() != null);

        // Stopping a row removes it from the queue at once; the server delete happens later, hence
        // the wait. The first file stays next in line.
        queue.getChildAt(1).findViewById(R.id.btn_stop_upload).performClick();
        assertEquals(1, queue.getChildCount());
        assertEquals(first.getName(), VideoUploadManager.getInstance(app).getNextUpload().name);
        waitFor(() -> serverVideo(second.getName()) == null);

        // Turning the switch on stores PREF_UPLOAD_OVER_MOBILE, hides the banner and queues a
        // fresh service start, which is kept for the run below.
        manager.findViewById(R.id.switch_upload_mobile).performClick();
        assertTrue(PrefUtils.getBoolean("PREF_UPLOAD_OVER_MOBILE", false));
        assertEquals(View.GONE, manager.findViewById(R.id.layout_no_wifi).getVisibility());
        Intent start = nextUploadServiceStart();

        // The system runs the service: while it uploads, the manager offers to stop.
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        // The manager asks ActivityManager for running services; listing the upload service there
        // is what makes it show the stop button.
        running.service = new ComponentName(app, UploadVideoService.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(List.of(running));
        Robolectric.buildService(UploadVideoService.class, start).create().startCommand(0, 1);
        assertEquals(View.VISIBLE, manager.findViewById(R.id.btn_stop_uploads).getVisibility());
        manager.findViewById(R.id.btn_stop_uploads).performClick();
        // The stop button must stop the upload service itself.
        assertEquals(UploadVideoService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void serviceUploadsByChunksResumesAndEndsInTheLibrary() throws Exception {
        // CHUNK_SIZE + 4321 bytes give exactly two blocks: one full block and one of 4321 bytes.
        File file = videoFile("match" + System.nanoTime(), UploadVideoService.CHUNK_SIZE + 4321);
        UploadManagerActivity manager = openUploadManagerFromNotification();
        // The switch is turned on before picking, so the upload may run on mobile data.
        manager.findViewById(R.id.switch_upload_mobile).performClick();
        pick(manager, file);
        waitFor(() -> VideoUploadManager.getInstance(app).getUploadQueue().size() == 1);
        Store.Video video = serverVideo(file.getName());

        // The user switches mobile data off once the first block has gone: the service stops before the next.
        List<Float> progress = new ArrayList<>();
        Runnable onProgress = () -> {
            // An empty queue counts as done (1); otherwise the progress of the queue head is read.
            float p = VideoUploadManager.getInstance(app).getUploadQueue().isEmpty() ? 1 : VideoUploadManager.getInstance(app).getNextUpload().progress;
            progress.add(p);
            // Fires once progress is between the first block and completion. The pref check makes
            // it flip the switch off only once, not on every later report.
            if (p > 0.4 && p < 1 && PrefUtils.getBoolean("PREF_UPLOAD_OVER_MOBILE", false)) {
                manager.findViewById(R.id.switch_upload_mobile).performClick();
            }
        };
        // The listener is registered before the service starts, so no progress report is missed.
        NotificationCenter.defaultCenter().addFunctionForNotification("uploadProgress", onProgress);
        ServiceController<UploadVideoService> first = Robolectric.buildService(UploadVideoService.class, nextUploadServiceStart()).create().startCommand(0, 1);
        // With mobile data switched off, the service stops itself instead of sending the second
        // block. destroy() ends that instance before a new one is built.
        waitFor(() -> shadowOf(first.get()).isStoppedBySelf());
        first.destroy();
        synchronized (server.store()) {
            // One stored block and no assembled data show the server kept the partial upload; the
            // video also stays queued for the resume.
            assertEquals(1, video.blocks.size());
            assertEquals(null, video.data);
        }
        assertEquals(1, VideoUploadManager.getInstance(app).getUploadQueue().size());

        // Switched on again from the manager: the next run asks for block 0, skips it and sends block 1.
        manager.findViewById(R.id.switch_upload_mobile).performClick();
        Robolectric.buildService(UploadVideoService.class, nextUploadServiceStart()).create().startCommand(0, 2);
        waitFor(() -> VideoUploadManager.getInstance(app).getUploadQueue().isEmpty());
        // Unregistering keeps this test's listener from clicking this manager's switch during
        // later tests.
        NotificationCenter.defaultCenter().removeFunctionForNotification("uploadProgress", onProgress);

        synchronized (server.store()) {
            // Status 1 and data equal to the whole local file show the server joined both blocks
            // in order.
            assertEquals(1, video.status);
            assertArrayEquals(Files.readAllBytes(file.toPath()), video.data);
        }
        // The recorded progress values serve as the failure message, so a run that never reached 1
        // shows how far it got.
        assertTrue(progress.toString(), progress.contains(1f));
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The finished upload leaves a notification whose id is the video id.
        assertTrue(shadowOf(notifications).getNotification(video.id) != null);
        assertEquals(0, ((ViewGroup) manager.findViewById(R.id.layout_upload_queue)).getChildCount());
    }

    @Test
    public void practiceVideoUploadedFromTheStudioShowsThereWithItsNameAndDescription() throws Exception {
        // The flag is stored before the studio tab opens.
        PrefUtils.putBoolean("key_studio_intro_show", true);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // On Wi-Fi the upload needs no mobile-data switch.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        File file = videoFile("practice" + System.nanoTime(), 5000);
        String name = "Uchi mata " + System.nanoTime();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.img_menu_studio).performClick();
        waitFor(() -> main.findViewById(R.id.btn_upload_video) != null);
        main.findViewById(R.id.btn_upload_video).performClick();
        Intent toManager = shadowOf(main).getNextStartedActivity();
        UploadManagerActivity manager = Robolectric.buildActivity(UploadManagerActivity.class, toManager).setup().get();

        // No pick button is tapped here: the manager opened from the studio starts the picker by
        // itself.
        answerPicker(manager, file);
        // A studio upload first asks for a name, prefilled with the file name, and a description.
        assertEquals(View.VISIBLE, manager.findViewById(R.id.layout_enter_studio_video_info).getVisibility());
        assertEquals(file.getName(), ((TextView) manager.findViewById(R.id.edit_studio_name)).getText().toString());
        ((TextView) manager.findViewById(R.id.edit_studio_name)).setText(name);
        ((TextView) manager.findViewById(R.id.edit_studio_description)).setText("left side");
        manager.findViewById(R.id.btn_save_studio_upload).performClick();
        // Saving finishes the manager; the upload itself is left to the service.
        waitFor(manager::isFinishing);

        // While the system runs the service, the studio shows the upload banner, which leads to the manager.
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, UploadVideoService.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(List.of(running));
        // Listing the service as running is what makes the studio's uploading banner visible.
        ServiceController<UploadVideoService> service = Robolectric.buildService(UploadVideoService.class, nextUploadServiceStart()).create().startCommand(0, 1);
        assertEquals(View.VISIBLE, main.findViewById(R.id.layout_uploading_videos).getVisibility());
        main.findViewById(R.id.layout_uploading_videos).performClick();
        assertEquals(UploadManagerActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Once the service stops itself, the banner hides again.
        waitFor(() -> shadowOf(service.get()).isStoppedBySelf());
        assertEquals(View.GONE, main.findViewById(R.id.layout_uploading_videos).getVisibility());
        synchronized (server.store()) {
            Store.Video video = serverVideo(file.getName());
            // The video points to a studio entry holding the typed title and description, and that
            // entry points to an existing post.
            Store.Studio studio = server.store().studio.get(video.studioId);
            assertEquals(name, studio.title);
            assertEquals("left side", studio.description);
            assertTrue(server.store().posts.containsKey(studio.flowPostId));
        }

        // Switching away and back reloads the studio list. The wait then looks for the row with
        // the chosen name and requires the description in its second text field.
        main.findViewById(R.id.img_menu_video).performClick();
        main.findViewById(R.id.img_menu_studio).performClick();
        waitFor(() -> {
            ListView list = main.findViewById(R.id.list_videos);
            for (int i = 0; list != null && i < list.getAdapter().getCount(); i++) {
                View row = list.getAdapter().getView(i, null, list);
                if (name.equals(((TextView) row.findViewById(R.id.item_txt_video_info)).getText().toString())) {
                    return "left side".equals(((TextView) row.findViewById(R.id.item_txt_video_date)).getText().toString());
                }
            }
            return false;
        });
    }

    /** A quick double tap on the studio's Save saves one video on the server and queues one upload. */
    @Test
    public void aDoubleTapOnTheStudioSaveSavesOneVideo() throws Exception {
        PrefUtils.putBoolean("key_studio_intro_show", true);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        File file = videoFile("twice" + System.nanoTime(), 3000);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.img_menu_studio).performClick();
        waitFor(() -> main.findViewById(R.id.btn_upload_video) != null);
        main.findViewById(R.id.btn_upload_video).performClick();
        UploadManagerActivity manager = Robolectric.buildActivity(UploadManagerActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        answerPicker(manager, file);

        View save = manager.findViewById(R.id.btn_save_studio_upload);
        save.performClick();
        // The second tap happens only if Save is still enabled, so the check holds whether the
        // screen disables the button or ignores repeated taps.
        if (save.isEnabled()) save.performClick();
        waitFor(manager::isFinishing);
        // settle() lets a late second request reach the server before the records are counted.
        settle();
        synchronized (server.store()) {
            assertEquals(1, server.store().videos.values().stream().filter(v -> file.getName().equals(v.fileName)).count());
        }
        assertEquals(1, VideoUploadManager.getInstance(app).getUploadQueue().size());
    }

    @Test
    public void pickerStaysClosedWhenOfflineOrStorageIsFullAndACancelledPickQueuesNothing() throws Exception {
        UploadManagerActivity manager = openUploadManagerFromNotification();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current mobile network is kept so it can be restored after the offline check.
        NetworkInfo mobile = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        manager.findViewById(R.id.btn_pick_videos).performClick();
        // Offline, the pick button shows a toast instead of opening the picker; the single-picker
        // count below proves the picker did not open.
        assertTrue(ShadowToast.getLatestToast() != null);
        shadowOf(cm).setActiveNetworkInfo(mobile);

        Store.Video huge = new Store.Video();
        synchronized (server.store()) {
            // One 2,000,000,000-byte record owned by the athlete fills the storage quota, so the
            // next pick must show NoVideoStorageLeft.
            huge.id = server.store().nextId(); huge.ownerId = 11; huge.fileName = "huge.mp4"; huge.size = 2_000_000_000L;
            server.store().videos.put(huge.id, huge);
        }
        try {
            manager.findViewById(R.id.btn_pick_videos).performClick();
            waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(android.R.id.message) != null);
            TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
            assertEquals(manager.getString(R.string.NoVideoStorageLeft), message.getText().toString());
        } finally {
            // The record is removed in finally, so a failed check cannot leave the store full for
            // later tests.
            synchronized (server.store()) {
                server.store().videos.remove(huge.id);
            }
        }
        settle();

        manager.findViewById(R.id.btn_pick_videos).performClick();
        // Only this last tap opened the picker.
        List<Intent> pickers = new ArrayList<>();
        waitFor(() -> {
            // Drains every started-for-result intent and keeps only Gallery pickers, so a picker
            // opened by an earlier tap would be counted too.
            for (ShadowActivity.IntentForResult started; (started = shadowOf(manager).getNextStartedActivityForResult()) != null; ) {
                if (started.intent.getComponent().getClassName().equals(Gallery.class.getName())) pickers.add(started.intent);
            }
            return !pickers.isEmpty();
        });
        assertEquals(1, pickers.size());
        // A cancelled pick returns no data and must leave the queue empty.
        shadowOf(manager).receiveResult(pickers.get(0), Activity.RESULT_CANCELED, null);
        assertTrue(VideoUploadManager.getInstance(app).getUploadQueue().isEmpty());
    }

    @Test
    public void aRefusedBlockCheckStopsTheServiceAndKeepsTheVideoQueued() throws Exception {
        File file = videoFile("gone" + System.nanoTime(), 1000);
        UploadManagerActivity manager = openUploadManagerFromNotification();
        manager.findViewById(R.id.switch_upload_mobile).performClick();
        pick(manager, file);
        waitFor(() -> VideoUploadManager.getInstance(app).getUploadQueue().size() == 1);
        // Deleted on the server (e.g. from the web) before the upload ran: the block check answers 404.
        synchronized (server.store()) {
            // Deleting the record makes the service's block check fail for this video.
            server.store().videos.remove(serverVideo(file.getName()).id);
        }
        ServiceController<UploadVideoService> service = Robolectric.buildService(UploadVideoService.class, nextUploadServiceStart()).create().startCommand(0, 1);
        // The service stops itself on the refusal. The video stays at the head of the queue with
        // progress still 0, ready for a later retry.
        waitFor(() -> shadowOf(service.get()).isStoppedBySelf());
        assertEquals(file.getName(), VideoUploadManager.getInstance(app).getNextUpload().name);
        assertEquals(0f, VideoUploadManager.getInstance(app).getNextUpload().progress, 0f);
    }
}
