package com.qb.adsdk.callback;

/**
 * Stand-in for the ad SDK, which no registry serves: a loaded ad.
 */
public interface AdResponse {
    /**
     * Hands the unshown ad back to the SDK, whose next load for its slot answers it again.
     */
    void storeToCache();
}
