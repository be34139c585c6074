/*
 * Describes a video file to save for an athlete, with an optional name, description and
 * studio-video flag.
 */
package com.velsanor.athleteanalyzer.model.api.video;

public class SaveVideoFileApiModel {

    public String fileName;
    public long size;
    public int athleteId;
    public String name;
    public String description;
    public boolean createStudioVideo = false;

    /**
     * Delegates to the three-argument constructor first, then fills name, description and the
     * flag; the shorter form leaves name and description null and the flag false.
     */
    public SaveVideoFileApiModel(String fileName, long size, int athleteId, boolean createStudioVideo, String name, String description)
    {
        this(fileName, size, athleteId);
        this.name = name;
        this.description = description;
        this.createStudioVideo = createStudioVideo;
    }

    public SaveVideoFileApiModel(String fileName, long size, int athleteId) {
        this.fileName = fileName;
        this.size = size;
        this.athleteId = athleteId;
    }

}
