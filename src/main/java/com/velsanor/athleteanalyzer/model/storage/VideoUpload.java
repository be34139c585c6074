package com.velsanor.athleteanalyzer.model.storage;

/**
 * One video file in the upload queue: the server's file id, name and size, the path on the
 * device and the uploaded part (0..1).
 */
public class VideoUpload {
    public int fileId;
    public String name;
    public long size;
    public String path;
    public float progress;
}
