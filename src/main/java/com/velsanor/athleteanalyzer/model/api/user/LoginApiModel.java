/*
 * Carries a username and password pair, both set once through the constructor.
 */
package com.velsanor.athleteanalyzer.model.api.user;

public class LoginApiModel {
    public String username;
    public String password;

    public LoginApiModel(String username, String password) {
        this.username = username;
        this.password = password;
    }
}
