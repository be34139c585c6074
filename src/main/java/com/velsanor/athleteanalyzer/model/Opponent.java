/*
 * Gson fills each field from the JSON key named in its SerializedName. The class has no
 * constructor of its own, so a key missing from the JSON leaves that field at its default: an
 * empty string, or a null id.
 */
package com.velsanor.athleteanalyzer.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of a judo opponent. A null id means an opponent made on the device and not saved
 * yet.
 */
public class Opponent {

    @SerializedName("id")
    private Integer Id = null;
    @SerializedName("name")
    private String Name = "";
    @SerializedName("firstName")
    private String FirstName = "";
    @SerializedName("lastName")
    private String LastName = "";
    @SerializedName("countryId")
    private Integer CountryId = null;
    @SerializedName("country")
    private String Country = "";

    /**
     * There is no setter for the id, so it holds only what Gson read, or null.
     */
    public Integer getId() {
        return Id;
    }

    public String getName() {
        return Name;
    }

    /**
     * The full name is set apart from the first and last names; no setter derives one from the
     * others.
     */
    public void setName(String name) {
        this.Name = name;
    }

    public String getFirstName() {
        return FirstName;
    }

    public void setFirstName(String firstName) {
        this.FirstName = firstName;
    }

    public String getLastName() {
        return LastName;
    }

    public void setLastName(String lastName) {
        this.LastName = lastName;
    }

    /**
     * The country id and the country name are set separately, and nothing here keeps the two in
     * step.
     */
    public void setCountryId(Integer countryId) {
        this.CountryId = countryId;
    }

    public void setCountry(String country) {
        this.Country = country;
    }
}
