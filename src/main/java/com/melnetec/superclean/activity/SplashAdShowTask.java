/*
 * Deferred show posted by SplashAdLoadListener for fast loads; when the activity's handler runs
 * it, it calls showSplashAd with the listener's slot.
 */
package com.melnetec.superclean.activity;

class SplashAdShowTask implements Runnable {
    final SplashAdLoadListener listener;

    SplashAdShowTask(SplashAdLoadListener adLoadListener) {
        listener = adLoadListener;
    }

    @Override
    public void run() {
        listener.activity.showSplashAd(listener.adSlot);
    }
}
