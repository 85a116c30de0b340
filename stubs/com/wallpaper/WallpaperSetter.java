package com.wallpaper;

import android.app.Activity;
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
    private boolean wallpaperSet;

    /**
     * True when the result is the answer to its own request; the picker answers RESULT_OK when
     * the user set this app's live wallpaper.
     */
    public boolean handleResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE) {
            return false;
        }
        wallpaperSet = resultCode == Activity.RESULT_OK;
        return true;
    }

    /**
     * True when the current live wallpaper is this app's, as its picker last answered.
     */
    public boolean isWallpaperSet(Context context) {
        return wallpaperSet;
    }
}
