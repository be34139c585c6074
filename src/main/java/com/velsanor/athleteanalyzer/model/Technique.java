package com.velsanor.athleteanalyzer.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of a judo technique; neWaza marks a ground technique.
 */
public class Technique {

    @SerializedName("id")
    private Integer Id = null;
    @SerializedName("name")
    private String Name = "";
    @SerializedName("neWaza")
    private boolean NeWaza = false;

    public Integer getId() {
        return Id;
    }

    public String getName() {
        return Name;
    }

    public boolean getNeWaza() {
        return NeWaza;
    }
}
