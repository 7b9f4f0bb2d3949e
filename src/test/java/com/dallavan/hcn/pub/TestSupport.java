package com.dallavan.hcn.pub;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import stubserver.AppServer;

/** The stand-in server that the app's hcn.server setting points at, and waiting for background work. */
public final class TestSupport {
    public static final AppServer SERVER = startServer();

    private static AppServer startServer() {
        try {
            AppServer server = AppServer.start();
            System.setProperty("hcn.server", server.url());
            return server;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Runs the main looper, moving the clock on a little each time, until the condition holds while
     * background threads do their work.
     */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS);
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
