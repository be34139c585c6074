/*
 * Keeps the list of pending video uploads in one lazily created shared instance, loaded from a
 * JSON file on first use and written back after every add and remove. It starts UploadVideoService
 * when uploads are waiting and the service is not running. Stopping a file's upload removes it
 * locally and restarts the service if that file was in progress. It also asks the server to delete
 * the upload.
 */
package com.velsanor.athleteanalyzer.videoupload;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velsanor.athleteanalyzer.core.NotificationCenter;
import com.velsanor.athleteanalyzer.dal.DataResponse;
import com.velsanor.athleteanalyzer.dal.file.FileStorageManager;
import com.velsanor.athleteanalyzer.model.storage.VideoUpload;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class VideoUploadManager {
	private static VideoUploadManager instance;
	private List<VideoUpload> uploadQueue;
	private static String uploadFileName = "VideoUploadQueue";
	private static String TAG = "VideoUploadManager";

	private VideoUploadManager(Context context) {
		uploadQueue = new LinkedList<>();
		// When no saved queue is read, the empty list made above is kept.
		loadQueue(context);
	}

	/**
	 * Only the context given on the first call is used to load the queue.
	 */
	public static VideoUploadManager getInstance(Context context) {
		if (instance == null) {
			instance = new VideoUploadManager(context);
		}
		return instance;
	}

	public void addToUploadQueue(Context context, VideoUpload upload) {
		List<VideoUpload> list = new LinkedList<>();
		list.add(upload);
		addToUploadQueue(context, list);
	}

	public void addToUploadQueue(Context context, List<VideoUpload> uploads) {
		uploadQueue.addAll(uploads);

		saveQueue(context);
	}

	private void saveQueue(Context context) {
		FileStorageManager.tryWriteJsonObject(context, uploadFileName, uploadQueue.toArray());
	}

	private void loadQueue(Context context) {
		VideoUpload[] uploads = FileStorageManager.tryGetJsonObject(context, uploadFileName, VideoUpload[].class);

		if (uploads != null) {
			List<VideoUpload> temp = Arrays.asList(uploads);
			// Copied into a LinkedList because Arrays.asList gives a fixed-size list, which would
			// reject add and remove.
			uploadQueue = new LinkedList<>(temp);
		}
	}

	public List<VideoUpload> getUploadQueue() {
		// Returns the live list, so callers see later changes; edits made through it are saved
		// only on the next add or remove.
		return uploadQueue;
	}

	public VideoUpload getNextUpload() {
		if (!uploadQueue.isEmpty()) {
			return uploadQueue.get(0);
		}

		return null;
	}

	public void removeUpload(Context context, int fileId) {
		for (VideoUpload upload : uploadQueue) {
			if (upload.fileId == fileId) {
				// Only the first match is removed, and the break ends the loop before the changed
				// list is iterated again, which would throw ConcurrentModificationException. The
				// queue is saved even when no id matched.
				uploadQueue.remove(uploadQueue.indexOf(upload));
				break;
			}
		}

		saveQueue(context);
	}

	public void startUpload(Context context) {
		// Does nothing on an empty queue, so the service is never started without work.
		if (!isServiceRunning(context) && !uploadQueue.isEmpty()) {
			context.startService(new Intent(context, UploadVideoService.class));
		}
	}

	public void stopUpload(Context context, int fileId) {
		if (UploadVideoService.currentVideoId == fileId) {
			Log.d("TAG", "Stopping upload " + fileId);
			// The running service is stopped, the file removed, then the service started again so
			// that it takes up the new queue head.
			stopUpload(context);
			removeUpload(context, fileId);
			startUpload(context);
		} else {
			Log.d("TAG", "Removing upload " + fileId);
			removeUpload(context, fileId);

			NotificationCenter.defaultCenter().postNotification("uploadProgress");
		}

		VideoUploadService service = new VideoUploadService(context);
		// The server-side upload is deleted in both branches; the result is only logged.
		service.deleteUpload(fileId, true, new DataResponse<String>() {
			@Override
			public void onResponse(String response) {
				Log.d(TAG, "Upload deleted");
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Log.e(TAG, "Upload deleted error");
			}
		});
	}

	public void stopUpload(Context context) {
		context.stopService(new Intent(context, UploadVideoService.class));
		Log.d("TAG", "Stopping service");
	}

	public boolean isServiceUploading(Context context) {
		return isServiceRunning(context) && UploadVideoService.isUploading;
	}

	public boolean isServiceRunning(Context context) {
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
			// Matches by class name among the services the system reports as running.
			if (UploadVideoService.class.getName().equals(service.service.getClassName())) {
				return true;
			}
		}
		return false;
	}
}
