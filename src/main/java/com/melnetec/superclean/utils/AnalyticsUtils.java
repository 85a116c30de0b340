/*
 * Sends events to MobclickAgent, with or without string parameters, always using the application
 * context from CommonApplication so callers need no Context of their own.
 */
package com.melnetec.superclean.utils;

import com.common.android.library_common.app.CommonApplication;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

/**
 * 友盟事件统计
 */
public class AnalyticsUtils {
    public static void onEvent(String eventId) {
        MobclickAgent.onEvent(CommonApplication.getAppContext(), eventId);
    }

    public static void onEvent(String eventId, Map<String, String> params) {
        MobclickAgent.onEvent(CommonApplication.getAppContext(), eventId, params);
    }
}
