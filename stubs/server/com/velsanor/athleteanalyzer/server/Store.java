/*
 * Part of the replacement backend server (see ReplacementServer): the in-memory store. Holds every
 * record the API writes and reads, the relations between users (groups: coaches and athletes), and
 * loads the accounts and starting data from accounts.json at start. Public so that tests can look
 * at what the server holds; all access goes through the server's lock (synchronized on the store).
 */
package com.velsanor.athleteanalyzer.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.temporal.IsoFields;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class Store {

    public static class User {
        public int userId, sport, measurementSystem, calendarId, organizationId, judoCategoryId, judoWeightClassId;
        public int weightLower, weightUpper;
        public String email, password, firstName, lastName, role, organizationName;
        public boolean allFeatures;
        public final List<String> pnsHandles = new ArrayList<>();
        public String name() { return firstName + " " + lastName; }
        public boolean isAthlete() { return "athlete".equalsIgnoreCase(role); }
    }

    public static class Group {
        public int id;
        public String name, description;
        public final List<Integer> coaches = new ArrayList<>(), athletes = new ArrayList<>();
    }

    public static class Category { public int id, sport; public String name; }
    public static class Unit { public int id; public String name, abbreviation, imperialAbbreviation; }
    public static class TestUnit { public int id; public String name, unit; }

    public static class Exercise {
        public int id, ownerId, trainingCategoryId, unitId, exerciseType, testUnitId, videoId, mainMuscleGroupId;
        public int set, repetitions, hours, minutes, seconds;
        public double amount;
        public String name, description, link;
        public boolean hasNoAmount, isPublic;
        public List<Integer> secondaryMuscleGroups = new ArrayList<>();
        public LocalDateTime modified = LocalDateTime.now();
    }

    /** One exercise line of a workout or of an event (planned values, then what was reported). */
    public static class Line {
        public int workoutExerciseId, exerciseId, order, set, repetitions, hours, minutes, seconds, type;
        public double amount;
        public String comment;
        public boolean isExtra, reported, completed;
        public int reportedSet, reportedRepetitions, reportedHours, reportedMinutes, reportedSeconds, missedReasonId;
        public double reportedAmount;
        public String reportedComment;

        Line copy() {
            Line l = new Line();
            l.exerciseId = exerciseId; l.order = order; l.set = set; l.repetitions = repetitions; l.type = type;
            l.hours = hours; l.minutes = minutes; l.seconds = seconds; l.amount = amount; l.comment = comment;
            return l;
        }
    }

    public static class Workout {
        public int workoutId, ownerId, trainingCategoryId, length, rpe;
        public String name, description;
        public final List<Line> lines = new ArrayList<>();
    }

    public static class Event {
        public int eventId, calendarId, eventType = 1, workoutId, trainingCategoryId, expectedRpe, authorId;
        public String title, description, comment, link, location;
        public int specialEventType;
        public LocalDateTime start, end, reportedAt;
        public boolean reported, completed;
        public int actualRpe, actualLengthMinutes, missedReasonId;
        public final List<Line> lines = new ArrayList<>();
    }

    public static class WeekEvent {
        public int weekEventId, calendarId, workoutId, year, week, authorId;
        public boolean placed;
    }

    public static class Wellness {
        public int id, userId, energy, mood, motivation, soreness, stress, index;
        public LocalDateTime date;
    }

    public static class Weight {
        public int id, userId;
        public double kg, cm, bodyFat;
        public LocalDateTime date;
    }

    public static class TestResult {
        public int id, userId, testUnitId, eventId;
        public double amount;
        public LocalDateTime date;
    }

    public static class Video {
        public int id, ownerId, studioId;
        public long size;
        public int status = 4; // 1 completed, 2 processing, 3 failed, 4 not uploaded
        public String name, description, fileName;
        public LocalDateTime created = LocalDateTime.now();
        public final TreeMap<Integer, byte[]> blocks = new TreeMap<>();
        public byte[] data;
        long received() { long n = 0; for (byte[] b : blocks.values()) n += b.length; return n; }
    }

    public static class Studio {
        public int id, athleteId, videoId, flowPostId;
        public String title, description;
        public LocalDateTime created = LocalDateTime.now();
    }

    public static class Reaction {
        public int id, type, userId, commentId;
        public LocalDateTime date = LocalDateTime.now();
    }

    public static class Comment {
        public int id, postId, parentId, userId, videoTime, subExternalId;
        public String text;
        public LocalDateTime date = LocalDateTime.now();
        public final List<Reaction> reactions = new ArrayList<>();
    }

    public static class Post {
        public int id, postType, externalId, ownerId, flowOwnerId, visibility = 2;
        public String title, description;
        public LocalDateTime date = LocalDateTime.now();
        public long modified;
        public final List<Integer> sharedWith = new ArrayList<>(), videoIds = new ArrayList<>();
        public final List<Reaction> reactions = new ArrayList<>();
        public final List<Comment> comments = new ArrayList<>();
    }

    public static class Participant { public int id, userId, lastRead; public boolean isAdmin; }

    public static class Thread {
        public int id, ownerId;
        public String name;
        public boolean isGroup;
        public LocalDateTime created = LocalDateTime.now();
        public final List<Participant> participants = new ArrayList<>();
        Participant of(int userId) { for (Participant p : participants) if (p.userId == userId) return p; return null; }
    }

    public static class Message {
        public int id, threadId, senderId;
        public String text;
        public LocalDateTime date = LocalDateTime.now(), deleteDate;
        public boolean deleted;
    }

    public static class Notification {
        public int id, userId, actorId, type, entityId;
        public String text, eventDate;
        public final List<String> boldWords = new ArrayList<>();
        public LocalDateTime date = LocalDateTime.now();
        public boolean read, delivered, closed;
    }

    public final Map<Integer, User> users = new LinkedHashMap<>();
    public final Map<String, Integer> tokens = new LinkedHashMap<>();
    public final List<Group> groups = new ArrayList<>();
    public final List<Category> categories = new ArrayList<>();
    public final List<Unit> units = new ArrayList<>();
    public final List<TestUnit> testUnits = new ArrayList<>();
    public final Map<Integer, Exercise> exercises = new LinkedHashMap<>();
    public final Map<Integer, Workout> workouts = new LinkedHashMap<>();
    public final Map<Integer, Event> events = new LinkedHashMap<>();
    public final Set<Integer> deletedEvents = new LinkedHashSet<>();
    public final Map<Integer, WeekEvent> weekEvents = new LinkedHashMap<>();
    public final List<Wellness> wellness = new ArrayList<>();
    public final List<Weight> weights = new ArrayList<>();
    public final List<TestResult> testResults = new ArrayList<>();
    public final Map<Integer, Video> videos = new LinkedHashMap<>();
    public final Map<Integer, Studio> studio = new LinkedHashMap<>();
    public final Map<Integer, Post> posts = new LinkedHashMap<>();
    public final Map<Integer, Thread> threads = new LinkedHashMap<>();
    public final Map<Integer, Message> messages = new LinkedHashMap<>();
    public final Map<Integer, Notification> notifications = new LinkedHashMap<>();
    /** Judo competitions as the client sends them (ids filled in), by id; athlete = "userId". */
    public final Map<Integer, JsonObject> competitions = new LinkedHashMap<>();
    public JsonObject judoStatic = new JsonObject();
    public final List<String> feedback = new ArrayList<>();
    public final List<String> appEvents = new ArrayList<>();
    public int recommendedVersion, minVersion;
    private int nextId = 1000;
    private long clock;

    public synchronized int nextId() { return nextId++; }

    /** Monotonic post order key (epoch ms, never repeated). */
    synchronized long tick() {
        clock = Math.max(clock + 1, System.currentTimeMillis());
        return clock;
    }

    // ---- relations ----

    public User userByEmail(String email) {
        for (User u : users.values()) if (u.email.equalsIgnoreCase(email == null ? "" : email.trim())) return u;
        return null;
    }

    User userByCalendar(int calendarId) {
        for (User u : users.values()) if (u.calendarId == calendarId) return u;
        return null;
    }

    /** Athletes in the groups this user coaches. */
    List<Integer> athletesOf(int coachId) {
        Set<Integer> out = new LinkedHashSet<>();
        for (Group g : groups) if (g.coaches.contains(coachId)) out.addAll(g.athletes);
        return new ArrayList<>(out);
    }

    List<Integer> coachesOf(int athleteId) {
        Set<Integer> out = new LinkedHashSet<>();
        for (Group g : groups) if (g.athletes.contains(athleteId)) out.addAll(g.coaches);
        return new ArrayList<>(out);
    }

    /** Everyone who shares a group with this user. */
    List<Integer> contacts(int userId) {
        Set<Integer> out = new LinkedHashSet<>();
        for (Group g : groups) {
            if (g.coaches.contains(userId) || g.athletes.contains(userId)) { out.addAll(g.coaches); out.addAll(g.athletes); }
        }
        out.remove(userId);
        return new ArrayList<>(out);
    }

    List<Group> groupsOf(int userId) {
        List<Group> out = new ArrayList<>();
        for (Group g : groups) if (g.coaches.contains(userId) || g.athletes.contains(userId)) out.add(g);
        return out;
    }

    /** Own data, or an athlete of one of the user's groups as coach. */
    boolean canSee(User me, int athleteId) {
        return me.userId == athleteId || athletesOf(me.userId).contains(athleteId);
    }

    Category category(int id) { for (Category c : categories) if (c.id == id) return c; return null; }
    Unit unit(int id) { for (Unit u : units) if (u.id == id) return u; return null; }
    TestUnit testUnit(int id) { for (TestUnit t : testUnits) if (t.id == id) return t; return null; }

    Notification notify(int userId, User actor, int type, String text, int entityId, String eventDate) {
        Notification n = new Notification();
        n.id = nextId(); n.userId = userId; n.actorId = actor.userId; n.type = type; n.text = text; n.entityId = entityId; n.eventDate = eventDate;
        n.boldWords.add(actor.name());
        notifications.put(n.id, n);
        return n;
    }

    // ---- starting data ----

    void load(String json) {
        JsonObject root = Json.asObj(Json.parse(json));
        JsonObject version = Json.asObj(root.get("version"));
        recommendedVersion = Json.i(version, "recommended");
        minVersion = Json.i(version, "min");
        Map<Integer, String> orgs = new LinkedHashMap<>();
        for (JsonElement e : Json.arr(root, "organizations")) orgs.put(Json.i(e.getAsJsonObject(), "id"), Json.s(e.getAsJsonObject(), "name"));
        for (JsonElement e : Json.arr(root, "users")) {
            JsonObject o = e.getAsJsonObject();
            User u = new User();
            u.userId = Json.i(o, "userId"); u.email = Json.s(o, "email"); u.password = Json.s(o, "password");
            u.firstName = Json.s(o, "firstName"); u.lastName = Json.s(o, "lastName"); u.role = Json.s(o, "role");
            u.sport = Json.i(o, "sport"); u.measurementSystem = Json.i(o, "measurementSystem");
            u.calendarId = Json.i(o, "calendarId"); u.organizationId = Json.i(o, "organizationId");
            u.organizationName = orgs.get(u.organizationId);
            u.weightLower = Json.i(o, "weightLower"); u.weightUpper = Json.i(o, "weightUpper");
            u.judoCategoryId = Json.i(o, "judoCategoryId"); u.judoWeightClassId = Json.i(o, "judoWeightClassId");
            u.allFeatures = false; // the paid plan: only a test's own call grants it
            users.put(u.userId, u);
        }
        for (JsonElement e : Json.arr(root, "groups")) {
            JsonObject o = e.getAsJsonObject();
            Group g = new Group();
            g.id = Json.i(o, "id"); g.name = Json.s(o, "name"); g.description = Json.s(o, "description");
            g.coaches.addAll(Json.ints(o, "coaches")); g.athletes.addAll(Json.ints(o, "athletes"));
            groups.add(g);
        }
        for (JsonElement e : Json.arr(root, "trainingCategories")) {
            JsonObject o = e.getAsJsonObject();
            Category c = new Category(); c.id = Json.i(o, "id"); c.name = Json.s(o, "name"); c.sport = Json.i(o, "sport");
            categories.add(c);
        }
        for (JsonElement e : Json.arr(root, "units")) {
            JsonObject o = e.getAsJsonObject();
            Unit u = new Unit(); u.id = Json.i(o, "id"); u.name = Json.s(o, "name");
            u.abbreviation = Json.s(o, "abbreviation"); u.imperialAbbreviation = Json.s(o, "imperialAbbreviation");
            units.add(u);
        }
        for (JsonElement e : Json.arr(root, "testUnits")) {
            JsonObject o = e.getAsJsonObject();
            TestUnit t = new TestUnit(); t.id = Json.i(o, "id"); t.name = Json.s(o, "name"); t.unit = Json.s(o, "unit");
            testUnits.add(t);
        }
        for (JsonElement e : Json.arr(root, "exercises")) {
            JsonObject o = e.getAsJsonObject();
            Exercise x = new Exercise();
            x.id = Json.i(o, "id"); x.name = Json.s(o, "name"); x.description = Json.s(o, "description");
            x.trainingCategoryId = Json.i(o, "trainingCategoryId"); x.unitId = Json.i(o, "unitId");
            x.exerciseType = Json.i(o, "exerciseType"); x.testUnitId = Json.i(o, "testUnitId");
            x.hasNoAmount = Json.b(o, "hasNoAmount"); x.isPublic = true; x.set = 1; x.repetitions = 1;
            if (Json.b(o, "demoVideo")) {
                Video v = new Video();
                v.id = nextId(); v.name = x.name; v.fileName = "demo-" + x.id + ".mp4"; v.status = 1;
                v.data = Media.placeholderMp4(); v.size = v.data.length;
                videos.put(v.id, v);
                x.videoId = v.id;
            }
            exercises.put(x.id, x);
        }
        for (JsonElement e : Json.arr(root, "workouts")) {
            JsonObject o = e.getAsJsonObject();
            Workout w = new Workout();
            w.workoutId = Json.i(o, "workoutId"); w.ownerId = Json.i(o, "ownerId"); w.name = Json.s(o, "name");
            w.description = Json.s(o, "description"); w.trainingCategoryId = Json.i(o, "trainingCategoryId");
            w.length = Json.i(o, "length"); w.rpe = Json.i(o, "rpe");
            int order = 0;
            for (JsonElement le : Json.arr(o, "exercises")) {
                JsonObject lo = le.getAsJsonObject();
                Line l = new Line();
                l.exerciseId = Json.i(lo, "exerciseId"); l.order = order++; l.set = Json.i(lo, "set");
                l.repetitions = Json.i(lo, "repetitions"); l.amount = Json.d(lo, "amount"); l.minutes = Json.i(lo, "minutes");
                Exercise x = exercises.get(l.exerciseId);
                l.type = x == null ? 0 : x.exerciseType;
                w.lines.add(l);
            }
            workouts.put(w.workoutId, w);
        }
        LocalDate today = LocalDate.now();
        for (JsonElement e : Json.arr(root, "events")) {
            JsonObject o = e.getAsJsonObject();
            Workout w = workouts.get(Json.i(o, "workoutId"));
            LocalDateTime start = today.plusDays(Json.i(o, "dayOffset")).atTime(LocalTime.parse(Json.s(o, "time")));
            placeWorkout(w, Json.i(o, "calendarId"), start, Json.i(o, "authorId"));
        }
        for (JsonElement e : Json.arr(root, "weekEvents")) {
            JsonObject o = e.getAsJsonObject();
            WeekEvent we = new WeekEvent();
            LocalDate d = today.plusWeeks(Json.i(o, "weekOffset"));
            we.weekEventId = nextId(); we.calendarId = Json.i(o, "calendarId"); we.workoutId = Json.i(o, "workoutId");
            we.authorId = Json.i(o, "authorId");
            we.year = d.get(IsoFields.WEEK_BASED_YEAR); we.week = d.get(IsoFields.WEEK_OF_WEEK_BASED_YEAR);
            weekEvents.put(we.weekEventId, we);
        }
        judoStatic = Json.asObj(root.get("judo"));
        if (!judoStatic.has("opponents")) judoStatic.add("opponents", new com.google.gson.JsonArray());
    }

    /** A calendar event planned from a workout of the bank. */
    Event placeWorkout(Workout w, int calendarId, LocalDateTime start, int authorId) {
        Event ev = new Event();
        ev.eventId = nextId(); ev.calendarId = calendarId; ev.eventType = 1; ev.authorId = authorId;
        ev.workoutId = w.workoutId; ev.title = w.name; ev.description = w.description;
        ev.trainingCategoryId = w.trainingCategoryId; ev.expectedRpe = w.rpe;
        ev.start = start; ev.end = start.plusMinutes(w.length > 0 ? w.length : 60);
        for (Line l : w.lines) { Line c = l.copy(); c.workoutExerciseId = nextId(); ev.lines.add(c); }
        events.put(ev.eventId, ev);
        return ev;
    }
}
