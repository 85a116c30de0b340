package com.qb.adsdk;

/**
 * Stand-in for the ad SDK, which no registry serves: the app's ad settings.
 */
public class AdAppConfig {
    private final String appId;

    public AdAppConfig(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }
}
