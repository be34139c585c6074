/*
 * Request body for posting a comment on a flow post, with both fields set by the constructor.
 * Subclasses add a reply target or a video time.
 */
package com.velsanor.athleteanalyzer.model.api.flow;

public class AddFlowCommentApiModel {
  public int postId;

  public String comment;

  public AddFlowCommentApiModel(int postId, String comment) {
    this.postId = postId;
    this.comment = comment;
  }
}
