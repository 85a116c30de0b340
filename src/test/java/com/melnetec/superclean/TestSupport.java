/*
 * Helpers the Robolectric tests share. waitFor and idle advance the main looper in virtual time
 * while real sleeps let background threads post their answers. freshProcess clears singletons that
 * would otherwise carry over from one test to the next. consented then writes the consent flag and
 * repeats the process-start initialisation.
 */
package com.melnetec.superclean;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.common.android.library_common.app.CommonApplication;
import com.common.android.library_common.util.ClickUtils;
import com.common.android.library_common.util.SpUtils;
import com.melnetec.superclean.base.AppStateManager;
import com.melnetec.superclean.utils.startup.AppInitializer;
import com.qb.adsdk.AdSdk;

import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Shared steps: running the main looper while background answers (back end, ad loads) come in,
 * and resetting the app's process-wide state between tests.
 */
public final class TestSupport {

    /** Runs the main looper in 50 ms steps until done, at most 15 s of real time. */
    public static boolean waitFor(BooleanSupplier done) {
        // The deadline is measured in wall-clock time, separate from the looper time that idle
        // advances.
        long end = System.currentTimeMillis() + 15000;
        // The condition is checked before any sleep, so a condition that is already true returns
        // at once without running the looper.
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                // The short real sleep lets worker threads post, and idle(50) then moves the
                // looper 50 ms forward to run what they posted.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt becomes an unchecked exception, so the lambdas and test methods
                // that call this need not declare InterruptedException.
                throw new IllegalStateException(e);
            }
            idle(50);
        }
        return true;
    }

    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    public static SpUtils prefs(String name) {
        return new SpUtils(CommonApplication.getAppContext(), name);
    }

    /** A fresh process: no SDK started, no config held, no recent click. */
    public static void freshProcess() {
        // The fields are set by reflection: the ad SDK's config and the AppStateManager instance
        // are nulled, and the last click time is moved far back.
        ReflectionHelpers.setField(AdSdk.getInstance(), "config", null);
        ReflectionHelpers.setStaticField(AppStateManager.class, "instance", null);
        ReflectionHelpers.setStaticField(ClickUtils.class, "lastClickTime", -10000L);
    }

    /** The user consented on an earlier run; the SDKs start as at process start. */
    public static void consented() {
        // The flag has to be written before init, because init returns early when
        // "AGREE_PRIVATE_FLAG" is false. The process name passed is empty.
        prefs("sugarBean").put("AGREE_PRIVATE_FLAG", true);
        AppInitializer.init("");
    }
}
