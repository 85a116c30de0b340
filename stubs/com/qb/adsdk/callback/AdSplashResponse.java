package com.qb.adsdk.callback;

import android.view.ViewGroup;

/**
 * Stand-in for the ad SDK, which no registry serves: a splash ad.
 */
public interface AdSplashResponse extends AdResponse {
    void show(ViewGroup container, AdSplashInteractionListener listener);

    interface AdSplashInteractionListener {
        void onAdShow();

        void onAdClick();

        void onAdDismiss();

        void onAdShowError(int code, String errMsg);
    }
}
