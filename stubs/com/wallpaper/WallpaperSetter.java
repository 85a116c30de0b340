package com.wallpaper;

import android.app.Activity;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the live wallpaper library, which no registry serves: answers for its own
 * wallpaper picker request.
 */
public class WallpaperSetter {
    public static final WallpaperSetter INSTANCE = new WallpaperSetter();
    /**
     * The request code its picker is started with.
     */
    public static final int REQUEST_CODE = 0x5A11;

    /**
     * True when the result is the answer to its own request.
     */
    public boolean handleResult(Activity activity, int requestCode, int resultCode, Intent data) {
        return requestCode == REQUEST_CODE;
    }

    /**
     * True when the current live wallpaper is this app's.
     */
    public boolean isWallpaperSet(Context context) {
        WallpaperInfo info = WallpaperManager.getInstance(context).getWallpaperInfo();
        return info != null && context.getPackageName().equals(info.getPackageName());
    }
}
