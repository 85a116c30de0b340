/*
 * Converts between dp and px using the display density. Adding 0.5 before the int cast rounds
 * positive results to the nearest value: 10 dp at density 2.75 gives 27.5 + 0.5, so 28 px.
 */
package com.common.android.library_common.util;

import android.content.Context;

/**
 * dp 与 px 换算
 */
public class DensityUtil {
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dp(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
