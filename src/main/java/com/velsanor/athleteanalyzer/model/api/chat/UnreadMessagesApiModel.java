/*
 * Response telling whether unread messages exist and how many there are.
 */
package com.velsanor.athleteanalyzer.model.api.chat;

public class UnreadMessagesApiModel {
    public Boolean hasUnreadMessages;
    public int count;
}
