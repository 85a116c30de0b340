/*
 * Process-wide holder of the current UiTheme that dialogs read through getTheme. When no theme has
 * been set, getTheme falls back to a default that is built once and then cached.
 */
package com.common.android.library_common.util;

import android.content.Context;

/**
 * 保存当前界面主题，供对话框等读取
 */
public class UiThemeManager {
    private static UiThemeManager instance;
    private final Context context;
    private UiTheme theme;

    private UiThemeManager(Context context) {
        // Keeps the application context, so the singleton does not hold the first caller's
        // activity. Contexts passed by later callers are ignored.
        this.context = context.getApplicationContext();
    }

    public static synchronized UiThemeManager getInstance(Context context) {
        if (instance == null) {
            instance = new UiThemeManager(context);
        }
        return instance;
    }

    public void setTheme(UiTheme theme) {
        this.theme = theme;
    }

    /**
     * The theme set last, or a plain black on white one before any was set.
     */
    public UiTheme getTheme() {
        // Setting null makes the next call rebuild this default.
        if (theme == null) {
            theme = new UiTheme.Builder(context)
                    .setBackgroundColor(android.R.color.white)
                    .setTextColor(android.R.color.black)
                    .setSecondaryColor(android.R.color.darker_gray)
                    .setAccentColor(android.R.color.holo_blue_dark)
                    .build();
        }
        return theme;
    }
}
