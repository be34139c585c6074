/*
 * Part of the replacement backend server (see ReplacementServer): the one generic JSON helper.
 * Builds response objects as ordered maps, reads request bodies as Gson trees with defaults for
 * missing keys, and formats and parses the API's date texts.
 */
package com.velsanor.athleteanalyzer.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Json {
    /** Null map values are left out; every Boolean and list the views build is set explicitly. */
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final DateTimeFormatter API = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    static final DateTimeFormatter TEXT = DateTimeFormatter.ofPattern("d MMM yyyy");

    private Json() {}

    /** An ordered JSON object from key, value pairs. */
    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static String write(Object o) { return GSON.toJson(o); }

    static JsonElement parse(String s) {
        if (s == null || s.trim().isEmpty()) return new JsonObject();
        return JsonParser.parseString(s);
    }

    static JsonObject asObj(JsonElement e) { return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject(); }

    static JsonElement get(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? null : e;
    }

    static String s(JsonObject o, String k) {
        JsonElement e = get(o, k);
        return e == null ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int i(JsonObject o, String k) {
        JsonElement e = get(o, k);
        try { return e == null ? 0 : (int) e.getAsDouble(); } catch (RuntimeException ex) { return 0; }
    }

    static double d(JsonObject o, String k) {
        JsonElement e = get(o, k);
        try { return e == null ? 0 : e.getAsDouble(); } catch (RuntimeException ex) { return 0; }
    }

    static boolean b(JsonObject o, String k) {
        JsonElement e = get(o, k);
        return e != null && e.isJsonPrimitive() && ("true".equalsIgnoreCase(e.getAsString()));
    }

    static List<Integer> ints(JsonObject o, String k) {
        List<Integer> out = new ArrayList<>();
        JsonElement e = get(o, k);
        if (e != null && e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) if (!x.isJsonNull()) out.add(x.getAsInt());
        return out;
    }

    static JsonArray arr(JsonObject o, String k) {
        JsonElement e = get(o, k);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    /** A number text: "" or unparsable gives 0. */
    static double num(String s) {
        try { return s == null || s.trim().isEmpty() ? 0 : Double.parseDouble(s.trim().replace(',', '.')); }
        catch (NumberFormatException e) { return 0; }
    }

    static int intOf(String s) { return (int) num(s); }

    // ---- dates: the server's local time, no zone ----

    static String api(LocalDateTime t) { return t == null ? null : t.withNano(0).format(API); }

    /** Chat message dates are UTC. */
    static String utc(LocalDateTime local) {
        return local.atZone(ZoneId.systemDefault()).withZoneSameInstant(ZoneOffset.UTC).toLocalDateTime().withNano(0).format(API);
    }

    static String day(LocalDateTime t) { return t.format(DAY); }

    static String text(LocalDateTime t) { return t.format(TEXT); }

    /** Reads yyyy-MM-dd[ T]HH:mm[:ss[.SSS]][Z] or yyyy-MM-dd; null when it cannot. */
    static LocalDateTime date(String s) {
        if (s == null) return null;
        String t = s.trim().replace('T', ' ');
        if (t.endsWith("Z")) t = t.substring(0, t.length() - 1);
        int dot = t.indexOf('.');
        if (dot > 10) t = t.substring(0, dot);
        try {
            if (t.length() == 10) return LocalDate.parse(t).atStartOfDay();
            if (t.length() == 16) t += ":00";
            return LocalDateTime.parse(t.replace(' ', 'T'));
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** "5 minutes ago" style text for feeds and notifications. */
    static String ago(LocalDateTime t) {
        long s = java.time.Duration.between(t, LocalDateTime.now()).getSeconds();
        if (s < 60) return "just now";
        if (s < 3600) return (s / 60) + " min ago";
        if (s < 86400) return (s / 3600) + " h ago";
        if (s < 7 * 86400) return (s / 86400) + " days ago";
        return text(t);
    }
}
