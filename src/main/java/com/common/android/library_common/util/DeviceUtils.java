/*
 * Reads the application's manifest meta-data and keeps a per-install device id in the DEVICE_INFO
 * preferences.
 */
package com.common.android.library_common.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.UUID;

/**
 * 设备与清单信息
 */
public class DeviceUtils {

    /**
     * A meta-data value of the application's manifest entry, or null.
     */
    public static String getMetaData(Context context, String key) {
        try {
            // GET_META_DATA is needed for info.metaData to be filled. An unknown package name
            // returns null instead of throwing.
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            return metaData == null ? null : metaData.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * An id made on the first call and kept, so this install always answers the same one.
     */
    public static String getDeviceId(Context context) {
        SpUtils prefs = new SpUtils(context, "DEVICE_INFO");
        String deviceId = prefs.getString("DEVICE_ID", "");
        // The empty default marks that no id is stored. A new UUID with its dashes removed leaves
        // 32 hex characters, which is saved so later calls return it until app data is cleared.
        if (deviceId.isEmpty()) {
            deviceId = UUID.randomUUID().toString().replace("-", "");
            prefs.put("DEVICE_ID", deviceId);
        }
        return deviceId;
    }
}
