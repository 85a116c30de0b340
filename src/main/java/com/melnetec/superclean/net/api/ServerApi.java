/*
 * Sends form-encoded POST requests to the back end on a shared cached thread pool. Each raw body,
 * or null on any failure, goes to HttpCallback.deliver, which parses it and switches to the main
 * thread. The two endpoint helpers differ only in path and result type.
 */
package com.melnetec.superclean.net.api;

import android.content.Context;

import com.common.android.library_common.callback.HttpCallback;
import com.common.android.library_common.util.DeviceUtils;
import com.melnetec.superclean.R;
import com.melnetec.superclean.bean.my.BN_Person;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 后台接口：用户与 app 配置
 */
public class ServerApi {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    /**
     * Creates the user of this device on the back end, or answers the one it already has.
     */
    public static void getUserInfo(Context context, HttpCallback<BN_Person> callback, boolean showLoading, String tag) {
        // A fresh HashMap is passed because post writes deviceId into the map it is given.
        post(context, "user", new HashMap<String, String>(), callback);
    }

    public static void getAppConfig(Context context, HttpCallback<Map<String, String>> callback, boolean showLoading, String tag) {
        post(context, "config", new HashMap<String, String>(), callback);
    }

    /**
     * Posts the params, with this device's id unless they hold one, as a form to the back end at R.string.server_url plus
     * path, off the main thread.
     */
    public static void post(Context context, String path, Map<String, String> params, final HttpCallback<?> callback) {
        if (!params.containsKey("deviceId")) {
            params.put("deviceId", DeviceUtils.getDeviceId(context.getApplicationContext()));
        }
        final String url = context.getString(R.string.server_url) + path;
        final StringBuilder form = new StringBuilder();
        try {
            for (Map.Entry<String, String> param : params.entrySet()) {
                // Keys go in unencoded and values URL-encoded, in HashMap order. A single param
                // {deviceId=ab cd} gives deviceId=ab+cd, and a null value is sent as the text
                // null.
                form.append(form.length() == 0 ? "" : "&").append(param.getKey()).append('=')
                        .append(URLEncoder.encode(String.valueOf(param.getValue()), "UTF-8"));
            }
        } catch (java.io.UnsupportedEncodingException e) {
            // UTF-8 is always supported, so this wrapper does not fire in practice.
            throw new IllegalStateException(e);
        }
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                String body = null;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    // The connect step and the read step may each take up to five seconds before
                    // throwing.
                    connection.setConnectTimeout(5000);
                    connection.setReadTimeout(5000);
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(form.toString().getBytes(StandardCharsets.UTF_8));
                    }
                    try (InputStream in = connection.getInputStream()) {
                        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                        byte[] buffer = new byte[4096];
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            bytes.write(buffer, 0, n);
                        }
                        body = bytes.toString("UTF-8");
                    }
                } catch (Exception e) {
                    // Any failure leaves body null, including a status of 400 or above, where
                    // getInputStream throws. deliver turns a null body into its generic failure
                    // message.
                    e.printStackTrace();
                }
                // Runs on every path, so each request reaches its callback exactly once.
                callback.deliver(body);
            }
        });
    }
}
