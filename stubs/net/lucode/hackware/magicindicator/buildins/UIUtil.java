/*
 * Reports the screen width in pixels, read from the context's current display metrics.
 */
package net.lucode.hackware.magicindicator.buildins;

import android.content.Context;

/**
 * Stand-in for the MagicIndicator library's helper, which no registry serves.
 */
public class UIUtil {
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
