package com.bradator.myanmarsubtitlemoviesdownloader;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import blogger.BloggerServer;

import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Test helpers: the Blogger stand-in, and a main looper run as a device would run it. */
final class Blogger {
    /** Starts the stand-in with its data file and points the app's requests at it. */
    static BloggerServer start() throws IOException {
        return start(Paths.get("stubs/blogger/posts.json"));
    }

    static BloggerServer start(Path data) throws IOException {
        // Port 0 lets the system pick a free port, which url() then reports.
        BloggerServer server = BloggerServer.start(0, data);
        // BloggerAPI reads this on every request, so it may be set after the service exists.
        System.setProperty("blogger.url", server.url());
        return server;
    }

    /** Runs the main looper until done holds: replies and ads arrive meanwhile. */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            // Robolectric's paused looper runs nothing unless idled. 100 ms of looper time lets
            // delayed posts fire.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Real time must pass for replies from other threads to reach the looper. After 10 s
            // the wait gives up.
            Thread.sleep(20);
        }
    }
}
