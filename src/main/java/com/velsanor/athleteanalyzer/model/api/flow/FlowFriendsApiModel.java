/*
 * Lists the user's contacts and contact groups for choosing who sees a post. Each friend carries a
 * list of integer group ids, and each group carries an id, a name and a member count. Both nested
 * types are non-static inner classes.
 */
package com.velsanor.athleteanalyzer.model.api.flow;

import java.util.List;

public class FlowFriendsApiModel {
  public List<FlowFriendApiModel> friends;
  public List<FlowFriendGroupApiModel> groups;

  public class FlowFriendGroupApiModel {
    public int id;
    public int memberCount;

    public String name;
  }

  public class FlowFriendApiModel {
    public int id;

    public String name;
    public String profileImageUrl;

    public List<Integer> groups;
  }
}
