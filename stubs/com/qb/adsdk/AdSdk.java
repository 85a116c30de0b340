package com.qb.adsdk;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.qb.adsdk.callback.AdLoadListener;
import com.qb.adsdk.callback.AdResponse;
import com.qb.adsdk.callback.AdSplashResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the ad SDK, which no registry serves: the SDK's entry. Loads fail until init.
 */
public class AdSdk {
    private static final AdSdk INSTANCE = new AdSdk();
    private AdAppConfig config;
    private String userId;
    private Map<String, String> userProperties = new HashMap<>();
    /**
     * Ads handed back through storeToCache, by slot id.
     */
    final Map<String, AdResponse> cache = new HashMap<>();

    public static AdSdk getInstance() {
        return INSTANCE;
    }

    public void init(Context context, AdAppConfig config) {
        this.config = config;
    }

    boolean isInitialized() {
        return config != null;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserProperties(Map<String, String> properties) {
        userProperties.putAll(properties);
    }

    public String getSdkVersion() {
        return "1.0.0";
    }

    /**
     * Loads a splash ad for the slot and shows it over the activity's content.
     */
    public void showSplash(final Activity activity, String slotId, boolean fullScreen,
                           final AdSplashResponse.AdSplashInteractionListener listener) {
        SplashAdLoader.load(activity, slotId, 5000, new AdLoadListener<AdSplashResponse>() {
            @Override
            public void onLoaded(AdSplashResponse response) {
                response.show((ViewGroup) activity.findViewById(android.R.id.content), listener);
            }

            @Override
            public void onError(String slotId, int errorCode, String errMsg) {
                listener.onAdShowError(errorCode, errMsg);
            }
        });
    }
}
