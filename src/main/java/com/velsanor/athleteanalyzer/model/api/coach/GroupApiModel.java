/*
 * Describes a coach's group of athletes by id, name and description, with its members held as user
 * API models.
 */
package com.velsanor.athleteanalyzer.model.api.coach;

import com.velsanor.athleteanalyzer.model.api.user.UserApiModel;

import java.util.List;

public class GroupApiModel {
  public int id;

  public String name;
  public String description;
  public List<UserApiModel> members;
}
