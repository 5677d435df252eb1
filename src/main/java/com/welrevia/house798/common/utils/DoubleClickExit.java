/*
 * Decides whether a back press is a first press or a confirming second one, using one static
 * deadline shared by every caller.
 */
package com.welrevia.house798.common.utils;

import android.os.SystemClock;

/**
 * Tells a first back press from a second one that follows it soon enough to exit.
 */
public class DoubleClickExit {

    /** A second press within this many milliseconds of the first one exits. */
    private static final long INTERVAL = 2000;

    /** Until this uptime a press counts as the second one. */
    private static long exitUntil;

    /**
     * True on a first press, which opens the interval; false on a second press within it.
     */
    public static boolean check() {
        long now = SystemClock.uptimeMillis();
        if (now < exitUntil) {
            return false;
        }
        // Only a first press moves the deadline: a press at uptime 1000 sets 3000, a press at 2500
        // returns false, and a press at exactly 3000 returns true again.
        exitUntil = now + INTERVAL;
        return true;
    }
}
