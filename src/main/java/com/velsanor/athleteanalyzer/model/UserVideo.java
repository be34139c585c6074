package com.velsanor.athleteanalyzer.model;

/**
 * A video file on the device chosen for upload by a user; passed to ServiceUploadVideo as Gson
 * JSON.
 */
public class UserVideo {

    private String userId;
    private String videoPath;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }
}
