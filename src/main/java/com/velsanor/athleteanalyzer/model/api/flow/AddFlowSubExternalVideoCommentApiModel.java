/*
 * Adds subExternalId to the video-time comment request to point the comment at one video within a
 * post. The field name matches the one on comments and on each item of a multi-video post.
 */
package com.velsanor.athleteanalyzer.model.api.flow;

public class AddFlowSubExternalVideoCommentApiModel extends AddFlowVideoCommentApiModel {
  public int subExternalId;

  public AddFlowSubExternalVideoCommentApiModel(int postId, String comment, int videoTime, int subExternalId) {
    super(postId, comment, videoTime);
    this.subExternalId = subExternalId;
  }
}
