/*
 * Request body pairing a thread id with its new name.
 */
package com.velsanor.athleteanalyzer.model.api.chat;

public class ChatEditThreadNameApiModel {
    public int threadId;
    public String name;

    public ChatEditThreadNameApiModel(int threadId, String name) {
        this.threadId = threadId;
        this.name = name;
    }
}
