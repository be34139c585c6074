package com.velsanor.athleteanalyzer.model.api.flow;

/**
 * A reaction on a comment: the shared reaction fields plus flowCommentId, which names the comment.
 */
public class FlowCommentReactionApiModel extends FlowReactionApiModel {
  public int flowCommentId;
}
