/*
 * Plain data holder for a thread's admin: id, name and image.
 */
package com.velsanor.athleteanalyzer.model.api.chat;

public class ThreadAdminApiModel {
    public int id;
    public String name;
    public String imageUrl;
}
