/*
 * Passes each page or action event name straight to ReportAgent.track in the report SDK.
 */
package com.melnetec.superclean.utils;

import android.content.Context;

import com.qb.report.ReportAgent;

/**
 * 页面与行为事件，交给上报 SDK
 */
public class PageTracker {
    public static void track(String event, Context context) {
        ReportAgent.track(event);
    }
}
