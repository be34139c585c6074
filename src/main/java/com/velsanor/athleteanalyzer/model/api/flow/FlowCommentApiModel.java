/*
 * Models one comment on a flow post as returned by the API, with its author, reactions and images.
 * Replies are nested lists of the same type, so a thread forms a tree of any depth.
 */
package com.velsanor.athleteanalyzer.model.api.flow;

import java.util.List;

public class FlowCommentApiModel {
  public int id;
  public int parrentCommentId;
  public int userId;
  public int order;
  /**
   * subExternalId and videoTime tie the comment to one video of the post and to a time within it.
   */
  public int subExternalId;
  public int videoTime;

  public boolean canEdit;
  public boolean hasReacted;

  public String comment;
  public String commentTitle;
  public String date;
  public String author;
  public String authorImageUrl;

  public List<FlowCommentReactionApiModel> reactions;
  public List<FlowCommentApiModel> replies;
  public List<FlowCommentImageApiModel> images;

  /**
   * This is a non-static inner class, so creating one in code needs an enclosing
   * FlowCommentApiModel instance.
   */
  public class FlowCommentImageApiModel {
    public String name;
    public String url;
  }
}
