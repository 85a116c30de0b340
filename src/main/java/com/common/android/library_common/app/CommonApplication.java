/*
 * Keeps the application context in a static field when the Application starts; getAppContext
 * answers null until onCreate has run.
 */
package com.common.android.library_common.app;

import android.app.Application;
import android.content.Context;

/**
 * 公共库的 Application：保存全局 Context
 */
public class CommonApplication extends Application {
    private static Context appContext;

    public static Context getAppContext() {
        return appContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
    }
}
