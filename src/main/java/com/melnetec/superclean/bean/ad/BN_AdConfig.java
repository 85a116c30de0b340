/*
 * Config bean whose params string holds nested JSON, which getParams parses again into a new
 * ParamsBean on every call.
 */
package com.melnetec.superclean.bean.ad;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 * 后台下发的 app 配置。配置的值都是字符串，params 里是一段 JSON
 */
public class BN_AdConfig {
    private String params;

    /**
     * The parsed params, or null when they are missing or not JSON of this shape.
     */
    public ParamsBean getParams() {
        try {
            // Gson answers null for a null or empty params string. A wrong shape, such as a number
            // where f1 expects an object, throws JsonSyntaxException, which is caught below.
            return new Gson().fromJson(params, ParamsBean.class);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    public static class ParamsBean {
        private F1Bean f1;

        public F1Bean getF1() {
            return f1;
        }
    }

    /**
     * Seconds in the background: time shows the splash ad, time_1 and less shows nothing.
     */
    public static class F1Bean {
        private String time;
        private String time_1;

        public String getTime() {
            return time;
        }

        public String getTime_1() {
            return time_1;
        }
    }
}
