/*
 * Edit request that also carries videoTime, for comments tied to a point in a video.
 */
package com.velsanor.athleteanalyzer.model.api.flow;

public class EditFlowVideoCommentApiModel extends EditFlowCommentApiModel {
  public int videoTime;

  public EditFlowVideoCommentApiModel(int id, String comment, int videoTime) {
    super(id, comment);
    this.videoTime = videoTime;
  }
}
