/*
 * Part of the replacement backend server (see ReplacementServer): login, user status, version
 * check, feedback, app-event log, notifications and push registration, and the two web pages the
 * app loads (WebAuth/LoginAnalyze, WebAuth/LoginMyProfile).
 */
package com.velsanor.athleteanalyzer.server;

import com.velsanor.athleteanalyzer.server.ReplacementServer.Req;
import com.velsanor.athleteanalyzer.server.ReplacementServer.Res;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static com.velsanor.athleteanalyzer.server.Json.obj;
import static com.velsanor.athleteanalyzer.server.ReplacementServer.err;

final class AccountRoutes {
    private final ReplacementServer s;
    private final Store st;

    AccountRoutes(ReplacementServer s) {
        this.s = s;
        this.st = s.store();
        s.anonymous("POST", "Auth/Login", this::login);
        s.get("UserApi/UserStatus", r -> user(s, r.me, null));
        s.anonymous("GET", "VersionApi/Android", r -> obj("recommended", st.recommendedVersion, "min", st.minVersion));
        s.post("SupportAPI/Feedback", r -> {
            String comment = r.param("comment");
            if (comment == null || comment.trim().isEmpty()) throw err(400, "comment missing");
            st.feedback.add(r.me.email + ": " + comment);
            return Res.empty(); // success is an empty body
        });
        s.post("LogApi/RegisterAppEvent", r -> { st.appEvents.add(r.me.userId + ":" + r.param("type")); return Res.empty(); });

        s.get("NotificationsApi/Unread", r -> {
            int n = 0;
            for (Store.Notification x : st.notifications.values()) if (x.userId == r.me.userId && !x.read && !x.closed) n++;
            return n; // a bare number; 0 hides the badge
        });
        s.get("NotificationsApi/List", this::listNotifications);
        s.get("NotificationsApi/GetNotification/{id}", r -> notification(own(r, r.argInt(0))));
        s.post("NotificationsApi/Close/{id}", r -> {
            Store.Notification n = own(r, r.argInt(0));
            n.closed = true;
            n.read = true;
            return Res.empty();
        });
        s.post("NotificationsApi/Accept/{id}", r -> answer(r, true));
        s.post("NotificationsApi/Decline/{id}", r -> answer(r, false));
        s.anonymous("GET", "Notifications/View/{id}", r -> {
            Store.Notification n = st.notifications.get(r.argInt(0));
            if (n == null) throw err(404, "no notification " + r.argInt(0));
            return Res.html(page("Notification", "<p>" + esc(n.text) + "</p>"));
        });
        s.post("NotificationsApi/RegisterAndroidPns", r -> {
            String handle = r.param("id");
            if (handle == null || handle.isEmpty()) throw err(400, "id missing");
            if (!r.me.pnsHandles.contains(handle)) r.me.pnsHandles.add(handle);
            return Res.empty();
        });
        s.post("NotificationsApi/RegisterAndroidDebugPns/{token}", r -> {
            if (!r.me.pnsHandles.contains(r.arg(0))) r.me.pnsHandles.add(r.arg(0));
            return Res.empty();
        });

        s.anonymous("ANY", "WebAuth/LoginAnalyze", this::analyzePage);
        s.anonymous("ANY", "WebAuth/LoginMyProfile", this::profilePage);
    }

    private Object login(Req r) {
        Store.User u = st.userByEmail(r.param("username"));
        if (u == null || !u.password.equals(r.param("password"))) {
            // wrong credentials: 200 with userId 0
            return obj("userId", 0, "showAllSports", false, "showFlow", false, "hasAthletes", false, "hasConnections", false,
                    "judoActive", false, "jjActive", false, "bjjActive", false, "taekwondoActive", false,
                    "validSubscription", false, "allFeatures", false, "displayAds", false, "organizations", new ArrayList<>());
        }
        return user(s, u, s.newToken(u));
    }

    /** UserApiModel of an account (token only at login). */
    static Map<String, Object> user(ReplacementServer s, Store.User u, String token) {
        Store st = s.store();
        boolean coach = !u.isAthlete();
        Map<String, Object> profile = obj("categoryId", u.judoCategoryId, "weightClassId", u.judoWeightClassId, "defaultStance", "");
        List<Object> orgs = new ArrayList<>();
        if (u.organizationId > 0) {
            String base = s.baseUrl() + "Invite/" + u.organizationId;
            orgs.add(obj("id", u.organizationId, "name", u.organizationName, "isOwner", coach, "isAdmin", coach,
                    "imageUrl", s.img("organization-" + u.organizationId),
                    "inviteCoachesUrl", base + "/coach", "inviteAthletesUrl", base + "/athlete"));
        }
        Map<String, Object> m = obj("userId", u.userId, "name", u.name(), "firstName", u.firstName, "lastName", u.lastName,
                "username", u.email, "roleType", coach ? 1 : 0, "sport", u.sport, "role", u.role,
                "measurementSystem", u.measurementSystem, "profileImageUrl", s.img("user-" + u.userId),
                "hasAthletes", !st.athletesOf(u.userId).isEmpty(), "hasConnections", !st.contacts(u.userId).isEmpty(),
                "token", token, "defaultCalendarId", u.calendarId, "showAllSports", false, "showFlow", true,
                "judoActive", u.sport == 1, "jjActive", u.sport == 2, "bjjActive", u.sport == 0, "taekwondoActive", u.sport == 3,
                "subscriptionPlanId", u.allFeatures ? 1 : 0, "subscriptionPlanName", u.allFeatures ? "Pro" : "Free",
                "validSubscription", true, "allFeatures", u.allFeatures, "displayAds", !u.allFeatures, "organizations", orgs);
        if (u.sport == 1) m.put("judoProfile", profile);
        if (u.sport == 2) m.put("jjProfile", profile);
        if (u.sport == 0) m.put("bjjProfile", profile);
        return m;
    }

    private Store.Notification own(Req r, int id) {
        Store.Notification n = st.notifications.get(id);
        if (n == null || n.userId != r.me.userId) throw err(404, "no notification " + id);
        return n;
    }

    /** Lists open notifications, newest first; each is offered as a local notification once, and listing reads them. */
    private Object listNotifications(Req r) {
        boolean all = r.boolParam("debug");
        List<Store.Notification> mine = new ArrayList<>();
        for (Store.Notification n : st.notifications.values()) if (n.userId == r.me.userId && (all || !n.closed)) mine.add(n);
        Collections.reverse(mine);
        List<Object> out = new ArrayList<>();
        for (Store.Notification n : mine) {
            out.add(notification(n));
            n.delivered = true;
            n.read = true;
        }
        return out;
    }

    /** Request types (shared planning, friend, organisation, access, connection) are answered with accept or decline. */
    private static boolean request(int type) {
        return type == 1000001 || (type >= 2000001 && type <= 2000004);
    }

    /** Feedback, playlist, purchase and market-offer notifications open a page of the web app. */
    private static boolean viewOnWeb(int type) {
        return (type >= 6000011 && type <= 6000016) || type == 5000001 || type == 10000001 || type == 10000002;
    }

    /** Answers a request: it is closed, and the one who asked is told the answer. */
    private Object answer(Req r, boolean accepted) {
        Store.Notification n = own(r, r.argInt(0));
        if (!request(n.type) || n.closed) throw err(400, "notification " + n.id + " is not an open request");
        n.closed = true;
        n.read = true;
        if (st.users.containsKey(n.actorId))
            st.notify(n.actorId, r.me, 1000002, r.me.name() + (accepted ? " accepted" : " declined") + " your request", n.entityId, null);
        return Res.empty();
    }

    private Map<String, Object> notification(Store.Notification n) {
        Map<String, Object> m = obj("id", n.id, "type", n.type, "text", n.text, "imageUrl", s.img("user-" + n.actorId),
                "timeAgo", Json.ago(n.date), "boldWords", n.boldWords, "eventDate", n.eventDate, "notCloseable", false,
                "closeUrl", "NotificationsApi/Close/" + n.id, "entityId", n.entityId,
                "showLocalNotification", !n.delivered, "showLike", false, "userNotification", true);
        if (request(n.type)) {
            m.put("acceptUrl", "NotificationsApi/Accept/" + n.id);
            m.put("declineUrl", "NotificationsApi/Decline/" + n.id);
        }
        if (viewOnWeb(n.type)) m.put("viewUrl", "/Notifications/View/" + n.id);
        return m;
    }

    // ---- web pages ----

    private Store.User pageUser(Req r) {
        String token = r.param("token");
        Integer id = token == null ? null : st.tokens.get(token.trim());
        if (id == null) throw err(401, "not signed in: post token=<AuthToken>");
        return st.users.get(id);
    }

    private static final String[] PAGES = {"Overview", "Training", "Insights", "Tests", "Body measurements", "Wellness", "Test units"};

    private Object analyzePage(Req r) {
        Store.User me = pageUser(r);
        int athleteId = r.intParam("userId") > 0 ? r.intParam("userId") : me.userId;
        Store.User a = st.users.get(athleteId);
        if (a == null || !st.canSee(me, athleteId)) throw err(403, "no access to user " + athleteId);
        int page = r.intParam("page");
        String pageName = page >= 0 && page < PAGES.length ? PAGES[page] : PAGES[0];
        int planned = 0, done = 0, missed = 0;
        for (Store.Event e : st.events.values()) {
            if (e.calendarId != a.calendarId) continue;
            planned++;
            if (e.reported && e.completed) done++;
            if (e.reported && !e.completed) missed++;
        }
        Store.Wellness newest = null;
        for (Store.Wellness w : st.wellness) if (w.userId == a.userId && (newest == null || !w.date.isBefore(newest.date))) newest = w;
        String wellness = newest == null ? "none" : newest.index + " (" + Json.day(newest.date) + ")";
        return Res.html(page("Analysis: " + a.name(),
                "<p>Page: " + esc(pageName) + "</p>"
                + "<p>Workouts in calendar: " + planned + ", completed: " + done + ", missed: " + missed + "</p>"
                + "<p>Latest wellness index: " + esc(wellness) + "</p>"
                + "<p>Viewed by " + esc(me.name()) + "</p>"));
    }

    private Object profilePage(Req r) {
        Store.User me = pageUser(r);
        return Res.html(page("My profile: " + me.name(),
                "<p>E-mail: " + esc(me.email) + "</p><p>Role: " + esc(me.role) + "</p>"
                + "<p>Organisation: " + esc(me.organizationName == null ? "none" : me.organizationName) + "</p>"
                + "<p>Plan: " + (me.allFeatures ? "Pro" : "Free") + "</p>"));
    }

    private static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + esc(title) + "</title></head><body><h1>" + esc(title) + "</h1>" + body + "</body></html>";
    }

    static String esc(String t) {
        return t == null ? "" : t.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
