package com.elterex.ztdl.android;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.elterex.ztdl.android.network.HttpClient;
import com.elterex.ztdl.android.stub.BackendStub;

import java.util.function.BooleanSupplier;

/**
 * The host side of a run: starts the backend stand-in and points the app at it, and lets the main
 * looper run until the app has done what a test waits for.
 */
public final class AppHost {

    private AppHost() {
    }

    /** Starts the stand-in with fresh state (one port per sandbox) and points the app at it. */
    public static String backend() throws Exception {
        HttpClient.baseUrl = BackendStub.start();
        return HttpClient.baseUrl;
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", condition.getAsBoolean());
    }
}
