/*
 * Adds videoTime to the comment request, which ties the comment to a point in the post's video.
 */
package com.velsanor.athleteanalyzer.model.api.flow;

public class AddFlowVideoCommentApiModel extends AddFlowCommentApiModel {
  public int videoTime;

  public AddFlowVideoCommentApiModel(int postId, String comment, int videoTime) {
    super(postId, comment);
    this.videoTime = videoTime;
  }
}
