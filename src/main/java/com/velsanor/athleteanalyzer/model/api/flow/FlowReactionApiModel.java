/*
 * A reaction on a flow post. type holds a code, of which only Like (0) is defined here, and
 * canEdit flags whether it may be changed.
 */
package com.velsanor.athleteanalyzer.model.api.flow;

public class FlowReactionApiModel {
  public static final int FlowReactionType_Like = 0;
  public int id;
  public int type;
  public int userId;
  public boolean canEdit;

  public String date;
  public String author;
  public String authorImageUrl;
}
