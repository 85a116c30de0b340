/*
 * Drives AC_Main through a background stay and back, then checks two outcomes: whether a screen
 * was started, and whether a splash ad view appeared over main. Each test begins from a reset
 * process with consent already stored. The ad config is written only after main's first start, and
 * the absence is timed with real sleeps, so every duration keeps a margin from its threshold.
 */
package com.melnetec.superclean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.common.android.library_common.fragment.utils.CommonConfig;
import com.melnetec.superclean.activity.AC_Main;
import com.melnetec.superclean.activity.LaunchActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The app returning to the foreground: by the real time spent in the background it does nothing,
 * opens LaunchActivity as a hot launch, or shows the splash ad over the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AppForegroundTest {
    /** Nothing up to 1 s away, LaunchActivity up to 3 s, the splash ad from 3 s. */
    private static final String CONFIG =
            "{\"params\":\"{\\\"f1\\\":{\\\"time\\\":\\\"3\\\",\\\"time_1\\\":\\\"1\\\"}}\"}";
    /**
     * The controller is kept so that away() drives this same AC_Main instance through its
     * lifecycle.
     */
    private ActivityController<AC_Main> main;

    @Before
    public void setUp() {
        // The process state is cleared first so that consented() brings the SDKs up fresh, with no
        // config carried over from an earlier test.
        TestSupport.freshProcess();
        TestSupport.consented();
    }

    /** Opens AC_Main with no config stored, then stores the given one. */
    private void open(String config) {
        main = Robolectric.buildActivity(AC_Main.class).setup();
        store(config);
    }

    private static void store(String config) {
        // A null config leaves the preferences as they are.
        if (config != null) {
            TestSupport.prefs(CommonConfig.AD_CONFIG_PREFS).put(CommonConfig.KEY_AD_CONFIG, config);
        }
    }

    /** Sends the app to the background for the given real time and brings it back. */
    private void away(long millis) throws InterruptedException {
        // Pause then stop is how Android sends an activity to the background; restart then resume
        // brings it back to the foreground.
        main.pause().stop();
        Thread.sleep(millis);
        main.restart().resume();
    }

    private Intent nextStarted() {
        // getNextStartedActivity consumes the intent it returns, so each call sees only starts
        // made since the last call, and null when there were none.
        return shadowOf(main.get()).getNextStartedActivity();
    }

    private boolean adShown() {
        // An ad counts as shown only if a direct TextView child of the content frame contains
        // SPLASH_AD_ID; nested views are not searched.
        ViewGroup content = main.get().findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            View v = content.getChildAt(i);
            if (v instanceof TextView
                    && ((TextView) v).getText().toString().contains(CommonConfig.SPLASH_AD_ID)) {
                return true;
            }
        }
        return false;
    }

    /** Gives a splash load that may have been asked for the time to answer (800 ms real time). */
    private boolean adShownAfterLoad() throws InterruptedException {
        // 1200 ms of real sleep outlasts the 800 ms load by 400 ms, and the 100 ms of looper time
        // then delivers the posted answer.
        Thread.sleep(1200);
        TestSupport.idle(100);
        return adShown();
    }

    @Test
    public void longAbsenceShowsSplashAdOverMain() throws Exception {
        open(CONFIG);
        // 3300 ms is 300 ms past the 3 s threshold, which leaves room for the time the lifecycle
        // calls themselves take.
        away(3300);
        // No LaunchActivity is started, because the ad appears over AC_Main itself.
        assertNull(nextStarted());
        assertTrue(TestSupport.waitFor(this::adShown));
    }

    @Test
    public void shortAbsenceShowsNothingMediumOpensLaunchActivity() throws Exception {
        open(CONFIG);
        // Coming back at once stays under the 1 s threshold, so neither a screen nor an ad may
        // appear.
        away(0);
        assertNull(nextStarted());
        assertFalse(adShownAfterLoad());

        // 1600 ms falls between 1 s and 3 s, so a hot LaunchActivity must start, marked by
        // EXTRA_LAUNCH_FLAG being true.
        away(1600);
        Intent next = nextStarted();
        assertEquals(LaunchActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra(LaunchActivity.EXTRA_LAUNCH_FLAG, false));
        assertFalse(adShownAfterLoad());
    }

    @Test
    public void noConfigOrUnparsableParamsShowNothing() throws Exception {
        // The first start has no background time yet, so any stored config would trigger here.
        open(null);
        assertNull(nextStarted());
        assertFalse(adShownAfterLoad());

        // Unparsable params keep the defaults: 15 s and less shows nothing.
        store("{\"params\":\"not json\"}");
        // Under CONFIG this same 1600 ms opened LaunchActivity; here it must start nothing, which
        // shows that the defaults are in force.
        away(1600);
        assertNull(nextStarted());
        assertFalse(adShownAfterLoad());
    }
}
