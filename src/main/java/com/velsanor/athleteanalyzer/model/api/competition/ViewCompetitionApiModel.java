/*
 * Pairs a competition's own flow post with the flow posts of its matches, all in the shared post
 * model.
 */
package com.velsanor.athleteanalyzer.model.api.competition;

import com.velsanor.athleteanalyzer.model.api.flow.FlowPostApiModel;

import java.util.List;

public class ViewCompetitionApiModel {
  public FlowPostApiModel competitionPost;
  public List<FlowPostApiModel> matchPosts;
}
