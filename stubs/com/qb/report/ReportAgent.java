package com.qb.report;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the report SDK, which no registry serves: keeps the properties and the events
 * until ReportUploader takes them.
 */
public class ReportAgent {
    static final Map<String, String> PROPERTIES = new HashMap<>();
    static final List<String> EVENTS = new ArrayList<>();

    public static void setProperty(String key, String value) {
        PROPERTIES.put(key, value);
    }

    public static void track(String event) {
        EVENTS.add(event);
    }
}
