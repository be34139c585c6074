/*
 * Part of the replacement backend server (see ReplacementServer): calendar events and week plan,
 * workout bank, exercises and units, workout reports (planned, unplanned, missed), wellness,
 * weight, training-stress balance computed from the reports, test-unit results, and the coach's
 * groups and athlete summaries. A coach may read and write the data of the athletes in the groups
 * they coach; anyone else gets 403.
 */
package com.velsanor.athleteanalyzer.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velsanor.athleteanalyzer.server.ReplacementServer.Req;
import com.velsanor.athleteanalyzer.server.ReplacementServer.Res;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.time.temporal.IsoFields;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.velsanor.athleteanalyzer.server.Json.obj;
import static com.velsanor.athleteanalyzer.server.ReplacementServer.err;

final class TrainingRoutes {
    static final String[] RPE_NAMES = {"Rest", "Very easy", "Easy", "Moderate", "Somewhat hard", "Hard", "Hard+", "Very hard", "Very hard+", "Extremely hard", "Maximal"};
    static final String[] RPE_COLORS = {"#9e9e9e", "#2e7d32", "#43a047", "#7cb342", "#c0ca33", "#fdd835", "#ffb300", "#fb8c00", "#f4511e", "#e53935", "#b71c1c"};
    static final String[] MISSED = {"", "Sickness", "Injury", "Tiredness", "Other workout", "Other", "Rest", "Competition"};

    private final ReplacementServer s;
    private final Store st;

    TrainingRoutes(ReplacementServer s) {
        this.s = s;
        this.st = s.store();
        s.get("CalendarApi/Events", this::events);
        s.get("CalendarApi/GetEventForUser/{id}", r -> event(visibleEvent(r, r.argInt(0))));
        s.post("CalendarApi/DeleteEvent/{id}", this::deleteEvent);
        s.post("CalendarApi/MoveEvent", this::moveEvent);
        s.post("CalendarApi/Add", this::addEvent);
        s.post("CalendarApi/PlaceWeekEvent", this::placeWeekEvent);
        s.post("ReportApi/ReportWorkout", r -> report(r, false));
        s.post("ReportApi/ReportUnplanned", r -> report(r, true));
        s.post("ReportApi/ReportWorkoutEvent", this::reportMissed);
        s.get("WorkoutAPI/List", this::listWorkouts);

        s.get("ExerciseApi/ListTrainingCategories", this::categories);
        s.get("ExerciseAPI/List", r -> {
            List<Object> out = new ArrayList<>();
            for (Store.Exercise x : st.exercises.values()) if (visible(r.me, x)) out.add(exercise(x));
            return out;
        });
        s.get("ExerciseApi/ListUnits", r -> {
            List<Object> out = new ArrayList<>();
            for (Store.Unit u : st.units) out.add(obj("id", u.id, "abbreviation", u.abbreviation, "imperialAbbreviation", u.imperialAbbreviation, "name", u.name));
            return out;
        });
        s.post("ExerciseApi/CreateApp", this::createExercise);
        s.get("VideoAPI/GetExerciseVideoUrls/{id}", r -> {
            Store.Exercise x = st.exercises.get(r.argInt(0));
            if (x == null || !visible(r.me, x)) throw err(404, "no exercise " + r.arg(0));
            return exerciseVideo(x);
        });
        s.get("VideoAPI/GetWorkoutEventExerciseVideoUrls", r -> {
            Store.Event e = visibleEvent(r, r.intParam("eventId"));
            for (Store.Line l : e.lines) if (l.exerciseId == r.intParam("exerciseId")) return exerciseVideo(st.exercises.get(l.exerciseId));
            throw err(404, "exercise " + r.param("exerciseId") + " is not in event " + e.eventId);
        });

        s.post("WellnessAPI/Add", this::addWellness);
        s.get("WellnessApi/List/{athleteId}", r -> {
            int a = athlete(r, r.argInt(0)).userId;
            List<Object> out = new ArrayList<>();
            List<Store.Wellness> list = new ArrayList<>();
            for (Store.Wellness w : st.wellness) if (w.userId == a) list.add(w);
            list.sort(Comparator.comparing(w -> w.date)); // oldest first
            for (Store.Wellness w : list) out.add(wellness(w));
            return out;
        });

        s.post("MeasurementApi/AddWeight", r -> addWeight(r, false));
        s.post("MeasurementApi/AddWeightImperial", r -> addWeight(r, true));
        s.post("MeasurementApi/Delete/{id}", r -> {
            Store.Weight w = null;
            for (Store.Weight x : st.weights) if (x.id == r.argInt(0)) w = x;
            if (w == null) throw err(404, "no weight " + r.arg(0));
            athlete(r, w.userId);
            st.weights.remove(w);
            return Res.empty();
        });
        s.get("MeasurementApi/ListWeights/{athleteId}", this::listWeights);

        s.get("TrainingDataApi/GetTSB/{athleteId}", r -> tsb(athlete(r, r.argInt(0)).userId));
        s.get("TestUnitApi/ListAllResults/{athleteId}", this::testUnitResults);

        s.get("CoachAPI/Groups", this::groups);
        s.get("CoachAPI/AthleteSummaries", this::summaries);
    }

    // ---- access ----

    /** The athlete a request is about (0 = the caller), if the caller may see their data. */
    private Store.User athlete(Req r, int athleteId) {
        int id = athleteId == 0 ? r.me.userId : athleteId;
        Store.User a = st.users.get(id);
        if (a == null) throw err(404, "no user " + id);
        if (!st.canSee(r.me, id)) throw err(403, "no access to user " + id);
        return a;
    }

    private Store.Event visibleEvent(Req r, int id) {
        if (st.deletedEvents.contains(id)) throw err(410, "event " + id + " has been deleted");
        Store.Event e = st.events.get(id);
        if (e == null) throw err(404, "no event " + id);
        Store.User owner = st.userByCalendar(e.calendarId);
        if (owner == null || !st.canSee(r.me, owner.userId)) throw err(403, "no access to event " + id);
        return e;
    }

    private boolean visible(Store.User me, Store.Exercise x) {
        return x.isPublic || x.ownerId == me.userId || st.contacts(me.userId).contains(x.ownerId);
    }

    private String name(int userId) {
        Store.User u = st.users.get(userId);
        return u == null ? "" : u.name();
    }

    // ---- views ----

    static String rpeName(int rpe) { return RPE_NAMES[Math.max(0, Math.min(10, rpe))]; }
    static String rpeColor(int rpe) { return RPE_COLORS[Math.max(0, Math.min(10, rpe))]; }

    private String unitAbbr(Store.Exercise x, Store.User viewer) {
        Store.Unit u = x == null ? null : st.unit(x.unitId);
        if (u == null) return "";
        return viewer != null && viewer.measurementSystem == 1 ? u.imperialAbbreviation : u.abbreviation;
    }

    private String lineText(int type, int set, int reps, double amount, int h, int m, int sec, String unit) {
        if (type == 1) return ((h > 0 ? h + " h " : "") + (m > 0 ? m + " min " : "") + (sec > 0 ? sec + " s" : "")).trim();
        String t = set + " x " + reps;
        return amount > 0 ? t + " x " + fmt(amount) + " " + unit : t;
    }

    static String fmt(double d) { return d == Math.rint(d) ? String.valueOf((long) d) : String.valueOf(Math.round(d * 10) / 10.0); }

    private Map<String, Object> line(Store.Line l, int workoutId, Store.User viewer) {
        Store.Exercise x = st.exercises.get(l.exerciseId);
        String unit = unitAbbr(x, viewer);
        String planned = lineText(l.type, l.set, l.repetitions, l.amount, l.hours, l.minutes, l.seconds, unit);
        String reported = l.reported ? lineText(l.type, l.reportedSet, l.reportedRepetitions, l.reportedAmount, l.reportedHours, l.reportedMinutes, l.reportedSeconds, unit) : null;
        Map<String, Object> m = obj("name", x == null ? "Exercise " + l.exerciseId : x.name, "exerciseId", l.exerciseId,
                "unitId", x == null ? 0 : x.unitId, "comment", l.comment, "testUnitId", x == null ? 0 : x.testUnitId,
                "hours", l.hours, "minutes", l.minutes, "seconds", l.seconds, "repetitions", l.repetitions, "amount", l.amount,
                "type", l.type, "set", l.set, "reported", l.reported, "completed", l.completed,
                "reportedHours", l.reportedHours, "reportedMinutes", l.reportedMinutes, "reportedSeconds", l.reportedSeconds,
                "reportedRepetitions", l.reportedRepetitions, "reportedAmount", l.reportedAmount, "reportedSet", l.reportedSet,
                "reportedComment", l.reportedComment, "missedTrainingReasonId", l.missedReasonId, "workoutId", workoutId,
                "isExtra", l.isExtra, "workoutExerciseId", l.workoutExerciseId, "order", l.order, "link", x == null ? null : x.link,
                "displayText", l.reported ? reported : planned, "displayTime", l.type == 1 ? planned : "",
                "displayAmount", l.amount > 0 ? fmt(l.amount) + " " + unit : "", "hasTestResult", x != null && x.testUnitId > 0 && l.reported,
                "hasNoAmount", x != null && x.hasNoAmount, "maxRepetitions", false, "unitName", unit,
                "plannedText", planned, "reportedText", reported, "hasSetRest", false, "hasTempo", false,
                "hasExtraInformation", false, "plannedAmount", l.amount, "workoutExerciseGroupId", 0,
                "hasVideo", x != null && x.videoId > 0, "videoId", x == null ? 0 : x.videoId,
                "videoThumbnail", x != null && x.videoId > 0 ? s.img("video-" + x.videoId) : null, "groupExercises", new ArrayList<>());
        return m;
    }

    private Map<String, Object> workout(int workoutId, String name, String description, int length, int categoryId, int rpe, int authorId, List<Store.Line> lines, Store.User viewer) {
        List<Object> ex = new ArrayList<>();
        for (Store.Line l : lines) ex.add(line(l, workoutId, viewer));
        Store.Category c = st.category(categoryId);
        return obj("workoutId", workoutId, "name", name, "workoutDescription", description, "length", length,
                "trainingCategoryId", categoryId, "category", c == null ? "" : c.name, "rpe", rpe, "author", name(authorId), "exercises", ex);
    }

    Map<String, Object> event(Store.Event e) { return event(e, null); }

    private Map<String, Object> event(Store.Event e, Store.User viewer) {
        Store.User owner = st.userByCalendar(e.calendarId);
        int length = (int) ChronoUnit.MINUTES.between(e.start, e.end);
        boolean allDone = e.reported && e.completed;
        for (Store.Line l : e.lines) if (!l.isExtra && !(l.reported && l.completed)) allDone = false;
        Store.Category c = st.category(e.trainingCategoryId);
        int rpe = e.reported ? e.actualRpe : e.expectedRpe;
        return obj("eventId", e.eventId, "eventType", e.eventType, "title", e.title, "description", e.description,
                "start", Json.api(e.start), "end", Json.api(e.end), "longitude", 0.0, "latitude", 0.0,
                "workoutId", e.workoutId,
                "workout", workout(e.workoutId, e.title, e.description, length, e.trainingCategoryId, e.expectedRpe, e.authorId, e.lines, viewer != null ? viewer : owner),
                "workoutLength", length, "author", name(e.authorId), "calendarId", e.calendarId,
                "calendarName", owner == null ? "" : owner.name(), "eventColor", "#3f7fbf",
                "completedAccordingToPlan", allDone, "completed", e.completed, "reported", e.reported, "isRepeating", false,
                "bodyMapPartialUrl", "files/img/bodymap-partial-" + e.trainingCategoryId + ".png",
                "bodyMapFullUrl", "files/img/bodymap-full-" + e.trainingCategoryId + ".png",
                "comment", e.comment, "trainingCategoryId", e.trainingCategoryId,
                "expectedRpe", e.expectedRpe, "expectedRpeName", rpeName(e.expectedRpe), "expectedRpeDescription", rpeName(e.expectedRpe),
                "actualRpe", e.actualRpe, "actualRpeName", e.reported ? rpeName(e.actualRpe) : null,
                "actualRpeDescription", e.reported ? rpeName(e.actualRpe) : null, "rpeColor", rpeColor(rpe),
                "specialEventType", e.specialEventType, "link", e.link, "location", e.location,
                "mapImgUrl", e.location == null ? null : s.img("map-" + e.eventId), "flowPostType", 100, "actualLengthMinutes", e.actualLengthMinutes,
                "topLevelDescription", c == null ? "" : c.name,
                "missedTrainingReason", e.missedReasonId > 0 && e.missedReasonId < MISSED.length ? MISSED[e.missedReasonId] : null,
                "missedTrainingReasonId", e.missedReasonId, "isPast", e.end.isBefore(LocalDateTime.now()));
    }

    // ---- calendar ----

    private Object events(Req r) {
        Store.User a = athlete(r, r.intParam("athleteId"));
        LocalDateTime from = Json.date(r.param("start")), to = Json.date(r.param("end"));
        if (from == null || to == null)
            throw err(400, "start and end (yyyy-MM-dd HH:mm:ss) are required; encode the space in the query as %20");
        boolean onlyNotReported = r.boolParam("onlyNotReported");
        List<Store.Event> list = new ArrayList<>();
        for (Store.Event e : st.events.values()) {
            if (e.calendarId != a.calendarId || (onlyNotReported && e.reported)) continue;
            if (e.start.isBefore(to) && (e.end.isAfter(from) || !e.start.isBefore(from))) list.add(e);
        }
        list.sort(Comparator.comparing(e -> e.start));
        List<Object> evs = new ArrayList<>(), weeks = new ArrayList<>();
        for (Store.Event e : list) evs.add(event(e, r.me));
        evs.addAll(s.competitions.calendarEvents(a, from, to));
        for (Store.WeekEvent w : st.weekEvents.values()) {
            if (w.calendarId != a.calendarId || w.placed) continue;
            LocalDate monday = LocalDate.of(w.year, 6, 1).with(IsoFields.WEEK_OF_WEEK_BASED_YEAR, w.week).with(DayOfWeek.MONDAY);
            if (monday.atStartOfDay().isBefore(to) && monday.plusDays(7).atStartOfDay().isAfter(from)) weeks.add(weekEvent(w, a, r.me));
        }
        return obj("events", evs, "weekEvents", weeks);
    }

    private Map<String, Object> weekEvent(Store.WeekEvent w, Store.User owner, Store.User viewer) {
        Store.Workout wo = st.workouts.get(w.workoutId);
        return obj("weekEventId", w.weekEventId, "calendarId", w.calendarId, "calendarName", owner.name(), "eventType", 1,
                "title", wo.name, "description", wo.description, "workoutId", wo.workoutId, "year", w.year, "week", w.week,
                "expectedRpe", wo.rpe, "workoutLength", wo.length, "author", name(w.authorId),
                "trainingCategoryId", wo.trainingCategoryId, "rpeColor", rpeColor(wo.rpe),
                "workout", workout(wo.workoutId, wo.name, wo.description, wo.length, wo.trainingCategoryId, wo.rpe, wo.ownerId, wo.lines, viewer));
    }

    /** A coach's change to an athlete's calendar is told to the athlete (notification 1000004). */
    private void calendarChanged(Req r, Store.Event e, String what) {
        Store.User owner = st.userByCalendar(e.calendarId);
        if (owner != null && owner.userId != r.me.userId)
            st.notify(owner.userId, r.me, 1000004, r.me.name() + " " + what + " " + e.title + " in your calendar", e.eventId, Json.api(e.start));
    }

    private Object deleteEvent(Req r) {
        Store.Event e = visibleEvent(r, r.argInt(0));
        st.events.remove(e.eventId);
        st.deletedEvents.add(e.eventId);
        s.flow.removePost(100, e.eventId);
        calendarChanged(r, e, "removed");
        return Res.empty();
    }

    private Object moveEvent(Req r) {
        JsonObject b = r.jo();
        Store.Event e = visibleEvent(r, Json.i(b, "eventId"));
        LocalDateTime start = Json.date(Json.s(b, "start")), end = Json.date(Json.s(b, "end"));
        if (start == null) throw err(400, "start missing or unreadable");
        if (end == null) end = start.plusMinutes(ChronoUnit.MINUTES.between(e.start, e.end));
        if (end.isBefore(start)) throw err(400, "end before start");
        e.start = start;
        e.end = end;
        calendarChanged(r, e, "moved");
        return Res.empty();
    }

    private Object addEvent(Req r) {
        JsonObject b = r.jo();
        int calendarId = Json.i(b, "calendarId") == 0 ? r.me.calendarId : Json.i(b, "calendarId");
        Store.User owner = st.userByCalendar(calendarId);
        if (owner == null) throw err(404, "no calendar " + calendarId);
        athlete(r, owner.userId);
        Store.Workout w = st.workouts.get(Json.i(b, "workoutId"));
        if (w == null) throw err(404, "no workout " + Json.i(b, "workoutId"));
        LocalDateTime start = Json.date(Json.s(b, "start"));
        if (start == null) throw err(400, "start missing or unreadable");
        Store.Event e = st.placeWorkout(w, calendarId, start, r.me.userId);
        calendarChanged(r, e, "added");
        return Res.empty();
    }

    private Object placeWeekEvent(Req r) {
        JsonObject b = r.jo();
        Store.WeekEvent w = st.weekEvents.get(Json.i(b, "weekEventId"));
        if (w == null || w.placed) throw err(404, "no open week event " + Json.i(b, "weekEventId"));
        Store.User owner = st.userByCalendar(w.calendarId);
        athlete(r, owner.userId);
        LocalDateTime start = Json.date(Json.s(b, "start"));
        if (start == null) throw err(400, "start missing or unreadable");
        st.placeWorkout(st.workouts.get(w.workoutId), w.calendarId, start, w.authorId);
        w.placed = true;
        return Res.empty();
    }

    private Object listWorkouts(Req r) {
        List<Integer> contacts = st.contacts(r.me.userId);
        List<Object> out = new ArrayList<>();
        for (Store.Workout w : st.workouts.values()) {
            if (w.ownerId != r.me.userId && !contacts.contains(w.ownerId)) continue;
            Store.Category c = st.category(w.trainingCategoryId);
            out.add(obj("workoutId", w.workoutId, "name", w.name, "description", w.description, "category", c == null ? "" : c.name,
                    "length", w.length, "rpe", w.rpe, "trainingCategoryId", w.trainingCategoryId, "author", name(w.ownerId)));
        }
        return out;
    }

    // ---- reports ----

    private Object report(Req r, boolean unplanned) {
        JsonObject b = r.jo();
        Store.Event e;
        if (unplanned) {
            Store.User a = athlete(r, Json.i(b, "userId"));
            if (Json.i(b, "trainingCategoryId") <= 0) throw err(400, "trainingCategoryId missing");
            LocalDateTime start = Json.date(Json.s(b, "start"));
            if (start == null) start = LocalDateTime.now();
            e = new Store.Event();
            e.eventId = st.nextId();
            e.calendarId = a.calendarId;
            e.authorId = r.me.userId;
            e.trainingCategoryId = Json.i(b, "trainingCategoryId");
            Store.Category c = st.category(e.trainingCategoryId);
            String name = Json.s(b, "name");
            e.title = name != null && !name.trim().isEmpty() ? name : c == null ? "Workout" : c.name;
            e.start = start;
            e.end = start.plusMinutes(60);
            st.events.put(e.eventId, e);
        } else {
            e = visibleEvent(r, Json.i(b, "eventId"));
        }
        Store.User athlete = st.userByCalendar(e.calendarId);
        int minutes = Json.i(b, "hours") * 60 + Json.i(b, "minutes") + (Json.i(b, "seconds") >= 30 ? 1 : 0);
        e.reported = true;
        e.completed = !b.has("completed") || Json.b(b, "completed");
        e.actualRpe = Json.i(b, "rpe");
        e.comment = Json.s(b, "comment");
        e.actualLengthMinutes = minutes;
        e.missedReasonId = 0;
        e.reportedAt = LocalDateTime.now();
        if (unplanned && minutes > 0) e.end = e.start.plusMinutes(minutes);
        e.lines.removeIf(l -> l.isExtra);
        for (Store.Line l : e.lines) l.reported = false;
        List<Object> effects = new ArrayList<>();
        for (JsonElement xe : Json.arr(b, "exercises")) {
            JsonObject x = xe.getAsJsonObject();
            Store.Line l = null;
            if (!Json.b(x, "isExtra")) for (Store.Line p : e.lines) if (p.workoutExerciseId == Json.i(x, "relatedId")) l = p;
            if (l == null) {
                l = new Store.Line();
                l.workoutExerciseId = st.nextId();
                l.exerciseId = Json.i(x, "extraId") > 0 ? Json.i(x, "extraId") : Json.i(x, "exerciseId");
                l.isExtra = true;
                l.type = Json.i(x, "type");
                l.order = e.lines.size();
                e.lines.add(l);
            }
            l.reported = true;
            l.completed = !x.has("completed") || Json.b(x, "completed");
            l.reportedSet = Json.i(x, "set");
            l.reportedRepetitions = Json.i(x, "repetitions");
            l.reportedAmount = Json.d(x, "amount");
            l.reportedHours = Json.i(x, "hours");
            l.reportedMinutes = Json.i(x, "minutes");
            l.reportedSeconds = Json.i(x, "seconds");
            l.reportedComment = Json.s(x, "comment");
            l.missedReasonId = Json.i(x, "missedTrainingReasonId");
            if (l.completed) effects.addAll(effects(athlete, e, l));
        }
        if (unplanned && Json.b(b, "saveForLater")) {
            Store.Workout w = new Store.Workout();
            w.workoutId = st.nextId();
            w.ownerId = athlete.userId;
            w.name = e.title;
            w.trainingCategoryId = e.trainingCategoryId;
            w.length = minutes;
            w.rpe = e.actualRpe;
            for (Store.Line l : e.lines) {
                Store.Line p = l.copy();
                p.set = l.reportedSet; p.repetitions = l.reportedRepetitions; p.amount = l.reportedAmount;
                p.hours = l.reportedHours; p.minutes = l.reportedMinutes; p.seconds = l.reportedSeconds;
                w.lines.add(p);
            }
            st.workouts.put(w.workoutId, w);
            e.workoutId = w.workoutId;
        }
        // test results come from exercises tied to a test unit
        st.testResults.removeIf(t -> t.eventId == e.eventId);
        for (Store.Line l : e.lines) {
            Store.Exercise x = st.exercises.get(l.exerciseId);
            if (x == null || x.testUnitId == 0 || !l.reported || !l.completed || l.reportedAmount <= 0) continue;
            Store.TestResult t = new Store.TestResult();
            t.id = st.nextId(); t.userId = athlete.userId; t.testUnitId = x.testUnitId; t.eventId = e.eventId;
            t.amount = l.reportedAmount; t.date = e.start;
            st.testResults.add(t);
        }
        if (e.completed) {
            Store.Post p = s.flow.post(100, e.eventId, r.me.userId, athlete.userId);
            p.title = e.title;
            p.description = e.comment == null ? "" : e.comment;
        }
        return effects;
    }

    /** Records beaten by a reported line: heaviest amount and most repetitions of the exercise so far. */
    private List<Object> effects(Store.User athlete, Store.Event current, Store.Line l) {
        double best = 0;
        int bestReps = 0;
        boolean before = false;
        for (Store.Event e : st.events.values()) {
            if (e == current || e.calendarId != athlete.calendarId || !e.reported) continue;
            for (Store.Line o : e.lines) {
                if (o.exerciseId != l.exerciseId || !o.reported || !o.completed) continue;
                before = true;
                best = Math.max(best, o.reportedAmount);
                bestReps = Math.max(bestReps, o.reportedRepetitions);
            }
        }
        List<Object> out = new ArrayList<>();
        if (!before) return out;
        Store.Exercise x = st.exercises.get(l.exerciseId);
        String name = x == null ? "" : x.name, unit = unitAbbr(x, athlete);
        if (l.reportedAmount > best) {
            boolean kg = x != null && st.unit(x.unitId) != null && "kg".equals(st.unit(x.unitId).abbreviation);
            out.add(obj("workoutEffect", kg ? 4 : 5, "name", name, "valueText", fmt(l.reportedAmount) + " " + unit, "effectName", "New top amount"));
        } else if (l.reportedRepetitions > bestReps) {
            out.add(obj("workoutEffect", 3, "name", name, "valueText", l.reportedRepetitions + " reps", "effectName", "New top repetitions"));
        }
        return out;
    }

    private Object reportMissed(Req r) {
        JsonObject b = r.jo();
        Store.Event e = visibleEvent(r, Json.i(b, "eventId"));
        e.reported = true;
        e.completed = false;
        e.missedReasonId = Json.i(b, "missedTrainingReasonId");
        e.comment = Json.s(b, "comment");
        e.actualRpe = 0;
        e.actualLengthMinutes = 0;
        e.reportedAt = LocalDateTime.now();
        e.lines.removeIf(l -> l.isExtra);
        for (Store.Line l : e.lines) { l.reported = true; l.completed = false; l.missedReasonId = e.missedReasonId; }
        st.testResults.removeIf(t -> t.eventId == e.eventId);
        s.flow.removePost(100, e.eventId);
        return Res.empty();
    }

    // ---- exercises ----

    private Object categories(Req r) {
        List<Object> selected = new ArrayList<>(), all = new ArrayList<>();
        for (Store.Category c : st.categories) {
            Map<String, Object> m = obj("rawName", c.name, "name", c.name, "sport", c.sport, "id", c.id);
            all.add(m);
            if (c.sport == -1 || c.sport == r.me.sport) selected.add(m);
        }
        return obj("selected", selected, "all", all);
    }

    Map<String, Object> exercise(Store.Exercise x) {
        Store.Unit u = st.unit(x.unitId);
        return obj("exerciseId", x.id, "id", x.id, "mainMuscleGroupId", x.mainMuscleGroupId, "repetitions", x.repetitions,
                "set", x.set, "seconds", x.seconds, "minutes", x.minutes, "hours", x.hours, "testUnitId", x.testUnitId,
                "amount", x.amount, "link", x.link, "videoId", x.videoId,
                "videoThumbnail", x.videoId > 0 ? s.img("video-" + x.videoId) : null, "hasVideo", x.videoId > 0,
                "comment", x.description, "unitId", x.unitId, "unitName", u == null ? "" : u.abbreviation,
                "exerciseType", x.exerciseType, "trainingCategoryId", x.trainingCategoryId, "name", x.name,
                "description", x.description, "author", x.ownerId == 0 ? "" : name(x.ownerId), "hasNoAmount", x.hasNoAmount,
                "modified", Json.api(x.modified), "secondaryMuscleGroups", x.secondaryMuscleGroups, "isPublic", x.isPublic);
    }

    private Object createExercise(Req r) {
        JsonObject b = r.jo();
        String name = Json.s(b, "name");
        if (name == null || name.trim().isEmpty()) throw err(400, "name missing");
        if (Json.i(b, "trainingCategoryId") <= 0) throw err(400, "trainingCategoryId missing");
        Store.Exercise x = new Store.Exercise();
        x.id = st.nextId();
        x.ownerId = r.me.userId;
        x.name = name.trim();
        x.description = Json.s(b, "comment") != null ? Json.s(b, "comment") : Json.s(b, "description");
        x.link = Json.s(b, "link");
        x.trainingCategoryId = Json.i(b, "trainingCategoryId");
        x.mainMuscleGroupId = Json.i(b, "mainMuscleGroupId");
        x.secondaryMuscleGroups = Json.ints(b, "secondaryMuscleGroups");
        x.unitId = Json.i(b, "unitId");
        x.hasNoAmount = Json.b(b, "hasNoAmount");
        x.exerciseType = Json.i(b, "exerciseType");
        x.set = Json.i(b, "set");
        x.repetitions = Json.i(b, "repetitions");
        x.amount = Json.d(b, "amount");
        x.isPublic = Json.b(b, "isPublic");
        st.exercises.put(x.id, x);
        return exercise(x);
    }

    private Object exerciseVideo(Store.Exercise x) {
        Store.Video v = x == null ? null : st.videos.get(x.videoId);
        if (v == null || v.data == null) throw err(404, "exercise has no video");
        List<Object> urls = new ArrayList<>();
        urls.add(obj("name", "Original", "url", s.videoUrl(v.id)));
        return obj("name", x.name, "urls", urls, "ExerciseId", x.id, "ExerciseName", x.name, "ExerciseDescription", x.description);
    }

    // ---- wellness ----

    private Object addWellness(Req r) {
        Store.Wellness w = new Store.Wellness();
        w.date = Json.date(r.param("date"));
        if (w.date == null) throw err(400, "date missing or unreadable");
        w.id = st.nextId();
        w.userId = r.me.userId;
        w.energy = r.intParam("energy");
        w.mood = r.intParam("mood");
        w.motivation = r.intParam("motivation");
        w.soreness = r.intParam("soreness");
        w.stress = r.intParam("stress");
        // five ratings of 0..5 stars: the index is their share of the best possible, 0..100
        w.index = Math.round((w.energy + w.mood + w.motivation + w.soreness + w.stress) * 100f / 25f);
        st.wellness.add(w);
        return wellness(w);
    }

    private Map<String, Object> wellness(Store.Wellness w) {
        return obj("id", w.id, "userId", w.userId, "date", Json.api(w.date), "index", w.index, "energy", w.energy,
                "mood", w.mood, "motivation", w.motivation, "soreness", w.soreness, "stress", w.stress);
    }

    // ---- weight ----

    private Object addWeight(Req r, boolean imperial) {
        JsonObject b = r.jo();
        Store.User a = athlete(r, Json.i(b, "athleteId"));
        double weight = Json.d(b, "weight");
        if (weight <= 0) throw err(400, "weight missing");
        Store.Weight w = new Store.Weight();
        w.id = st.nextId();
        w.userId = a.userId;
        w.date = LocalDateTime.now();
        w.kg = imperial ? weight * 0.45359237 : weight;
        w.cm = imperial ? Json.num(Json.s(b, "inches")) * 2.54 : Json.num(Json.s(b, "length"));
        w.bodyFat = Json.num(Json.s(b, "bodyFat"));
        st.weights.add(w);
        return weight(w, r.me);
    }

    private Map<String, Object> weight(Store.Weight w, Store.User viewer) {
        double cm = w.cm;
        if (cm <= 0) for (Store.Weight o : st.weights) if (o.userId == w.userId && o.cm > 0 && !o.date.isAfter(w.date)) cm = o.cm;
        boolean imp = viewer.measurementSystem == 1;
        double lbs = w.kg / 0.45359237, inches = cm / 2.54;
        double bmi = cm > 0 ? Math.round(w.kg / Math.pow(cm / 100, 2) * 10) / 10.0 : 0;
        return obj("date", Json.api(w.date), "id", w.id, "weight", Math.round(w.kg * 10) / 10.0, "weightLbs", Math.round(lbs * 10) / 10.0,
                "weightText", imp ? fmt(lbs) + " lbs" : fmt(w.kg) + " kg", "weightUnit", imp ? "lbs" : "kg",
                "lengthText", w.cm <= 0 ? "" : imp ? fmt(inches) + " in" : fmt(w.cm) + " cm", "length", w.cm,
                "inches", Math.round(w.cm / 2.54 * 10) / 10.0, "userId", w.userId, "bodyFat", w.bodyFat,
                "dateText", Json.text(w.date), "bmi", bmi);
    }

    private Object listWeights(Req r) {
        Store.User a = athlete(r, r.argInt(0));
        List<Store.Weight> list = new ArrayList<>();
        for (Store.Weight w : st.weights) if (w.userId == a.userId) list.add(w);
        list.sort(Comparator.comparing((Store.Weight w) -> w.date).thenComparing(w -> w.id).reversed()); // newest first
        List<Object> out = new ArrayList<>();
        for (Store.Weight w : list) out.add(weight(w, r.me));
        return obj("upperTarget", a.weightUpper, "lowerTarget", a.weightLower, "weights", out);
    }

    // ---- training-stress balance and test units ----

    /** Daily load = RPE x minutes of completed reports; fitness/fatigue = 42/7-day exponential averages. */
    private double[][] tsbSeries(int athleteId, int days) {
        Store.User a = st.users.get(athleteId);
        Map<LocalDate, Double> load = new LinkedHashMap<>();
        LocalDate first = LocalDate.now();
        for (Store.Event e : st.events.values()) {
            if (e.calendarId != a.calendarId || !e.reported || !e.completed) continue;
            LocalDate d = e.start.toLocalDate();
            load.merge(d, (double) e.actualRpe * e.actualLengthMinutes, Double::sum);
            if (d.isBefore(first)) first = d;
        }
        LocalDate today = LocalDate.now();
        if (first.isAfter(today.minusDays(days))) first = today.minusDays(days);
        double fit = 0, fat = 0;
        List<double[]> rows = new ArrayList<>();
        for (LocalDate d = first; !d.isAfter(today); d = d.plusDays(1)) {
            double l = load.getOrDefault(d, 0.0);
            fit += (l - fit) / 42;
            fat += (l - fat) / 7;
            rows.add(new double[]{fit - fat, fat, fit, fit > 0 ? fat / fit : 0});
        }
        return rows.subList(rows.size() - days, rows.size()).toArray(new double[0][]);
    }

    private static double r1(double v) { return Math.round(v * 10) / 10.0; }

    private Object tsb(int athleteId) {
        double[][] rows = tsbSeries(athleteId, 28);
        List<Double> perf = new ArrayList<>(), fat = new ArrayList<>(), fit = new ArrayList<>(), ac = new ArrayList<>();
        for (double[] row : rows) { perf.add(r1(row[0])); fat.add(r1(row[1])); fit.add(r1(row[2])); ac.add(Math.round(row[3] * 100) / 100.0); }
        double[] now = rows[rows.length - 1];
        return obj("date", Json.api(LocalDate.now().atStartOfDay()), "userId", athleteId,
                "currentPerformance", r1(now[0]), "currentFatigue", r1(now[1]), "currentFitness", r1(now[2]),
                "currentAcuteChronic", Math.round(now[3] * 100) / 100.0,
                "performance", perf, "fatigue", fat, "fitness", fit, "acuteChronic", ac);
    }

    private Object testUnitResults(Req r) {
        Store.User a = athlete(r, r.argInt(0));
        List<Map<String, Object>> out = new ArrayList<>();
        Map<Integer, LocalDateTime> latest = new LinkedHashMap<>();
        for (Store.TestUnit t : st.testUnits) {
            List<Store.TestResult> list = new ArrayList<>();
            for (Store.TestResult x : st.testResults) if (x.userId == a.userId && x.testUnitId == t.id) list.add(x);
            if (list.isEmpty()) continue;
            list.sort(Comparator.comparing(x -> x.date)); // oldest first
            List<Object> results = new ArrayList<>();
            for (Store.TestResult x : list) results.add(obj("date", Json.api(x.date), "amount", x.amount));
            latest.put(t.id, list.get(list.size() - 1).date);
            out.add(obj("testUnitId", t.id, "name", t.name, "unit", t.unit, "results", results));
        }
        out.sort(Comparator.comparing((Map<String, Object> m) -> latest.get((Integer) m.get("testUnitId"))).reversed());
        return out;
    }

    // ---- coach ----

    private Object groups(Req r) {
        List<Object> out = new ArrayList<>();
        for (Store.Group g : st.groups) {
            if (!g.coaches.contains(r.me.userId)) continue;
            List<Object> members = new ArrayList<>();
            for (int id : g.athletes) members.add(AccountRoutes.user(s, st.users.get(id), null));
            out.add(obj("id", g.id, "name", g.name, "description", g.description, "members", members));
        }
        return out;
    }

    private Object summaries(Req r) {
        List<Object> out = new ArrayList<>();
        LocalDateTime weekAgo = LocalDateTime.now().minusDays(7), now = LocalDateTime.now();
        for (int id : st.athletesOf(r.me.userId)) {
            Store.User a = st.users.get(id);
            double[][] rows = tsbSeries(id, 8);
            double[] cur = rows[rows.length - 1], old = rows[0];
            int planned = 0, done = 0;
            Store.Event latest = null;
            for (Store.Event e : st.events.values()) {
                if (e.calendarId != a.calendarId) continue;
                if (e.start.isAfter(weekAgo) && e.start.isBefore(now)) { planned++; if (e.reported && e.completed) done++; }
                if (e.reported && e.completed && (latest == null || e.start.isAfter(latest.start))) latest = e;
            }
            Store.Wellness newest = null;
            for (Store.Wellness w : st.wellness) if (w.userId == id && (newest == null || !w.date.isBefore(newest.date))) newest = w;
            double wellness = newest == null ? 0 : newest.index;
            LocalDateTime last = latest == null ? null : latest.reportedAt;
            out.add(obj("acuteChronic", Math.round(cur[3] * 100) / 100.0, "fatigue", r1(cur[1]), "fitness", r1(cur[2]),
                    "performance", r1(cur[0]), "trendAcuteChronic", Math.round((cur[3] - old[3]) * 100) / 100.0,
                    "trendFitness", r1(cur[2] - old[2]), "trendFatigue", r1(cur[1] - old[1]), "trendPerformance", r1(cur[0] - old[0]),
                    "wellnessIndex", wellness, "lastActivity", last == null ? null : Json.api(last),
                    "latestWorkout", latest == null ? null : latest.title, "latestWorkoutDate", latest == null ? null : Json.api(latest.start),
                    "userId", id, "workoutsCompletedLastSeven", done, "workoutsPlannedLastSeven", planned, "hasTsb", latest != null));
        }
        return out;
    }
}
