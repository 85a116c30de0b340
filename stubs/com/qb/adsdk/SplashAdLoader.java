package com.qb.adsdk;

import android.content.Context;

import com.qb.adsdk.callback.AdLoadListener;
import com.qb.adsdk.callback.AdSplashResponse;

/**
 * Stand-in for the ad SDK, which no registry serves: splash loads.
 */
public class SplashAdLoader {
    public static void load(Context context, String slotId, int timeoutMs, AdLoadListener<AdSplashResponse> listener) {
        StubAd.answer(slotId, listener, new StubAd.Splash(slotId), false);
    }
}
