/*
 * Puts ads on screens through the AdShowManager singleton. Each native ad goes into a container
 * the caller supplies, with its own listener that hides the container when the ad fails and
 * empties it when the ad is dismissed. A full-screen ad tries a cached full video first, then an
 * interstitial, and both share one close callback that can finish the activity.
 */
package com.melnetec.superclean.utils;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.qb.adsdk.callback.AdNativeExpressResponse;

import java.util.Map;

/**
 * 页面广告：信息流、弹窗与全屏广告，都经由 AdShowManager
 */
public class AdUtils {

    /**
     * Shows a native ad of each slot in its container.
     */
    public static void loadNativeAds(Activity activity, Map<String, ViewGroup> containers, int style) {
        // Each key is the ad slot and each value is its container; an empty map shows nothing.
        for (Map.Entry<String, ViewGroup> entry : containers.entrySet()) {
            showNative(entry.getValue(), entry.getKey());
        }
    }

    /**
     * Shows a native ad in a dialog's container, for the slot the container is tagged with.
     */
    public static void loadDialogAd(Activity activity, ViewGroup container) {
        // A tag that is not a String throws ClassCastException, and an untagged container passes a
        // null slot.
        showNative(container, (String) container.getTag());
    }

    private static void showNative(final ViewGroup container, String slot) {
        AdShowManager.getInstance().showNativeExpress(container, slot, new AdNativeExpressResponse.AdNativeExpressInteractionListener() {
            @Override
            public void onAdShow() {
            }

            @Override
            public void onAdClick() {
            }

            @Override
            public void onAdShowError(int errorCode, String errorMsg) {
                // INVISIBLE keeps the container's space in the layout, so the page does not shift
                // when an ad fails.
                container.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAdDismiss(AdNativeExpressResponse ad) {
                container.removeAllViews();
            }
        });
    }

    /**
     * Shows the full video, or else the interstitial, cached under adId. With finish the activity
     * closes once the ad closes, or at once when none was cached. A miss loads a full video under
     * adId for the next call.
     */
    public static void showFullScreenAd(final Activity activity, String slot, String adId, final boolean finish) {
        AdShowManager manager = AdShowManager.getInstance();
        AdShowManager.AdShowCloseCallback callback = new AdShowManager.AdShowCloseCallback() {
            @Override
            public void onAdClosed(boolean isSuccess) {
                if (finish) {
                    activity.finish();
                }
            }
        };
        // The interstitial is tried only when showFullVideo returns false. When either ad shows,
        // finishing waits for onAdClosed, whatever isSuccess is.
        if (!manager.showFullVideo(activity, adId, callback) && !manager.showInterstitial(activity, adId, callback)) {
            manager.preloadFullVideo(activity, adId);
            if (finish) {
                activity.finish();
            }
        }
    }
}
