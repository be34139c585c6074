/*
 * Plain data holder for a chat thread: its role flags, its admin, its messages and its
 * participants.
 */
package com.velsanor.athleteanalyzer.model.api.chat;

import java.util.List;

public class ChatThreadApiModel {
    public int id;
    public String name;
    public String created;
    public String imageUrl;
    public Boolean isGroupChat;
    public Boolean isSupportChat;
    public Boolean isAdmin;
    public Boolean isOwner;

    public ThreadAdminApiModel threadAdmin;

    public List<ChatMessageApiModel> messages;
    public List<ThreadParticipantApiModel> participants;
}
