/*
 * Request body for editing an existing comment, identified by id, with its new text.
 */
package com.velsanor.athleteanalyzer.model.api.flow;

public class EditFlowCommentApiModel {
  public int id;

  public String comment;

  public EditFlowCommentApiModel(int id, String comment) {
    this.id = id;
    this.comment = comment;
  }
}
