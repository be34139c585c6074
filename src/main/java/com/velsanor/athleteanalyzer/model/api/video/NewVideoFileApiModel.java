/*
 * Holds a file's size as a long, its filename and a file id.
 */
package com.velsanor.athleteanalyzer.model.api.video;

public class NewVideoFileApiModel {
    public long size;
    public String filename;
    public int fileId;
}
