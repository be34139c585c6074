/*
 * Request body that sends message text to the thread with the given id.
 */
package com.velsanor.athleteanalyzer.model.api.chat;

public class NewMessageApiModel {
    public int threadId;
    public String message;

    public NewMessageApiModel(int threadId, String message) {
        this.threadId = threadId;
        this.message = message;
    }
}
