/*
 * Caches competition data per athlete, optionally scoped by coach, as JSON files in a subdirectory
 * of the app's cache directory. One file holds the competitions list as a JSON array; another
 * holds meta information as a JSON object whose keys are the type constants and whose values are
 * arrays of objects with an integer id. Every write replaces the whole file through
 * writeInfoToFile, and reads go through readInfoFromFile. Callers must pass the same coachId and
 * athleteId pair to read back what they wrote. Failures are printed or swallowed and surface as
 * null or empty results rather than exceptions.
 */
package com.velsanor.athleteanalyzer.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.velsanor.athleteanalyzer.model.Common;
import com.velsanor.athleteanalyzer.model.Competitions;
import com.velsanor.athleteanalyzer.model.Opponent;
import com.velsanor.athleteanalyzer.model.Technique;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class FileUtils {

    /**
     * Keys of the meta information object. The lookup methods map TECHNIQUES to Technique,
     * OPPONENTS to Opponent and every other key to Common.
     */
    public static final String LEVELS = "levels";
    public static final String DIRECTIONS = "directions";
    public static final String COUNTRIES = "countries";
    public static final String REASONS = "reasons";
    public static final String RESULTS = "results";
    public static final String PENALTIES = "penalties";
    public static final String POINTS = "points";
    public static final String GRIPS = "grips";
    public static final String OPPONENTS = "opponents";
    public static final String GRADES = "grades";
    public static final String WEIGHT_CLASS = "weightClasses";
    public static final String TECHNIQUES = "techniques";
    public static final String CATEGORIES = "categories";
    private static final String ROOT_DIRECTORY = "/AAFiles/";
    /**
     * File name patterns. The _C_A forms are used when coachId is non-empty, so coach 7 and
     * athlete 12 give 7_12_competitions_list.json, while a null or empty coachId gives
     * 12_competitions_list.json.
     */
    private static final String FILE_COMPETITIONS_LIST_A = "%s_competitions_list.json";
    private static final String FILE_COMPETITIONS_LIST_C_A = "%s_%s_competitions_list.json";
    private static final String FILE_COMPETITIONS_META_INFO_A = "%s_competitions_meta_info.json";
    private static final String FILE_COMPETITIONS_META_INFO_C_A = "%s_%s_competitions_meta_info.json";

    /**
     * Creates the subdirectory on first use. mkdir makes only this last level, which suffices
     * because the app cache directory already exists.
     */
    private static File getRootDirectory(Context context) {
        File directory = new File(context.getCacheDir() + ROOT_DIRECTORY);
        if (!directory.exists())
            directory.mkdir();
        return directory;
    }

    /**
     * A null data leaves any existing file untouched. Otherwise the old file is deleted and
     * replaced by data written with the platform default charset. Errors are printed and
     * swallowed, so callers cannot tell a failed write from a successful one.
     */
    private static void writeInfoToFile(Context context, String fileName, String data) {
        if (data == null)
            return;
        try {
            File file = new File(getRootDirectory(context), fileName);
            if (file.exists()) file.delete();
            file.createNewFile();
            FileOutputStream fOut = new FileOutputStream(file);
            OutputStreamWriter osw = new OutputStreamWriter(fOut);
            osw.append(data);
            osw.close();
            fOut.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when the file does not exist, an empty string when reading fails, and otherwise
     * the contents with a newline after every line, including the last. The callers' JSON parsing
     * turns null or empty input into an exception that they catch.
     */
    private static String readInfoFromFile(Context context, String fileName) {
        String ret = "";
        try {
            File file = new File(getRootDirectory(context), fileName);
            if (!file.exists()) return null;
            FileInputStream inputStream = new FileInputStream(file);
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
            String receiveString = "";
            StringBuilder stringBuilder = new StringBuilder();
            while ((receiveString = reader.readLine()) != null) {
                stringBuilder.append(receiveString).append("\n");
            }
            reader.close();
            ret = stringBuilder.toString();
        } catch (Exception e) {
        }
        return ret;
    }

    private static String getStaticListFileName(String coachId, String athleteId) {
        return coachId != null && coachId.length() > 0 ? String.format(FILE_COMPETITIONS_META_INFO_C_A, coachId, athleteId)
                : String.format(FILE_COMPETITIONS_META_INFO_A, athleteId);
    }

    private static String getFileName(String coachId, String athleteId) {
        return coachId != null && coachId.length() > 0 ? String.format(FILE_COMPETITIONS_LIST_C_A, coachId, athleteId)
                : String.format(FILE_COMPETITIONS_LIST_A, athleteId);
    }

    public static void addMetaInformation(Context context, String data, String coachId, String athleteId) {
        writeInfoToFile(context, getStaticListFileName(coachId, athleteId), data);
    }

    /**
     * Scans the array stored under type for the first object whose integer id equals id and
     * deserialises it into the class chosen by type. Returns null when there is no match, the file
     * or key is missing, or an entry lacks an integer id.
     */
    public static Object getMetaInfoById(Context context, int id, String type, String coachId, String athleteId) {
        try {
            Gson gson = new GsonBuilder().serializeNulls().create();
            String data = readInfoFromFile(context, getStaticListFileName(coachId, athleteId));
            JSONObject jObjALL = new JSONObject(data);
            // Each element is read back as text and re-parsed, giving a fresh JSONObject per
            // entry.
            JSONArray jArr = new JSONArray(jObjALL.getString(type));

            for (int i = 0; i < jArr.length(); i++) {
                JSONObject obj = new JSONObject(jArr.getString(i));
                if (obj.getInt("id") == id) {
                    switch (type) {
                        case FileUtils.TECHNIQUES:
                            return gson.fromJson(obj.toString(), Technique.class);
                        case FileUtils.OPPONENTS:
                            return gson.fromJson(obj.toString(), Opponent.class);
                        default:
                            return gson.fromJson(obj.toString(), Common.class);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Deserialises the whole array under type into a typed list. A missing file, missing key or
     * malformed JSON yields an empty ArrayList instead of null.
     */
    public static List<Object> getCompetitionMetaInfoByType(Context context, String type, String coachId, String athleteId) {
        try {
            String data = readInfoFromFile(context, getStaticListFileName(coachId, athleteId));
            JSONObject jObjALL = new JSONObject(data);
            Gson gson = new GsonBuilder().serializeNulls().create();
            Type obj = null;
            switch (type) {
                case FileUtils.TECHNIQUES:
                    obj = new TypeToken<List<Technique>>() {
                    }.getType();
                    break;
                case FileUtils.OPPONENTS:
                    obj = new TypeToken<List<Opponent>>() {
                    }.getType();
                    break;
                default:
                    obj = new TypeToken<List<Common>>() {
                    }.getType();
                    break;
            }

            return gson.fromJson(jObjALL.getString(type), obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * Removes only the competitions list file; the meta information file stays. Returns false when
     * the file did not exist.
     */
    public static boolean deleteCompetitionsFromStorage(Context context, String coachId, String athleteId) {
        File file = new File(getRootDirectory(context), getFileName(coachId, athleteId));
        return file.exists() ? file.delete() : false;
    }

    /**
     * Merges jArrNewComp into the stored list and writes the result. For example, with stored
     * entries 1 and 2 and new entries 2 (deleted) and 3, the result is 3 then 1: new entries come
     * first in their incoming order, followed by stored ones whose id was not in the new batch.
     * When no stored list can be read, the new array is written as given. Returns null on any
     * exception, such as an entry without an id.
     */
    public static JSONArray addUpdateMoreCompetition(Context context, JSONArray jArrNewComp, String coachId, String athleteId) {
        try {
            JSONArray returnArr = new JSONArray();
            JSONArray jArrComp = getCompetitionList(context, coachId, athleteId);
            if (jArrComp != null) {
                // New competitions take precedence over stored ones with the same id
                Map<String, JSONObject> mapComps = new LinkedHashMap<>();

                if (jArrNewComp.length() > 0) {
                    for (int x = 0; x < jArrNewComp.length(); x++) {
                        JSONObject jObjNewComp = new JSONObject(jArrNewComp.getString(x));
                        // A deleted entry is stored as a null value rather than skipped, so its id
                        // still counts as present and the stored copy below is not re-added.
                        mapComps.put(jObjNewComp.getString("id"), jObjNewComp.optBoolean("deleted") ? null : jObjNewComp);
                    }
                }

                for (int y = 0; y < jArrComp.length(); y++) {
                    JSONObject jObjComp = new JSONObject(jArrComp.getString(y));
                    if (!jObjComp.optBoolean("deleted")) {
                        // Stored entries already flagged deleted are dropped as well, even when
                        // the new batch does not mention them.
                        if (!mapComps.containsKey(jObjComp.getString("id")))
                            mapComps.put(jObjComp.getString("id"), jObjComp);
                    }
                }

                Set<String> keys = mapComps.keySet();
                for (String key : keys) {
                    if (mapComps.get(key) != null)
                        returnArr.put(mapComps.get(key));
                }
                jArrNewComp = returnArr;
            }
            writeInfoToFile(context, getFileName(coachId, athleteId), jArrNewComp.toString());
            return jArrNewComp;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Writes comp into the stored list and returns it as JSON, or null on any failure. Adding
     * appends even if the id already exists; updating replaces in place.
     */
    public static JSONObject addUpdateCompetition(Context context, Competitions comp, boolean isAdd, String coachId, String athleteId) {
        try {
            Gson gson = new GsonBuilder().serializeNulls().create();
            // A missing id becomes the placeholder -1, which the update loop below also treats as
            // a replaceable slot.
            if (comp.getId() == null)
                comp.setId(-1);
            JSONArray jArrComp = getCompetitionList(context, coachId, athleteId);
            if (jArrComp == null)
                jArrComp = new JSONArray();

            JSONObject jObjComp = new JSONObject(gson.toJson(comp));

            if (!isAdd) {
                // Replaces the first entry whose id matches comp's id or equals -1, whichever
                // comes first in the list. If neither is found, the list is rewritten unchanged
                // and the returned object still reflects comp.
                for (int i = 0; i < jArrComp.length(); i++) {
                    JSONObject jObj = new JSONObject(jArrComp.getString(i));
                    if (jObj.getString("id").equals(String.valueOf(comp.getId()))) {
                        jArrComp.put(i, jObjComp);
                        break;
                    } else if (jObj.getString("id").equals("-1")) {
                        jArrComp.put(i, jObjComp);
                        break;
                    }
                }
            } else {
                jArrComp.put(jObjComp);
            }

            writeInfoToFile(context, getFileName(coachId, athleteId), jArrComp.toString());
            return jObjComp;

        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns null when the file is missing or is not a JSON array. Callers use that to tell "no
     * stored list" from an empty one.
     */
    public static JSONArray getCompetitionList(Context context, String coachId, String athleteId) {
        try {
            return new JSONArray(readInfoFromFile(context, getFileName(coachId, athleteId)));
        } catch (Exception e) {
            return null;
        }
    }
}
