/*
 * Wraps a single string id that is set through the constructor.
 */
package com.velsanor.athleteanalyzer.model.api.notifications;

public class RegisterPnsApiModel {
    public String id;

    public RegisterPnsApiModel(String id) {
        this.id = id;
    }
}
