package com.qb.adsdk.callback;

import android.view.ViewGroup;

/**
 * Stand-in for the ad SDK, which no registry serves: a native express ad.
 */
public interface AdNativeExpressResponse extends AdResponse {
    void show(ViewGroup container, AdNativeExpressInteractionListener listener);

    interface AdNativeExpressInteractionListener {
        void onAdShow();

        void onAdClick();

        void onAdShowError(int errorCode, String errorMsg);

        void onAdDismiss(AdNativeExpressResponse ad);
    }
}
