/*
 * Request body for sharing a new post. It holds the text, attached video ids, and a visibility
 * code with the user ids chosen for it.
 */
package com.velsanor.athleteanalyzer.model.api.flow;

import java.util.List;

public class SharePostApiModel {
  /**
   * These are the visibility codes; 1 is not among them.
   */
  public static final int SHARE_WITH_ALL_MY_COACHES = 0;
  public static final int SHARE_WITH_ALL_MY_CONTACTS = 2;
  public static final int SHARE_WITH_ALL_MY_ATHLETES = 3;
  public static final int SHARE_WITH_SELECTED_CONTACTS = 4;

  public List<Integer> selectedUserIds;
  public List<Integer> selectedVideoIds;
  public List<Integer> videoIds;
  public int visibility;

  public String text;
}
