package com.qb.adsdk;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qb.adsdk.callback.AdFullVideoResponse;
import com.qb.adsdk.callback.AdInterstitialResponse;
import com.qb.adsdk.callback.AdLoadListener;
import com.qb.adsdk.callback.AdNativeExpressResponse;
import com.qb.adsdk.callback.AdResponse;
import com.qb.adsdk.callback.AdSplashResponse;

import java.util.Collections;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Stand-in for the ad SDK, which no registry serves: a loaded ad. It shows as a plain placeholder;
 * splash, full video and interstitial ads close themselves after a countdown. An interstitial
 * shown over a finishing activity reports a show error.
 */
class StubAd implements AdResponse {
    static final long COUNTDOWN_MS = 3000;
    /**
     * How long a load takes, as a fetch from the ad network would: real time, on its own thread.
     */
    static final long LOAD_MS = 800;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Timer NETWORK = new Timer("ad-network", true);
    final String slotId;

    StubAd(String slotId) {
        this.slotId = slotId;
    }

    @Override
    public void storeToCache() {
        AdSdk.getInstance().cache.put(slotId, this);
    }

    /**
     * Answers on the main looper after LOAD_MS: an error before init, else the ad stored for the
     * slot if it is of the asked type, or the fresh one.
     */
    static <T> void answer(final String slotId, final AdLoadListener<T> listener, final StubAd fresh, final boolean asList) {
        NETWORK.schedule(new TimerTask() {
            @Override
            public void run() {
                MAIN.post(() -> deliver(slotId, listener, fresh, asList));
            }
        }, LOAD_MS);
    }

    @SuppressWarnings("unchecked")
    private static <T> void deliver(String slotId, AdLoadListener<T> listener, StubAd fresh, boolean asList) {
        if (!AdSdk.getInstance().isInitialized()) {
            listener.onError(slotId, 4001, "ad sdk not initialized");
            return;
        }
        AdResponse stored = AdSdk.getInstance().cache.get(slotId);
        StubAd ad = fresh;
        if (fresh.getClass().isInstance(stored)) {
            AdSdk.getInstance().cache.remove(slotId);
            ad = (StubAd) stored;
        }
        listener.onLoaded((T) (asList ? Collections.singletonList(ad) : ad));
    }

    void show(final ViewGroup container, Runnable onShow, final Runnable onClick, final Runnable onDismiss) {
        final TextView view = new TextView(container.getContext());
        view.setText("广告 " + slotId);
        view.setTextColor(Color.WHITE);
        view.setTextSize(24);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(0xFFE65100);
        view.setMinHeight((int) (72 * container.getResources().getDisplayMetrics().density));
        view.setOnClickListener(v -> onClick.run());
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                onDismiss == null ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT));
        onShow.run();
        if (onDismiss != null) {
            MAIN.postDelayed(() -> {
                container.removeView(view);
                onDismiss.run();
            }, COUNTDOWN_MS);
        }
    }

    static ViewGroup content(Activity activity) {
        return activity.findViewById(android.R.id.content);
    }

    static class Splash extends StubAd implements AdSplashResponse {
        Splash(String slotId) {
            super(slotId);
        }

        @Override
        public void show(ViewGroup container, AdSplashInteractionListener l) {
            show(container, l::onAdShow, l::onAdClick, l::onAdDismiss);
        }
    }

    static class FullVideo extends StubAd implements AdFullVideoResponse {
        FullVideo(String slotId) {
            super(slotId);
        }

        @Override
        public void show(Activity activity, AdFullVideoInteractionListener l) {
            show(content(activity), l::onAdShow, l::onAdClick, () -> {
                l.onVideoComplete();
                l.onAdDismiss();
            });
        }
    }

    static class Interstitial extends StubAd implements AdInterstitialResponse {
        Interstitial(String slotId) {
            super(slotId);
        }

        @Override
        public void show(Activity activity, AdInterstitialInteractionListener l) {
            if (activity.isFinishing()) {
                MAIN.post(() -> l.onAdShowError(4002, "activity is finishing"));
                return;
            }
            show(content(activity), l::onAdShow, l::onAdClick, l::onAdDismiss);
        }
    }

    static class NativeExpress extends StubAd implements AdNativeExpressResponse {
        NativeExpress(String slotId) {
            super(slotId);
        }

        @Override
        public void show(ViewGroup container, AdNativeExpressInteractionListener l) {
            show(container, l::onAdShow, l::onAdClick, null);
        }
    }
}
