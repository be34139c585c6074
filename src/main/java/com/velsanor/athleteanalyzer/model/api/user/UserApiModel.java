/*
 * Holds a user's profile as received: identity, role, sport, measurement system, feature and
 * subscription flags, and organization memberships. useImperial compares measurementSystem with
 * MeasurementSystems.IMPERIAL, while isAthlete and isCoach both read the role string, so role must
 * be set before either is called.
 */
package com.velsanor.athleteanalyzer.model.api.user;

import com.velsanor.athleteanalyzer.model.User;
import com.velsanor.athleteanalyzer.model.api.constants.MeasurementSystems;

import java.util.List;

public class UserApiModel {

    public int userId;
    public String name;
    public String firstName;
    public String lastName;
    public String username;
    public int roleType;
    public int sport;
    public String role;
    public int measurementSystem;
    public String profileImageUrl;
    public boolean hasAthletes;
    public boolean hasConnections;
    public String token;
    public int defaultCalendarId;
    public boolean showAllSports;
    public boolean showFlow;
    /**
     * These flags are boxed Booleans and may be null, unlike the primitive flags above, so
     * unboxing them needs a null check first.
     */
    public Boolean judoActive;
    public Boolean jjActive;
    public Boolean bjjActive;
    public Boolean taekwondoActive;
    public int subscriptionPlanId;
    public String subscriptionPlanName;
    public User.Profile JudoProfile;
    public JudoProfileApiModel judoProfile;
    public Boolean validSubscription;
    public Boolean allFeatures;
    public Boolean displayAds;
    public List<UserOrganizationApiModel> organizations;


    public boolean useImperial() {
        return measurementSystem==MeasurementSystems.IMPERIAL;
    }

    public boolean isAthlete() {
        // Lowercases before comparing, so "Athlete" and "ATHLETE" both match; a null role throws
        // NullPointerException here.
        return role.toLowerCase().equals("athlete");
    }

    public boolean isCoach() {
        // Any role other than athlete counts as coach, including unknown or misspelled ones.
        return !isAthlete();
    }

    /**
     * A non-static inner class, so each instance is tied to an enclosing UserApiModel.
     */
    public class UserOrganizationApiModel {
        public int id;
        public String name;
        public boolean isOwner;
        public boolean isAdmin;
        public String imageUrl;
        public String inviteCoachesUrl;
        public String inviteAthletesUrl;
    }


}
