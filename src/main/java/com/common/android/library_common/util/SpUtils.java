/*
 * Wraps one private SharedPreferences file chosen by name. The getters pass their default through,
 * and put picks the typed setter from the value's runtime class.
 */
package com.common.android.library_common.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 封装
 */
public class SpUtils {
    private final SharedPreferences prefs;

    public SpUtils(Context context, String name) {
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    /**
     * Stores by the value's type: String, Boolean, Integer or Long.
     */
    public void put(String key, Object value) {
        SharedPreferences.Editor editor = prefs.edit();
        // Other types, including Float and null, fall to putString via String.valueOf, so null is
        // stored as the text null. Reading a key with a different getter type than it was put with
        // throws ClassCastException.
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            editor.putString(key, String.valueOf(value));
        }
        // apply updates the in-memory values at once and writes the file in the background.
        editor.apply();
    }
}
