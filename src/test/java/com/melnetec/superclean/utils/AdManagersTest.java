/*
 * Robolectric tests of AdShowManager and AdPreloadManager, driven by ad loads that answer on the
 * main looper some time after they start. Each test builds AC_Main and records three things:
 * ET_ADShow ids posted on the default EventBus go into events, close flags go into closed, and
 * native onAdShow calls go into nativeShown. Each test then preloads slots, waits with waitFor or
 * idle, and checks which views landed in the activity content or in box. It also checks that every
 * preloaded ad shows at most once and that unshown ads reach the SDK's cache.
 */
package com.melnetec.superclean.utils;

import static com.melnetec.superclean.TestSupport.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.melnetec.superclean.activity.AC_Main;
import com.melnetec.superclean.base.AppStateManager;
import com.melnetec.superclean.bean.eventtypes.ET_ADShow;
import com.qb.adsdk.AdSdk;
import com.qb.adsdk.callback.AdNativeExpressResponse;
import com.qb.adsdk.callback.AdNativeExpressResponse.AdNativeExpressInteractionListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Slot ids differ per test: the managers are singletons whose caches persist. */
@RunWith(RobolectricTestRunner.class)
public class AdManagersTest {
    /**
     * Suffix on an ET_ADShow id when a preload with event fails; before consented(), preloading
     * "p-fv" posts "p-fv" + ERR.
     */
    private static final String ERR = "AD_LOAD_ERROR";
    private final AdShowManager shows = AdShowManager.getInstance();
    private final AdPreloadManager pre = AdPreloadManager.getInstance();
    private final List<String> events = new ArrayList<>();
    /**
     * Flags handed to close callbacks, in the order the ads close; after a full video then an
     * interstitial, the first test expects [true, false].
     */
    private final List<Boolean> closed = new ArrayList<>();
    /**
     * Counts onAdShow calls on nativeListener, so the test can tell a native ad shown now from a
     * miss that only starts a load.
     */
    private int nativeShown;
    private final AdNativeExpressInteractionListener nativeListener = new AdNativeExpressInteractionListener() {
        public void onAdShow() { nativeShown++; }
        public void onAdClick() { }
        public void onAdShowError(int code, String msg) { }
        public void onAdDismiss(AdNativeExpressResponse ad) { }
    };
    private Activity activity;
    private ViewGroup content;
    private FrameLayout box;

    @Before
    public void setUp() {
        freshProcess();
        activity = Robolectric.buildActivity(AC_Main.class).setup().get();
        content = activity.findViewById(android.R.id.content);
        box = new FrameLayout(activity);
        // The EventBus only delivers ET_ADShow to registered subscribers; tearDown must
        // unregister, or this test instance would keep collecting events during later tests.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onAdEvent(ET_ADShow event) {
        events.add(event.getAdId());
    }

    @Test
    public void showManagerShowsEachAdOnceAndClosesWithItsFlag() throws Exception {
        consented();
        // Counts the content children present before any ad, so later asserts count only ad views.
        int base = content.getChildCount();
        shows.preloadNativeExpress(activity, "s-nx");
        shows.preloadInterstitial(activity, "s-in");
        Thread.sleep(3); // loads a few ms apart answer in the order started
        shows.preloadFullVideo(activity, "s-fv");
        // Loads answer in the order they started (native, interstitial, full video), so once the
        // full video shows, the other two are ready as well.
        assertTrue(waitFor(() -> shows.showFullVideo(activity, "s-fv", closed::add)));
        assertTrue(shows.showInterstitial(activity, "s-in", closed::add));
        shows.showNativeExpress(box, "s-nx", nativeListener);
        // The full video and the interstitial each add one view to content; the native ad goes
        // into box.
        assertEquals(base + 2, content.getChildCount());
        assertEquals(1, box.getChildCount());
        assertEquals(1, nativeShown);

        // A second show of a slot finds nothing cached, so it returns false and adds no view.
        assertFalse(shows.showFullVideo(activity, "s-fv", closed::add));
        assertFalse(shows.showInterstitial(activity, "s-in", closed::add));
        shows.showNativeExpress(box, "s-nx", nativeListener); // a miss now: loads, shows nothing yet
        assertEquals(1, box.getChildCount());
        assertTrue(closed.isEmpty());
        // Full video and interstitial views stay up for a 3000 ms countdown, then remove
        // themselves and fire their close callbacks.
        idle(3000);
        assertEquals(asList(true, false), closed);
        // After both closes, their views are gone and content is back to its starting count.
        assertEquals(base, content.getChildCount());
    }

    @Test
    public void showManagerDisabledCachesNothingAndNativeMissLoadsOrHides() throws Exception {
        // Before consented(), this miss starts a load that fails, and the failure leaves box
        // INVISIBLE.
        shows.showNativeExpress(box, "s-fail", nativeListener);
        assertTrue(waitFor(() -> box.getVisibility() == View.INVISIBLE));

        consented();
        FrameLayout missed = new FrameLayout(activity);
        // This miss comes before ads are turned off, so the load it starts still shows into missed
        // later.
        shows.showNativeExpress(missed, "s-miss", nativeListener);
        // With ad_enabled set to "0", the preloads and the native miss that follow cache and show
        // nothing.
        AppStateManager.getInstance().setConfig("{\"ad_enabled\":\"0\"}");
        shows.preloadFullVideo(activity, "s-off-fv");
        shows.preloadInterstitial(activity, "s-off-in");
        shows.preloadNativeExpress(activity, "s-off-nx");
        shows.showNativeExpress(box, "s-off-nx", nativeListener); // a miss: loads nothing either
        // The wait lasts at least 1200 ms, longer than a load takes, so any load started above
        // would already have answered.
        long end = System.currentTimeMillis() + 1200;
        assertTrue(waitFor(() -> missed.getChildCount() == 1 && System.currentTimeMillis() > end));
        // Only the ad for missed was shown; box got no view from the disabled slot.
        assertEquals(1, nativeShown);
        assertEquals(0, box.getChildCount());

        // Nothing was cached while ads were off, so both shows return false.
        assertFalse(shows.showFullVideo(activity, "s-off-fv", closed::add));
        assertFalse(shows.showInterstitial(activity, "s-off-in", closed::add));
    }

    @Test
    public void preloadManagerPostsEventsAndShowsEachAdOnce() throws Exception {
        // Before consented(), each preload with event fails and posts its slot id plus ERR.
        pre.preloadFullVideoWithEvent(activity, "p-fv");
        pre.preloadInterstitialWithEvent(activity, "p-in");
        pre.preloadNativeExpressWithEvent(activity, "p-nx");
        assertTrue(waitFor(() -> events.containsAll(asList("p-fv" + ERR, "p-in" + ERR, "p-nx" + ERR))));

        consented();
        pre.preloadNativeExpress(activity, "p-quiet");
        Thread.sleep(3); // loads a few ms apart answer in the order started
        pre.preloadFullVideoWithEvent(activity, "p-fv");
        pre.preloadInterstitialWithEvent(activity, "p-in");
        pre.preloadNativeExpressWithEvent(activity, "p-nx");
        assertTrue(waitFor(() -> events.containsAll(asList("p-fv", "p-in", "p-nx"))));
        assertTrue(events.stream().noneMatch(id -> id.startsWith("p-quiet")));

        int base = content.getChildCount();
        assertTrue(pre.showFullVideo(activity, "p-fv", closed::add));
        assertTrue(pre.showInterstitial(activity, "p-in", closed::add));
        // The preload manager's native show returns a boolean, and each native ad adds a view to
        // box, so box ends with two children.
        assertTrue(pre.showNativeExpress(box, "p-nx", closed::add));
        assertTrue(pre.showNativeExpress(box, "p-quiet", closed::add));
        assertEquals(base + 2, content.getChildCount());
        assertEquals(2, box.getChildCount());

        // Each preloaded ad shows once; every second show returns false.
        assertFalse(pre.showFullVideo(activity, "p-fv", closed::add));
        assertFalse(pre.showInterstitial(activity, "p-in", closed::add));
        assertFalse(pre.showNativeExpress(box, "p-nx", closed::add));
        assertFalse(pre.showNativeExpress(box, "p-quiet", closed::add));
    }

    @Test
    public void preloadManagerHandsUnshownAdsBackToTheSdk() throws Exception {
        consented();
        pre.preloadFullVideoWithEvent(activity, "n-fv");
        pre.preloadNativeExpressWithEvent(activity, "n-nx");
        pre.preloadFullVideoWithEvent(activity, "n-fv2");
        pre.preloadInterstitialWithEvent(activity, "n-in");
        pre.preloadInterstitialWithEvent(activity, "n-err");
        assertTrue(waitFor(() -> events.containsAll(asList("n-fv", "n-nx", "n-fv2", "n-in", "n-err"))));

        assertFalse(pre.showFullVideo(null, "n-fv", closed::add));
        assertFalse(pre.showNativeExpress(null, "n-nx", closed::add));
        pre.storeAdToCache("n-fv2");
        pre.storeAdToCache("n-in");
        // Reads AdSdk's cache field, keyed by slot id, which holds ads handed back through
        // storeToCache.
        Map<String, ?> sdkCache = ReflectionHelpers.getField(AdSdk.getInstance(), "cache");
        assertTrue(sdkCache.keySet().containsAll(asList("n-fv", "n-nx", "n-fv2", "n-in")));

        // Ads handed back no longer sit in the manager, so showing them returns false.
        assertFalse(pre.showFullVideo(activity, "n-fv", closed::add));
        assertFalse(pre.showNativeExpress(box, "n-nx", closed::add));
        assertFalse(pre.showFullVideo(activity, "n-fv2", closed::add));
        assertFalse(pre.showInterstitial(activity, "n-in", closed::add));

        // The show fails after showInterstitial returned: closed, and the ad goes back too.
        activity.finish();
        // showInterstitial returns true at once; the show error is posted to the main looper, so
        // idle(0) must run before the close flag false and the cached ad can be checked.
        assertTrue(pre.showInterstitial(activity, "n-err", closed::add));
        idle(0);
        assertEquals(asList(false), closed);
        assertTrue(sdkCache.containsKey("n-err"));
    }
}
