/*
 * Plain data holder for one thread member, with coach and admin flags and whether the member can
 * be made admin.
 */
package com.velsanor.athleteanalyzer.model.api.chat;

public class ThreadParticipantApiModel {
    public int id;
    public int userId;
    public String name;
    public String imageUrl;
    public String role;
    public boolean isCoach;
    public boolean isAdmin;

    public boolean canBeAdmin;
}
