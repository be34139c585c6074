/*
 * Plain data holder for a chat contact: id, name, image and role.
 */
package com.velsanor.athleteanalyzer.model.api.chat;

public class ChatContactApiModel {
    public int id;
    public String name;
    public String imageUrl;
    public String role;
}
