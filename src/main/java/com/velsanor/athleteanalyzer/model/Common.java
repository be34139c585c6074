package com.velsanor.athleteanalyzer.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one entry of a judo lookup list (levels, results, countries, grips, ...). The id
 * may be null.
 */
public class Common {

    @SerializedName("id")
    private Integer Id = null;
    @SerializedName("name")
    private String Name = "";

    public Common(Integer id, String name) {
        this.Id = id;
        this.Name = name;
    }

    public Integer getId() {
        return Id;
    }

    public String getName() {
        return Name;
    }
}
