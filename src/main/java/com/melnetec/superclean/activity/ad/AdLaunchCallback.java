/*
 * Reports the splash ad's show and click as analytics events. Dismissal and show errors keep the
 * parent's empty handling.
 */
package com.melnetec.superclean.activity.ad;

import com.melnetec.superclean.utils.AnalyticsUtils;

/**
 * 回到前台时开屏广告的回调
 */
public class AdLaunchCallback extends SplashAdCallback {
    @Override
    public void onAdShow() {
        AnalyticsUtils.onEvent("hot_splash_display");
    }

    @Override
    public void onAdClick() {
        AnalyticsUtils.onEvent("hot_splash_click");
    }
}
