/*
 * Constant names shared across modules. AppStateManager reads its stored config from
 * AD_CONFIG_PREFS under KEY_AD_CONFIG, and SPLASH_AD_ID is a splash ad slot id.
 */
package com.common.android.library_common.fragment.utils;

/**
 * 公共配置：App 读取的配置与开屏广告位
 */
public class CommonConfig {
    /**
     * The prefs and key under which LaunchActivity.fetchAppConfig stores the server config.
     */
    public static final String AD_CONFIG_PREFS = "sugarBean";
    public static final String KEY_AD_CONFIG = "SP_APP_CONFIG_KEY";
    public static final String KEY_SUPPRESS_RESUME_AD = "KEY_SUPPRESS_RESUME_AD";
    public static final String SPLASH_AD_ID = "s102";
}
