/*
 * Copies the fields of a user JSON response into an existing User and then saves it through
 * PrefUtils. Every getString or getInt call is required, so a missing field throws, leaving the
 * User only partly filled and skipping the preference writes. The exception is printed and
 * swallowed. A null response does nothing.
 */
package com.velsanor.athleteanalyzer.utils;

import com.velsanor.athleteanalyzer.model.User;

import org.json.JSONObject;

public class JsonParseUtils {

    public static void parseUser(User user, String res) {
        if ( res != null) {
            try {
                JSONObject jSON = new JSONObject(res);

                user.setUserId(jSON.getInt( "userId"));
                user.setDisplayName(jSON.getString( "name"));
                user.setRole(jSON.getString( "role"));
                // Any role other than the exact string Athlete, including a different case,
                // becomes role type 1.
                user.setRoleType(jSON.getString( "role").equals("Athlete") ? 0 : 1);
                user.setDefaultCalendarId(jSON.getString( "defaultCalendarId"));
                user.setProfilePicture(jSON.getString( "profileImageUrl"));
                user.setValidSubscription(jSON.getString("validSubscription"));
                user.setSubscriptionPlanId(jSON.getString( "subscriptionPlanId"));
                user.setSubscriptionPlanName(jSON.getString( "subscriptionPlanName"));
                user.setDisplayAds(jSON.getString( "displayAds"));
                user.setAllFeatures(jSON.getString("allFeatures"));

                // token and username are optional and keep their previous values on the User when
                // absent.
                if (jSON.has("token"))
                    user.setToken(jSON.getString( "token"));
                if (jSON.has("username"))
                    user.setUserName(jSON.getString("username"));

                user.setJudoActive(jSON.getString( "judoActive"));
                // getString renders a JSON boolean as true or false, so the string comparison
                // works for both boolean and string values. The User must already hold a profile
                // object here, since only its fields are set.
                if (user.getJudoActive().equals("true")) {
                    JSONObject jsonObject = new JSONObject(jSON.getString("judoProfile"));
                    user.getJudoProfile().setCategoryId(jsonObject.getString("categoryId"));
                    user.getJudoProfile().setWeightClassId(jsonObject.getString("weightClassId"));
                    // Unlike the jj and bjj profiles below, the judo profile never reads a default
                    // stance from the response.
                    user.getJudoProfile().setDefaultStance(null);
                } else
                    user.setJudoProfile(null);
                user.setJJActive(jSON.getString( "jjActive"));
                if (user.getJJActive().equals("true")) {
                    JSONObject jsonObject = new JSONObject(jSON.getString("jjProfile"));
                    user.getJJProfile().setCategoryId(jsonObject.getString("categoryId"));
                    user.getJJProfile().setWeightClassId(jsonObject.getString("weightClassId"));
                    user.getJJProfile().setDefaultStance(jsonObject.getString("defaultStance"));
                } else
                    user.setJJProfile(null);
                user.setBJJActive(jSON.getString( "bjjActive"));
                if (user.getBJJActive().equals("true")) {
                    JSONObject jsonObject = new JSONObject(jSON.getString("bjjProfile"));
                    user.getBJJProfile().setCategoryId(jsonObject.getString("categoryId"));
                    user.getBJJProfile().setWeightClassId(jsonObject.getString("weightClassId"));
                    user.getBJJProfile().setDefaultStance(jsonObject.getString("defaultStance"));
                } else
                    user.setBJJProfile(null);

                // Flags count as set only for the exact text true; anything else gives false.
                user.setShowAllSports(jSON.getString( "showAllSports").equals("true"));
                user.setShowFlow(jSON.getString( "showFlow").equals("true"));
                user.setSport(jSON.getInt( "sport"));

                // Runs only after every field parsed; the role type and user are persisted and the
                // stored password preference is blanked.
                PrefUtils.putInt("PREF_ROLE", user.getRoleType());
                PrefUtils.putString("PREF_PASSWORD", "");
                PrefUtils.addUserInfo(user);

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

}
