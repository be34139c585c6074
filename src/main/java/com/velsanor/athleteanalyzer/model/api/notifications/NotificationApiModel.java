/*
 * Holds one notification as received: a numeric type to match against the TYPE_ constants, display
 * texts, image and action URLs, and an event date kept as a string. getEventDate turns that string
 * into a Date through DateUtils and falls back to the current time when it is null, so callers get
 * a Date even when none was sent. isViewOnWeb folds nine of the type codes into a single yes or no
 * answer. Other members are plain data with no logic between them.
 */
package com.velsanor.athleteanalyzer.model.api.notifications;

import com.velsanor.athleteanalyzer.utils.DateUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class NotificationApiModel {
    /**
     * TYPE_UNSET is zero, the value type holds when it is never assigned, so an unset notification
     * matches none of the other codes.
     */
    public static final int TYPE_UNSET = 0;
    public static final int TYPE_SharedPlanningNotification = 1000001;
    public static final int TYPE_SharedPlanningResponseNotification = 1000002;
    public static final int TYPE_SharedWorkoutsOrExercisesNotification = 1000003;
    public static final int TYPE_ModifiedYourCalendarNotification = 1000004;
    public static final int TYPE_UnplannedWeekEvents = 1000005;
    public static final int TYPE_FriendRequestNotification = 2000001;
    public static final int TYPE_JoinOrganizationRequestNotification = 2000002;
    public static final int TYPE_AccessRequest = 2000003;
    public static final int TYPE_RequestConnection = 2000004;
    public static final int TYPE_GoalFinishedNotification = 3000001;
    public static final int TYPE_MarketOfferNotification = 10000002;
    public static final int TYPE_FlowNotification = 4000001;
    public static final int TYPE_OldJudoMatchComment = 9000001;
    public static final int TYPE_NewExercisePackageNotification = 9000002;
    public static final int TYPE_GeneralNotification = 6000001;
    public static final int TYPE_GeneralNotificationTypeFeedbackBjj = 6000011;
    public static final int TYPE_GeneralNotificationTypeFeedbackJudo = 6000012;
    public static final int TYPE_GeneralNotificationTypeFeedbackJJ = 6000013;
    public static final int TYPE_GeneralNotificationTypeFeedbackFencing = 6000014;
    public static final int TYPE_GeneralNotificationTypeFeedbackKarate = 6000015;
    public static final int TYPE_GeneralNotificationTypeFeedbackTaekwondo = 6000016;
    public static final int TYPE_PurchaseNotification = 10000001;
    public static final int TYPE_SharedPlaylistNotification = 5000001;

    public int id;
    public int type;
    public String text;
    public String imageUrl;
    public String contentImageUrl;
    public String timeAgo;
    public List<String> boldWords;
    public String viewUrl;
    public String acceptUrl;
    public String declineUrl;
    public String viewText;
    public String eventDate;
    public boolean notCloseable;
    public String closeUrl;
    public String extraText;
    public String headerText;
    public int entityId;
    public boolean showLocalNotification;
    public boolean showLike;
    public boolean userNotification;

    /**
     * Parses eventDate with DateUtils.apiStringToDate when present; otherwise returns the current
     * time, so two calls on a notification without a date can return different moments.
     */
    public Date getEventDate() {
        if (eventDate != null)
            return DateUtils.apiStringToDate(eventDate);
        else {
            return Calendar.getInstance().getTime();
        }
    }

    /**
     * True for the six feedback types plus shared playlist, purchase and market offer; every other
     * code, including TYPE_UNSET, gives false, so a new type must be added here to be treated the
     * same way.
     */
    public boolean isViewOnWeb() {
        return type == NotificationApiModel.TYPE_GeneralNotificationTypeFeedbackBjj
                || type == NotificationApiModel.TYPE_GeneralNotificationTypeFeedbackJudo
                || type == NotificationApiModel.TYPE_GeneralNotificationTypeFeedbackJJ
                || type == NotificationApiModel.TYPE_GeneralNotificationTypeFeedbackFencing
                || type == NotificationApiModel.TYPE_GeneralNotificationTypeFeedbackKarate
                || type == NotificationApiModel.TYPE_GeneralNotificationTypeFeedbackTaekwondo
                || type == TYPE_SharedPlaylistNotification
                || type == TYPE_PurchaseNotification
                || type == TYPE_MarketOfferNotification;

    }
}
