/*
 * Sends one install report by putting the five identifying strings into a map under fixed keys and
 * posting it to the "appinfo" path through ServerApi.post. The back end's answer reaches the given
 * callback as a JsonElement.
 */
package com.melnetec.superclean.net.report;

import android.content.Context;

import com.common.android.library_common.callback.HttpCallback;
import com.google.gson.JsonElement;
import com.melnetec.superclean.net.api.ServerApi;

import java.util.HashMap;
import java.util.Map;

/**
 * 上报接口
 */
public class ReportApi {

    /**
     * Reports this install; the back end answers what it stored.
     */
    public static void reportAppInfo(Context context, String channel, String version, String sdkVersion,
                                     String deviceId, String appId, HttpCallback<JsonElement> callback,
                                     boolean showLoading, String tag) {
        Map<String, String> params = new HashMap<>();
        params.put("channel", channel);
        params.put("version", version);
        params.put("sdkVersion", sdkVersion);
        params.put("deviceId", deviceId);
        params.put("appId", appId);
        // The map keys are sent exactly as written, so renaming one changes the request the back
        // end receives.
        ServerApi.post(context, "appinfo", params, callback);
    }
}
