/*
 * Wraps a linked list of studio videos together with a hasVideos flag.
 */
package com.velsanor.athleteanalyzer.model.api.studio;

import java.util.LinkedList;

public class StudioVideosApiModel {

    public boolean hasVideos;
    public LinkedList<StudioVideoApiModel> allVideos;
}
