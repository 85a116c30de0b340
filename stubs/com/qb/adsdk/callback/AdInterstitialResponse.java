package com.qb.adsdk.callback;

import android.app.Activity;

/**
 * Stand-in for the ad SDK, which no registry serves: an interstitial ad.
 */
public interface AdInterstitialResponse extends AdResponse {
    void show(Activity activity, AdInterstitialInteractionListener listener);

    interface AdInterstitialInteractionListener {
        void onAdShow();

        void onAdClick();

        void onAdDismiss();

        void onAdShowError(int errorCode, String errorMsg);
    }
}
