/*
 * Holds one user's account data as mutable fields with plain getters and setters: identity, token,
 * role, subscription and display flags, and one Profile for each of Judo, JJ and BJJ, each paired
 * with an active flag kept as text. Most text fields start as empty strings rather than null, so
 * string methods can be called on them before any setter runs, while the fields inside each
 * Profile start null. Nothing here validates the fields or ties them together; for example Role
 * and RoleType are set independently, and nothing keeps the two consistent.
 */
package com.velsanor.athleteanalyzer.model;

public class User {

    /**
     * Role codes 0 and 1; RoleType starts at 0, the same value as ROLE_ATHLETE. Nothing in this
     * class compares RoleType against these codes, so callers make that check.
     */
    public static final int ROLE_ATHLETE = 0;
    public static final int ROLE_COACH = 1;

    private int UserId = 0;
    private String UserName = "";
    private String DisplayName = "";
    private String Token = "";
    private String Role = "";
    private int RoleType = 0;
    private String ProfilePicture = "";
    private String DefaultCalendarId = "";
    private String ValidSubscription = "";
    private String SubscriptionPlanId = "";
    private String SubscriptionPlanName = "";
    private String DisplayAds = "";
    private String AllFeatures = "";
    /**
     * The active flags are text, starting as "false", so any check must compare strings. The
     * setters accept any value, including null.
     */
    private String JudoActive = "false";
    /**
     * Each sport gets its own Profile when the User is built, so the profile getters return null
     * only if a setter stored null.
     */
    private Profile JudoProfile = new Profile();
    private String JJActive = "false";
    private Profile JJProfile = new Profile();
    private String BJJActive = "false";
    private Profile BJJProfile = new Profile();
    private boolean ShowAllSports = false;

    /**
     * Defaults to true, unlike ShowAllSports, which starts false.
     */
    private boolean ShowFlow = true;

    /**
     * Starts at 1000; setSport stores any int without a range check.
     */
    private int Sport = 1000;

    public int getSport() {
        return Sport;
    }

    public void setSport(int sport) {
        this.Sport = sport;
    }

    /**
     * Converts the int by string concatenation, so 42 gives "42" and the default 0 gives "0",
     * never an empty string.
     */
    public String getUserId() {
        return UserId + "";
    }

    public int getUserIdAsInt() {
        return UserId;
    }

    public void setUserId(int userId) {
        UserId = userId;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getDisplayName() {
        return DisplayName;
    }

    public void setDisplayName(String displayName) {
        DisplayName = displayName;
    }

    public String getToken() {
        return Token;
    }

    public void setToken(String token) {
        Token = token;
    }

    public String getRole() {
        return Role;
    }

    public void setRole(String role) {
        Role = role;
    }

    public int getRoleType() {
        return RoleType;
    }

    public void setRoleType(int roleType) {
        RoleType = roleType;
    }

    public String getProfilePicture() {
        return ProfilePicture;
    }

    public void setProfilePicture(String profilePicture) {
        ProfilePicture = profilePicture;
    }

    public String getDefaultCalendarId() {
        return DefaultCalendarId;
    }

    public void setDefaultCalendarId(String defaultCalendarId) {
        DefaultCalendarId = defaultCalendarId;
    }

    public String getValidSubscription() { return ValidSubscription;}

    public void setValidSubscription(String validSubscription) {
        ValidSubscription = validSubscription;
    }

    public String getSubscriptionPlanId() {
        return SubscriptionPlanId;
    }

    public void setSubscriptionPlanId(String subscriptionPlanId) {
        SubscriptionPlanId = subscriptionPlanId;
    }

    public String getSubscriptionPlanName() {
        return SubscriptionPlanName;
    }

    public void setSubscriptionPlanName(String subscriptionPlanName) {
        SubscriptionPlanName = subscriptionPlanName;
    }

    public String getDisplayAds() {
        return DisplayAds;
    }

    public void setDisplayAds(String displayAds) {
        DisplayAds = displayAds;
    }

    public String getAllFeatures() {
        return AllFeatures;
    }

    public void setAllFeatures(String allFeatures) {
        AllFeatures = allFeatures;
    }

    public String getJudoActive() {
        return JudoActive;
    }

    public void setJudoActive(String judoActive) {
        JudoActive = judoActive;
    }

    public Profile getJudoProfile() {
        return JudoProfile;
    }

    public void setJudoProfile(Profile judoProfile) {
        JudoProfile = judoProfile;
    }

    public String getJJActive() {
        return JJActive;
    }

    public void setJJActive(String JJActive) {
        this.JJActive = JJActive;
    }

    public Profile getJJProfile() {
        return JJProfile;
    }

    public void setJJProfile(Profile JJProfile) {
        this.JJProfile = JJProfile;
    }

    public String getBJJActive() {
        return BJJActive;
    }

    public void setBJJActive(String BJJActive) {
        this.BJJActive = BJJActive;
    }

    public Profile getBJJProfile() {
        return BJJProfile;
    }

    public void setBJJProfile(Profile BJJProfile) {
        this.BJJProfile = BJJProfile;
    }

    /**
     * These boolean getters are named showAllSports and showFlow rather than with get or is, so
     * JavaBeans-style introspection will not pair them with their setters.
     */
    public boolean showAllSports() {
        return ShowAllSports;
    }

    public void setShowAllSports(boolean showAllSports) {
        ShowAllSports = showAllSports;
    }

    public void setShowFlow(boolean showFlow) {
        ShowFlow = showFlow;
    }

    public boolean showFlow() {
        return ShowFlow;
    }

    /**
     * A non-static inner class, so each Profile belongs to a User instance. Its package-private
     * constructor means only code in this package can create one, through an existing User.
     */
    public class Profile {
        /**
         * All three fields start null, unlike User's own text fields, so reads need null checks
         * until the setters run.
         */
        private String CategoryId = null;
        private String WeightClassId = null;
        private String DefaultStance = null;

        Profile() {}

        public String getCategoryId() {
            return CategoryId;
        }

        public void setCategoryId(String categoryId) {
            CategoryId = categoryId;
        }

        public String getWeightClassId() {
            return WeightClassId;
        }

        public void setWeightClassId(String weightClassId) {
            WeightClassId = weightClassId;
        }

        public String getDefaultStance() {
            return DefaultStance;
        }

        public void setDefaultStance(String defaultStance) {
            DefaultStance = defaultStance;
        }
    }
}
