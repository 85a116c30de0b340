package com.qb.report;

import android.content.Context;

/**
 * Stand-in for the report SDK, which no registry serves: its start.
 */
public class ReportSDK {
    static Context context;

    public static void init(Context appContext) {
        context = appContext.getApplicationContext();
    }
}
