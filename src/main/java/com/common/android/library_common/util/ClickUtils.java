/*
 * Debounces clicks app-wide with one static timestamp. lastClickTime starts at minus one second,
 * so the first click always passes.
 */
package com.common.android.library_common.util;

import android.os.SystemClock;

/**
 * 防止重复点击
 */
public class ClickUtils {
    private static final long MIN_INTERVAL_MS = 1000;
    private static long lastClickTime = -MIN_INTERVAL_MS;

    /**
     * False for a click within a second of the last valid one.
     */
    public static boolean isValidClick() {
        long now = SystemClock.elapsedRealtime();
        // A rejected click leaves lastClickTime alone. For example, a click is valid at 5000 ms,
        // rejected at 5600, and valid again at 6000.
        if (now - lastClickTime < MIN_INTERVAL_MS) {
            return false;
        }
        lastClickTime = now;
        return true;
    }
}
