/*
 * Summary row for a thread list, holding the latest message and the unread count of one thread.
 */
package com.velsanor.athleteanalyzer.model.api.chat;

public class ListThreadApiModel {
    public int id;
    public String name;
    public String imageUrl;

    public ChatMessageApiModel latestMessage;
    public int unreadCount;

    public Boolean isGroupChat;
    public Boolean isSupportChat;

    public String created;
}
