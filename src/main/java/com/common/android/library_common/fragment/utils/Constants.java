/*
 * Constant strings only: splash ad slot ids, preference keys for entry times and daily counts and
 * totals, and the APP_INFO preference file and key. Stored values are found by these exact
 * strings, so changing a key leaves earlier data unread.
 */
package com.common.android.library_common.fragment.utils;

/**
 * 公共常量：广告位与偏好键
 */
public class Constants {
    public static final String SPLASH_AD_105 = "s105";
    public static final String SPLASH_AD_106 = "s106";
    public static final String SPLASH_AD_DEFAULT = "s101";

    public static final String LAST_ENTER_TIME = "LAST_ENTER_TIME";
    public static final String DAILY_WAKE_COUNT = "DAILY_WAKE_COUNT";
    public static final String DAILY_FIRST_TIME = "DAILY_FIRST_TIME";
    public static final String DAILY_LAST_TIME = "DAILY_LAST_TIME";
    public static final String DAILY_TOTAL_TIME = "DAILY_TOTAL_TIME";

    public static final String APP_INFO_SP_NAME = "APP_INFO";
    public static final String APP_INFO_KEY = "APP_INFO_KEY";
}
