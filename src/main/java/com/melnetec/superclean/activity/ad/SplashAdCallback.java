/*
 * Implements every splash listener method of the ad SDK as a no-op, so subclasses override only
 * the events they need.
 */
package com.melnetec.superclean.activity.ad;

import com.qb.adsdk.callback.AdSplashResponse;

/**
 * 开屏广告回调，默认不做处理
 */
public class SplashAdCallback implements AdSplashResponse.AdSplashInteractionListener {
    @Override
    public void onAdShow() {
    }

    @Override
    public void onAdClick() {
    }

    @Override
    public void onAdDismiss() {
    }

    @Override
    public void onAdShowError(int code, String errMsg) {
    }
}
