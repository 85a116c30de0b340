/*
 * Reads a boolean switch from the DEV_DOWNLOAD preferences. An absent key counts as enabled, so
 * only an explicit false stored under KEY_ENABLED turns it off.
 */
package com.common.android.library_common.devDownload;

import android.content.Context;

import com.common.android.library_common.util.SpUtils;

/**
 * 开发者下载开关：关闭后启动页不再请求广告
 */
public class DevDownloadHelper {
    public static final String PREFS_NAME = "DEV_DOWNLOAD";
    public static final String KEY_ENABLED = "DEV_DOWNLOAD_ENABLED";

    /**
     * On unless the stored switch was set off.
     */
    public static boolean isEnabled(Context context) {
        return new SpUtils(context, PREFS_NAME).getBoolean(KEY_ENABLED, true);
    }
}
