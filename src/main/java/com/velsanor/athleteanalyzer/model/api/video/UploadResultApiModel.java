/*
 * Reports a file's upload progress and whether the chunk and the whole file finished.
 */
package com.velsanor.athleteanalyzer.model.api.video;

public class UploadResultApiModel {
    public int fileId;
    public double progress;
    public boolean chunkUploaded;
    public boolean fileUploaded;
}
