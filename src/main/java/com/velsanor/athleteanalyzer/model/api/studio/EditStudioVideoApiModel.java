package com.velsanor.athleteanalyzer.model.api.studio;

/**
 * Body of StudioApi/Edit: the new name and comment of a practice video.
 */
public class EditStudioVideoApiModel {
    public int id;
    public String name;
    public String comment;

    public EditStudioVideoApiModel(int id, String name, String comment) {
        this.id = id;
        this.name = name;
        this.comment = comment;
    }
}
