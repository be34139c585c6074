/*
 * Extends the comment request with parrentCommentId, so a reply carries the post, its text and the
 * comment it answers.
 */
package com.velsanor.athleteanalyzer.model.api.flow;

public class AddFlowCommentReplyApiModel extends AddFlowCommentApiModel {
  public int parrentCommentId;

  public AddFlowCommentReplyApiModel(int postId, String comment, int parrentCommentId) {
    super(postId, comment);
    this.parrentCommentId = parrentCommentId;
  }
}
