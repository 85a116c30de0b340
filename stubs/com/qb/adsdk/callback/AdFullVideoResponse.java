package com.qb.adsdk.callback;

import android.app.Activity;

/**
 * Stand-in for the ad SDK, which no registry serves: a full-screen video ad.
 */
public interface AdFullVideoResponse extends AdResponse {
    void show(Activity activity, AdFullVideoInteractionListener listener);

    interface AdFullVideoInteractionListener {
        void onAdShow();

        void onAdClick();

        void onAdDismiss();

        void onAdShowError(int errorCode, String errorMsg);

        void onSkip();

        void onVideoComplete();
    }
}
