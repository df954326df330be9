package com.zenleren.domiclickapp;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/* Waits for Volley, which answers on the main looper: idles it in 10 ms steps until the condition holds. */
final class Await {

    static void until(String what, BooleanSupplier condition) throws InterruptedException {
        // A 15 s deadline. The condition is checked before each step, so a condition that already
        // holds returns at once.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            // idleFor advances the looper clock and runs what is due. The sleep gives Volley's own
            // threads real time to deliver.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(5);
        }
    }

    /** The launcher's intent, as the phone starts the app. */
    static android.content.Intent launcher() {
        // PackageManager returns null when the package has no launcher activity.
        return org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.elravex.domiclickapp");
    }
}
