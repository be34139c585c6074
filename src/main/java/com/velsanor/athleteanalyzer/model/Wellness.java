/*
 * Holds one wellness entry for a user as text fields with plain getters and setters: an id, a user
 * id, a date, an index and five ratings for energy, mood, motivation, soreness and stress. Every
 * field starts as an empty string and is stored exactly as given, so any numeric rating must be
 * parsed by the caller, and an unset value reads as "" rather than null.
 */
package com.velsanor.athleteanalyzer.model;

public class Wellness {

    private String WellnessId = "";
    /**
     * Kept as a string here, whereas User stores its id as an int and exposes it as text through
     * getUserId.
     */
    private String UserId = "";
    private String Date = "";
    private String Index = "";
    private String Energy = "";
    private String Mood = "";
    private String Motivation = "";
    private String Soreness = "";
    private String Stress = "";

    public String getWellnessId() {
        return WellnessId;
    }

    public void setWellnessId(String wellnessId) {
        WellnessId = wellnessId;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    public String getIndex() {
        return Index;
    }

    public void setIndex(String index) {
        Index = index;
    }

    public String getEnergy() {
        return Energy;
    }

    public void setEnergy(String energy) {
        Energy = energy;
    }

    public String getMood() {
        return Mood;
    }

    public void setMood(String mood) {
        Mood = mood;
    }

    public String getMotivation() {
        return Motivation;
    }

    public void setMotivation(String motivation) {
        Motivation = motivation;
    }

    public String getSoreness() {
        return Soreness;
    }

    public void setSoreness(String soreness) {
        Soreness = soreness;
    }

    public String getStress() {
        return Stress;
    }

    public void setStress(String stress) {
        Stress = stress;
    }
}
