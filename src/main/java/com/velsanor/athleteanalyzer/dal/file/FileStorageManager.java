/*
 * Persists objects under the app's private files directory in two formats: Java serialization
 * through Context file streams keyed by a bare file name, and Gson JSON in files named key plus
 * ".json", where the key may include subfolders. Each try method wraps its throwing counterpart,
 * logs the key on failure and returns null or does nothing. Reading JSON by key deletes the stored
 * file when reading fails with anything but an I/O error, so the same bad content is not read
 * again.
 */
package com.velsanor.athleteanalyzer.dal.file;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Holds only static helpers; the private constructor keeps it from being instantiated.
 */
public final class FileStorageManager {

    private FileStorageManager() {

    }

    public static void tryWriteObject(Context context, String key, Object obj)
    {
        try {
            // A non-serializable object surfaces as an IOException subclass, so it is only logged
            // here as well.
            writeObject(context, key, obj);
        } catch (IOException e) {
            Log.e("Write object error", "Key "+key);
        }
    }

    public static <T> T tryGetObject(Context context, String key, Class<T> cls)
    {
        try {
            // The cast to T is unchecked, so a stored object of another type is not caught here
            // but fails later where the caller uses it.
            return (T)readObject(context, key);
        } catch (IOException e) {
            Log.e("get object error", "Key "+key);
        } catch (ClassNotFoundException e) {
            Log.e("get object error", "Key "+key);
        }
        return null;
    }

    public static void writeObject(Context context, String key, Object obj) throws IOException {
        // openFileOutput replaces any existing file of that name and, unlike the JSON methods,
        // takes a plain name with no folder separators.
        FileOutputStream fileOut = context.openFileOutput(key, Context.MODE_PRIVATE);
        try {
            ObjectOutputStream objOut = new ObjectOutputStream(fileOut);
            objOut.writeObject(obj);
            objOut.close();
        } finally {
            // The finally closes the file stream even when serialization throws; after
            // objOut.close() this second close has no further effect.
            fileOut.close();
        }
    }

    public static Object readObject(Context context, String key) throws IOException, ClassNotFoundException {
        FileInputStream fileIn = context.openFileInput(key);
        try {
            ObjectInputStream objIn = new ObjectInputStream(fileIn);
            return objIn.readObject();
        } finally {
            fileIn.close();
        }
    }

    public static void tryWriteJsonObject(Context context, String key, Object obj)
    {
        try {
            writeJsonObject(context, key, obj);
        } catch (IOException e) {
            Log.e("Write object error", "Key "+key);
        }
    }

    public static void writeJsonObject(Context context, String key, Object obj) throws IOException {
        // With a null context nothing is written and no error is reported.
        if(context != null){
            File path = new File(context.getFilesDir(), key + ".json");
            // A key such as "folder/name" needs its parent folders created first, or FileWriter
            // fails with FileNotFoundException.
            File dir = new File(path.getParent());
            if (!dir.exists())
                dir.mkdirs();
            // FileWriter truncates an existing file, so each call replaces the previous JSON for
            // that key.
            FileWriter writer = new FileWriter(path);
            try {
                Gson gson = new Gson();
                gson.toJson(obj, writer);
            } finally {
                writer.close();
            }
        }
    }

    public static <T> T tryGetJsonObject(Context context, String key, Class<T> cls)
    {
        try {
            return getJsonObject(context, cls, key);
        } catch (IOException e) {
            Log.e("get object error", "Key "+key);
        } catch (ClassNotFoundException e) {
            Log.e("get object error", "Key "+key);
        }
        return null;
    }

    public static <T> T getJsonObject(Context context, Class<T> cls, String key) throws IOException, ClassNotFoundException {


        // Every failure is handled inside, so callers get null instead of an exception.
        try {

            File file = new File(context.getFilesDir(),  key + ".json");
            FileReader reader = new FileReader(file);
            try {
                Gson gson = new Gson();
                return gson.fromJson(reader, cls);
            } finally {
                reader.close();
            }
        } catch (FileNotFoundException e) {

            // A missing file is the usual result for a key never saved; the file is left alone and
            // null returned.
            Log.e("login activity", "File not found: " + e.toString());
        } catch (IOException e) {

            Log.e("login activity", "Can not read file: " + e.toString());
        }
        catch (IllegalStateException ee){

            // An IllegalStateException while reading drops the stored file so the next read for
            // this key starts clean.
            deleteJsonObject(context, key);
        }
        catch (Exception e) {

            Log.e("login activity", "Can not read file: " + e.toString());
            // Any other runtime failure, such as a Gson parse error, is logged and also deletes
            // the file.
            deleteJsonObject(context, key);
        }
        return null;
    }

    public static <T> T getJsonObject(Context context, Class<T> cls, File file) throws IOException, ClassNotFoundException {


        // Reads like the key-based overload but takes a ready File and never deletes it on
        // failure; every error ends in null.
        try {

            FileReader reader = new FileReader(file);
            try {
                Gson gson = new Gson();
                return gson.fromJson(reader, cls);
            } finally {
                reader.close();
            }
        } catch (FileNotFoundException e) {

            Log.e("login activity", "File not found: " + e.toString());
        } catch (IOException e) {

            Log.e("login activity", "Can not read file: " + e.toString());
        }
        catch (IllegalStateException ee){


        }
        catch (Exception e) {

            Log.e("login activity", "Can not read file: " + e.toString());

        }
        return null;
    }

    public static void deleteObject(Context context, String key)
    {
        // Removes a file written by writeObject; JSON files need deleteJsonObject because their
        // names carry ".json".
        context.deleteFile(key);
    }

    public static void deleteJsonObject(Context context, String key)
    {
        try{
            // delete() returns false without throwing when the file is absent; the catch covers a
            // null context.
            new File(context.getFilesDir(), key + ".json").delete();
        } catch (NullPointerException e){
            Log.e("deleteJsonObject", "deleteJsonObject failed", e);
        }
    }

    public static void deleteAllJsonWithPrefixObjects (Context context, String key)
    {
        File[] files = context.getFilesDir().listFiles();
        String keyToLower = key.toLowerCase();

        if (files != null) {
            for (File file : files) {
                // Matches names containing the key anywhere, ignoring case, so key "run" removes
                // both "run1.json" and "longrun.json"; a matching folder goes only if empty, since
                // File.delete does not recurse.
                if (file.getName().toLowerCase().contains(keyToLower)) {
                    file.delete();
                }
            }
        }
    }

    public static void deleteAllFiles(Context context) {
        // Only direct children are listed and File.delete does not recurse, so non-empty
        // subfolders made for keyed JSON paths remain.
        File[] files = context.getFilesDir().listFiles();

        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }
}
