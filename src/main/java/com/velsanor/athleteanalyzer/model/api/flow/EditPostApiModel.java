/*
 * Reuses every share-post field as an edit request, adding the id of the post to change.
 */
package com.velsanor.athleteanalyzer.model.api.flow;

public class EditPostApiModel extends SharePostApiModel {
  public int id;
}
