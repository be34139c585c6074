/*
 * Tests the handler registry returned by NotificationCenter.defaultCenter(): a runnable registered
 * twice runs once, runnables can remove themselves or others during delivery, and a post from a
 * background thread is delivered on the main looper. Each test posts under a notification name
 * that no other test uses. JUnit builds a new instance for each test, so runs starts empty every
 * time.
 */
package com.velsanor.athleteanalyzer.core;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NotificationCenterTest {

    private final NotificationCenter center = NotificationCenter.defaultCenter();
    private final List<String> runs = new ArrayList<>();

    @Test
    public void aRunnableAddedTwiceRunsOnceAndOneRemovalEndsIt() {
        // ChatThreadActivity adds loadNewMessages in onCreate and onResume and removes it once
        Runnable r = () -> runs.add("r");
        center.addFunctionForNotification("twice", r);
        center.addFunctionForNotification("twice", r);
        // Two adds and one post must give one run, and after a single removal the second post runs
        // nothing.
        center.postNotification("twice");
        center.removeFunctionForNotification("twice", r);
        center.postNotification("twice");
        assertEquals(List.of("r"), runs);
    }

    @Test
    public void aRunnableMayRemoveItselfAndOthersWhilePosting() {
        // A one-element array lets the anonymous class refer to the second runnable, which is
        // created after it.
        Runnable[] second = new Runnable[1];
        // An anonymous class is used instead of a lambda so that this refers to the runnable
        // itself when it removes itself.
        Runnable first = new Runnable() {
            @Override
            public void run() {
                runs.add("first");
                center.removeFunctionForNotification("removal", this);
                center.removeFunctionForNotification("removal", second[0]);
            }
        };
        second[0] = () -> runs.add("second");
        center.addFunctionForNotification("removal", first);
        center.addFunctionForNotification("removal", second[0]);
        // first removes both runnables while the post is delivering, so second must not run on
        // this post, and the next post runs nothing.
        center.postNotification("removal");
        center.postNotification("removal");
        assertEquals(List.of("first"), runs);
    }

    @Test
    public void aPostFromAnotherThreadRunsOnTheMainLooper() throws InterruptedException {
        center.addFunctionForNotification("background", () -> runs.add(Thread.currentThread() == Looper.getMainLooper().getThread() ? "main" : "other"));
        Thread worker = new Thread(() -> center.postNotification("background"));
        worker.start();
        worker.join();
        // After join nothing has run yet, because delivery was queued on the main looper. Idling
        // the looper then runs the handler on the main thread.
        assertEquals(List.of(), runs);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("main"), runs);
    }
}
