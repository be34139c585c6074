/*
 * Lets a flow post and each video of a multi-video post be read through the same video getters.
 * getSubExternalId tells the two apart, since the post itself returns 0.
 */
package com.velsanor.athleteanalyzer.model.api.flow;

import java.util.List;

public interface IFlowVideoApiModel {
  int getVideoTime();

  String getThumbnail();

  List<FlowPostApiModel.Resolution> getVideoUrls();

  boolean hasVideo();

  String getTitle();

  String getYouTubeVideoUrl();

  int getSubExternalId();
}
