package com.velsanor.athleteanalyzer.core;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * In-process notifications by name. A runnable is registered at most once per name. Posting runs
 * the runnables registered for the name on the main thread: at once when posted from it, else
 * through the main looper. A runnable removed before its turn does not run, and runnables may add
 * or remove registrations while a notification is being posted.
 */
public class NotificationCenter {

    private static NotificationCenter defaultCenter;

    private final Map<String, List<Runnable>> functions = new HashMap<>();

    public static synchronized NotificationCenter defaultCenter() {
        if (defaultCenter == null) {
            defaultCenter = new NotificationCenter();
        }
        return defaultCenter;
    }

    public synchronized void addFunctionForNotification(String name, Runnable runnable) {
        List<Runnable> list = functions.get(name);
        if (list == null) {
            list = new ArrayList<>();
            functions.put(name, list);
        }
        if (!list.contains(runnable)) {
            list.add(runnable);
        }
    }

    public synchronized void removeFunctionForNotification(String name, Runnable runnable) {
        List<Runnable> list = functions.get(name);
        if (list != null) {
            list.remove(runnable);
        }
    }

    public void postNotification(String name) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runFunctions(name);
        } else {
            new Handler(Looper.getMainLooper()).post(() -> runFunctions(name));
        }
    }

    private void runFunctions(String name) {
        List<Runnable> snapshot;
        synchronized (this) {
            List<Runnable> list = functions.get(name);
            if (list == null) {
                return;
            }
            snapshot = new ArrayList<>(list);
        }
        for (Runnable runnable : snapshot) {
            if (isRegistered(name, runnable)) {
                runnable.run();
            }
        }
    }

    private synchronized boolean isRegistered(String name, Runnable runnable) {
        List<Runnable> list = functions.get(name);
        return list != null && list.contains(runnable);
    }
}
