/*
 * Singleton holding the server's app config as a string map. The map is first loaded from the copy
 * stored in preferences and is replaced whole by setConfig. Missing keys decide the defaults:
 * without ad_enabled, ads count as on; without active, the app counts as inactive.
 */
package com.melnetec.superclean.base;

import android.text.TextUtils;

import com.common.android.library_common.app.CommonApplication;
import com.common.android.library_common.fragment.utils.CommonConfig;
import com.common.android.library_common.util.SpUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

/**
 * 保存后台下发的 app 配置，提供广告与活跃开关
 */
public class AppStateManager {
    private static AppStateManager instance;
    private Map<String, String> config = new HashMap<>();

    private AppStateManager() {
        // Runs on the first getInstance call, so CommonApplication must already have set its
        // context; otherwise getSharedPreferences is called on null.
        String stored = new SpUtils(CommonApplication.getAppContext(), CommonConfig.AD_CONFIG_PREFS).getString(CommonConfig.KEY_AD_CONFIG, "");
        if (!TextUtils.isEmpty(stored)) {
            setConfig(stored);
        }
    }

    public static synchronized AppStateManager getInstance() {
        if (instance == null) {
            instance = new AppStateManager();
        }
        return instance;
    }

    public void setConfig(String json) {
        // The JSON must be an object whose values Gson can read as strings, such as
        // {"ad_enabled":"0"}.
        config = new Gson().fromJson(json, new TypeToken<Map<String, String>>() {
        }.getType());
    }

    /**
     * Ads are on unless the config's ad_enabled is "0".
     */
    public boolean isAdEnabled() {
        return !"0".equals(config.get("ad_enabled"));
    }

    public boolean isActive() {
        return "1".equals(config.get("active"));
    }
}
