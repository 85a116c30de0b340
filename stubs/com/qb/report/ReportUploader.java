package com.qb.report;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the report SDK, which no registry serves: an upload takes the kept events; there
 * is no report server to send them to.
 */
public class ReportUploader {
    static final List<String> UPLOADED = new ArrayList<>();

    public static void upload(Context context, boolean immediately) {
        UPLOADED.addAll(ReportAgent.EVENTS);
        ReportAgent.EVENTS.clear();
    }
}
