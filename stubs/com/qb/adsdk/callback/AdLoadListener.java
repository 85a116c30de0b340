package com.qb.adsdk.callback;

/**
 * Stand-in for the ad SDK, which no registry serves: a load's answer.
 */
public interface AdLoadListener<T> {
    void onLoaded(T response);

    void onError(String slotId, int errorCode, String errMsg);
}
