/*
 * Part of the replacement backend server (see ReplacementServer): judo competitions and matches
 * (upsert with server ids, paged sync list newest first, lookup lists incl. opponents the upserts create), the
 * generic competition views built from them (next competition, list, view with flow posts).
 * Competitions are kept as the JSON the client sends, with ids, names and flags filled in.
 */
package com.velsanor.athleteanalyzer.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velsanor.athleteanalyzer.server.ReplacementServer.Req;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static com.velsanor.athleteanalyzer.server.Json.obj;
import static com.velsanor.athleteanalyzer.server.ReplacementServer.err;

final class CompetitionRoutes {
    static final int PAGE = 20;
    static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS");
    private final ReplacementServer s;
    private final Store st;

    CompetitionRoutes(ReplacementServer s) {
        this.s = s;
        this.st = s.store();
        s.competitions = this;
        s.post("JudoAPI/Upsert", this::upsert);
        s.get("JudoAPI/List", this::list);
        s.get("JudoAPI/Static", r -> {
            athlete(r, r.intParam("id"));
            return st.judoStatic;
        });
        s.get("GenericCompetitionApi/NextCompetition/{athleteId}", this::next);
        s.get("ViewCompetitionApi/List/{athleteId}", this::listView);
        s.get("ViewCompetitionApi/View/{id}", this::view);
    }

    private Store.User athlete(Req r, int id) {
        int a = id == 0 ? r.me.userId : id;
        if (!st.users.containsKey(a)) throw err(404, "no user " + a);
        if (!st.canSee(r.me, a)) throw err(403, "no access to user " + a);
        return st.users.get(a);
    }

    private static int id(JsonObject o) { return Json.i(o, "id"); }

    private static void bool(JsonObject o, String k) {
        if (Json.get(o, k) == null) o.addProperty(k, false);
    }

    /** The name of lookup item id in judoStatic list, or "". */
    private String lookup(String list, int id) {
        for (JsonElement e : Json.arr(st.judoStatic, list))
            if (Json.i(e.getAsJsonObject(), "id") == id) return Json.s(e.getAsJsonObject(), "name");
        return "";
    }

    private JsonObject opponent(int id) {
        for (JsonElement e : Json.arr(st.judoStatic, "opponents")) if (Json.i(e.getAsJsonObject(), "id") == id) return e.getAsJsonObject();
        return null;
    }

    private Object upsert(Req r) {
        JsonObject c = r.jo().deepCopy();
        Store.User a = athlete(r, Json.i(c, "userId"));
        String now = LocalDateTime.now().format(STAMP);
        JsonObject old = st.competitions.get(id(c));
        if (old != null && Json.i(old, "userId") != a.userId) throw err(403, "competition " + id(c) + " belongs to someone else");
        int cid = old == null ? st.nextId() : id(c);
        c.addProperty("id", cid);
        c.addProperty("userId", a.userId);
        if (old == null) {
            c.addProperty("created", now);
            c.addProperty("createdBy", r.me.name());
            c.addProperty("createdById", r.me.userId);
        } else {
            for (String k : new String[]{"created", "createdBy", "createdById"}) c.add(k, old.get(k));
        }
        c.addProperty("modified", now);
        c.addProperty("modifiedby", r.me.name());
        c.addProperty("modifiedById", r.me.userId);
        if (Json.b(c, "deleted")) {
            if (old == null) throw err(404, "no competition " + id(c));
            old.addProperty("deleted", true);
            old.addProperty("modified", now);
            s.flow.removePost(200, cid);
            for (JsonElement m : Json.arr(old, "matches")) s.flow.removePost(201, id(m.getAsJsonObject()));
            return old;
        }
        if (Json.s(c, "user") == null || Json.s(c, "user").isEmpty()) c.addProperty("user", a.name());
        c.addProperty("category", lookup("categories", Json.i(c, "categoryId")));
        c.addProperty("level", lookup("levels", Json.i(c, "levelId")));
        c.addProperty("result", lookup("results", Json.i(c, "resultId")));
        c.addProperty("weightClass", lookup("weightClasses", Json.i(c, "weightClassId")));
        for (String k : new String[]{"hasLocation", "deleted", "updated"}) bool(c, k);
        c.addProperty("updated", false);
        JsonArray matches = new JsonArray();
        for (JsonElement me : Json.arr(c, "matches")) {
            JsonObject m = me.getAsJsonObject();
            if (Json.b(m, "deleted")) {
                if (id(m) > 0) s.flow.removePost(201, id(m));
                continue;
            }
            if (id(m) <= 0) m.addProperty("id", st.nextId());
            m.addProperty("competitionId", cid);
            JsonObject opp = Json.get(m, "opponent") != null ? m.getAsJsonObject("opponent") : null;
            if (opp != null && id(opp) <= 0) {
                // a new opponent: kept for the lookup lists of later matches
                opp.addProperty("id", st.nextId());
                if (Json.s(opp, "name") == null || Json.s(opp, "name").isEmpty())
                    opp.addProperty("name", (nz(Json.s(opp, "firstName")) + " " + nz(Json.s(opp, "lastName"))).trim());
                opp.addProperty("country", lookup("countries", Json.i(opp, "countryId")));
                st.judoStatic.getAsJsonArray("opponents").add(opp.deepCopy());
            }
            if (opp == null && Json.i(m, "opponentId") > 0) opp = opponent(Json.i(m, "opponentId"));
            if (opp != null) {
                m.addProperty("opponentId", id(opp));
                m.add("opponent", opp.deepCopy());
                m.addProperty("OpponentName", Json.s(opp, "name"));
            }
            for (String k : new String[]{"win", "deleted", "updated"}) bool(m, k);
            m.addProperty("updated", false);
            JsonArray events = new JsonArray();
            for (JsonElement ee : Json.arr(m, "events")) {
                JsonObject e = ee.getAsJsonObject();
                if (Json.b(e, "deleted")) continue;
                if (id(e) <= 0) e.addProperty("id", st.nextId());
                e.addProperty("matchId", String.valueOf(id(m)));
                if (Json.get(e, "videoTime") == null) e.addProperty("videoTime", Json.i(e, "matchTime"));
                for (String k : new String[]{"deleted", "updated", "goldenScore"}) bool(e, k);
                e.addProperty("updated", false);
                events.add(e);
            }
            m.add("events", events);
            matches.add(m);
        }
        c.add("matches", matches);
        if (old != null) for (JsonElement om : Json.arr(old, "matches")) {
            boolean kept = false;
            for (JsonElement m : matches) kept |= id(m.getAsJsonObject()) == id(om.getAsJsonObject());
            if (!kept) s.flow.removePost(201, id(om.getAsJsonObject()));
        }
        st.competitions.put(cid, c);
        posts(c, r.me);
        return c;
    }

    private static String nz(String t) { return t == null ? "" : t; }

    /** Flow posts of a competition (200) and of each match (201). */
    private void posts(JsonObject c, Store.User me) {
        int athlete = Json.i(c, "userId");
        Store.Post p = s.flow.post(200, id(c), me.userId, athlete);
        p.title = Json.s(c, "name");
        p.description = summary(c);
        int n = 0;
        for (JsonElement me2 : Json.arr(c, "matches")) {
            JsonObject m = me2.getAsJsonObject();
            Store.Post mp = s.flow.post(201, id(m), me.userId, athlete);
            mp.title = "Match " + (Json.i(m, "matchNumber") > 0 ? Json.i(m, "matchNumber") : ++n) + " vs " + nz(Json.s(m, "OpponentName"));
            mp.description = (Json.b(m, "win") ? "Won" : "Lost") + (Json.s(m, "comment") == null || Json.s(m, "comment").isEmpty() ? "" : ": " + Json.s(m, "comment"));
            mp.videoIds.clear();
            if (Json.i(m, "videoId") > 0) mp.videoIds.add(Json.i(m, "videoId"));
        }
    }

    private String summary(JsonObject c) {
        int wins = 0, total = 0;
        for (JsonElement m : Json.arr(c, "matches")) { total++; if (Json.b(m.getAsJsonObject(), "win")) wins++; }
        String result = Json.s(c, "result");
        return total + " matches, " + wins + " won" + (result == null || result.isEmpty() ? "" : ", " + result);
    }

    private Object list(Req r) {
        Store.User a = athlete(r, r.intParam("id"));
        LocalDate since = r.param("modified") == null ? null : Json.date(r.param("modified")) == null ? null : Json.date(r.param("modified")).toLocalDate();
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject c : st.competitions.values()) {
            if (Json.i(c, "userId") != a.userId) continue;
            if (since == null && Json.b(c, "deleted")) continue;
            LocalDateTime mod = Json.date(Json.s(c, "modified"));
            if (since != null && mod != null && mod.toLocalDate().isBefore(since)) continue;
            all.add(c);
        }
        // newest first, as the app shows them: the first page holds the latest competitions
        all.sort(Comparator.comparing((JsonObject c) -> nz(Json.s(c, "date"))).thenComparing(CompetitionRoutes::id).reversed());
        int from = Math.max(0, r.intParam("next"));
        JsonArray page = new JsonArray();
        for (int i = from; i < Math.min(all.size(), from + PAGE); i++) page.add(all.get(i));
        String next = "";
        if (from + PAGE < all.size())
            next = s.baseUrl() + "JudoAPI/List?id=" + a.userId + "&next=" + (from + PAGE) + (since == null ? "" : "&modified=" + since);
        JsonObject out = new JsonObject();
        out.add("competitions", page);
        out.addProperty("next", next);
        return out;
    }

    private List<JsonObject> competitionsOf(int athleteId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : st.competitions.values()) if (Json.i(c, "userId") == athleteId && !Json.b(c, "deleted")) out.add(c);
        return out;
    }

    /** For the athlete's calendar: each saved competition whose day meets [from, to), as an all-day event of type 4. */
    List<Object> calendarEvents(Store.User a, LocalDateTime from, LocalDateTime to) {
        List<Object> out = new ArrayList<>();
        for (JsonObject c : competitionsOf(a.userId)) {
            LocalDateTime d = Json.date(Json.s(c, "date"));
            if (d == null) continue;
            LocalDateTime day = d.toLocalDate().atStartOfDay(), end = day.plusDays(1).minusSeconds(1);
            if (!day.isBefore(to) || !end.isAfter(from)) continue;
            out.add(obj("eventId", id(c), "eventType", 4, "title", Json.s(c, "name"), "description", summary(c),
                    "competitionSummary", summary(c), "start", Json.api(day), "end", Json.api(end), "location", Json.s(c, "location"),
                    "calendarId", a.calendarId, "calendarName", a.name(), "competitionId", id(c), "competitionSport", 1,
                    "isPast", end.isBefore(LocalDateTime.now())));
        }
        return out;
    }

    private Object next(Req r) {
        Store.User a = athlete(r, r.argInt(0));
        LocalDate today = LocalDate.now();
        JsonObject best = null;
        LocalDateTime bestDate = null;
        for (JsonObject c : competitionsOf(a.userId)) {
            LocalDateTime d = Json.date(Json.s(c, "date"));
            if (d == null || d.toLocalDate().isBefore(today)) continue;
            if (bestDate == null || d.isBefore(bestDate)) { best = c; bestDate = d; }
        }
        if (best == null) return null; // no upcoming competition: the body is null
        return obj("daysLeft", (int) ChronoUnit.DAYS.between(today, bestDate.toLocalDate()), "importance", Math.max(1, Json.i(best, "levelId")),
                "name", Json.s(best, "name"), "date", Json.api(bestDate), "now", Json.api(LocalDateTime.now()));
    }

    private Object listView(Req r) {
        Store.User a = athlete(r, r.argInt(0));
        List<JsonObject> list = competitionsOf(a.userId);
        list.sort(Comparator.comparing((JsonObject c) -> nz(Json.s(c, "date"))).reversed());
        List<Object> out = new ArrayList<>();
        for (JsonObject c : list) {
            LocalDateTime d = Json.date(Json.s(c, "date"));
            out.add(obj("id", id(c), "flowPostType", 200, "name", Json.s(c, "name"), "category", Json.s(c, "category"),
                    "date", d == null ? Json.s(c, "date") : Json.api(d), "dateText", d == null ? "" : Json.text(d),
                    "summary", summary(c), "level", Json.s(c, "level"), "imageUrl", s.img("competition-" + id(c)),
                    "location", Json.s(c, "location"), "placement", Json.s(c, "result"), "weightClass", Json.s(c, "weightClass"),
                    "sport", 1, "numberOfComments", s.flow.commentCount(s.flow.find(200, id(c)))));
        }
        return out;
    }

    private Object view(Req r) {
        JsonObject c = st.competitions.get(r.argInt(0));
        if (c == null || Json.b(c, "deleted")) throw err(404, "no competition " + r.arg(0));
        athlete(r, Json.i(c, "userId"));
        Store.Post p = s.flow.find(200, id(c));
        List<Object> matches = new ArrayList<>();
        for (JsonElement m : Json.arr(c, "matches")) {
            Store.Post mp = s.flow.find(201, id(m.getAsJsonObject()));
            if (mp != null) matches.add(s.flow.post(mp, r.me));
        }
        return obj("competitionPost", p == null ? null : s.flow.post(p, r.me), "matchPosts", matches);
    }

    /** For the video library: the judo match that uses a video, with its competition. */
    JsonObject[] matchOfVideo(int videoId) {
        for (JsonObject c : st.competitions.values()) {
            if (Json.b(c, "deleted")) continue;
            for (JsonElement m : Json.arr(c, "matches")) if (Json.i(m.getAsJsonObject(), "videoId") == videoId) return new JsonObject[]{c, m.getAsJsonObject()};
        }
        return null;
    }
}
