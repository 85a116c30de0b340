/*
 * Receives the result of one splash ad request and feeds it into the owning LaunchActivity: a
 * loaded response, or a null on error, is appended to its splashResponses, then showSplashAd is
 * asked to show. A response that arrives within 500 ms of the request is shown through a
 * SplashAdShowTask posted 500 ms later instead.
 */
package com.melnetec.superclean.activity;

import com.common.android.library_common.fragment.utils.Constants;
import com.melnetec.superclean.utils.AnalyticsUtils;
import com.qb.adsdk.callback.AdLoadListener;
import com.qb.adsdk.callback.AdSplashResponse;

class SplashAdLoadListener implements AdLoadListener<AdSplashResponse> {
    final LaunchActivity activity;
    final String adSlot;

    SplashAdLoadListener(LaunchActivity launchActivity, String slot) {
        activity = launchActivity;
        adSlot = slot;
    }

    @Override
    public void onLoaded(AdSplashResponse adSplashResponse) {
        activity.adLoaded = true;
        activity.splashResponses.add(adSplashResponse);
        // Example: requested at 0 ms and loaded at 300 ms, the show is attempted at 800 ms; a load
        // at 700 ms shows immediately.
        if (System.currentTimeMillis() - activity.adRequestTime <= 500) {
            activity.handler.postDelayed(new SplashAdShowTask(this), 500);
        } else {
            activity.showSplashAd(adSlot);
        }
        if (adSlot.equals(Constants.SPLASH_AD_105)) {
            AnalyticsUtils.onEvent("105_fill");
        } else if (adSlot.equals(Constants.SPLASH_AD_106)) {
            AnalyticsUtils.onEvent("106_fill");
        }
    }

    @Override
    public void onError(String slotId, int errorCode, String errMsg) {
        // The null still counts toward the two entries, so showSplashAd runs and skips this slot.
        activity.splashResponses.add(null);
        activity.showSplashAd(adSlot);
    }
}
