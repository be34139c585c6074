/*
 * Request body for a new group chat; the constructor stores the given members list itself, not a
 * copy.
 */
package com.velsanor.athleteanalyzer.model.api.chat;

import java.util.List;

public class CreateGroupChatApiModel {

    public String name;
    public List<Integer> members;

    public CreateGroupChatApiModel(String name, List<Integer> members) {
        this.name = name;
        this.members = members;
    }
}
