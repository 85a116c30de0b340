package com.qb.adsdk;

import android.content.Context;

import com.qb.adsdk.callback.AdFullVideoResponse;
import com.qb.adsdk.callback.AdInterstitialResponse;
import com.qb.adsdk.callback.AdLoadListener;
import com.qb.adsdk.callback.AdNativeExpressResponse;

import java.util.List;

/**
 * Stand-in for the ad SDK, which no registry serves: loads of full video (c), interstitial (d)
 * and native express (e) ads.
 */
public class u {
    public static void c(Context context, String slotId, q slot, AdLoadListener<AdFullVideoResponse> listener) {
        StubAd.answer(slotId, listener, new StubAd.FullVideo(slotId), false);
    }

    public static void d(Context context, String slotId, q slot, AdLoadListener<AdInterstitialResponse> listener) {
        StubAd.answer(slotId, listener, new StubAd.Interstitial(slotId), false);
    }

    public static void e(Context context, String slotId, q slot, AdLoadListener<List<AdNativeExpressResponse>> listener) {
        StubAd.answer(slotId, listener, new StubAd.NativeExpress(slotId), true);
    }
}
