package com.lormevel.photoalbum_lite;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import stubserver.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Plays the device's part around the app under Robolectric, for the tests and AppStart: starts the
 * stand-in server once and points the JVM's HTTP proxy at it, runs the main looper while replies
 * arrive on other threads, and starts the activities the app asks for, as the system would.
 */
public final class Host {

    private static StandInServer server;

    private Host() {
    }

    public static void startServer() throws IOException {
        if (server == null) {
            server = StandInServer.start(0);
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(server.port()));
        }
    }

    /** Runs the main looper until the condition holds, failing after 20 seconds. */
    public static void idleUntil(String what, BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The intent of the next activity the app started, or null. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Waits for the app to start an activity and starts it. */
    public static Activity follow(String what) {
        final Intent[] next = new Intent[1];
        idleUntil(what, () -> (next[0] = nextStarted()) != null);
        return start(next[0]);
    }

    /** Creates, starts and resumes the activity the intent names. */
    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) {
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(cls, intent).setup().visible().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
