/*
 * Walks through the app screen by screen. Each activity it reaches is settled, captured, and has
 * any showing dialog agreed to. It is then polled for the next activity it starts, which is built
 * and becomes the current screen. The walk ends when a screen starts nothing within the polling
 * window, and the stub back end is then stopped.
 */
package com.melnetec.superclean;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.time.Duration;

import backend.BackendServer;

/**
 * The app's start as a phone makes it, under Robolectric (not a test: surefire's default run skips
 * it). Run: mvn -q test -Dtest=AppStart. It starts the stub back end, opens the manifest's
 * launcher activity by its launcher intent, taps 同意 on a privacy dialog as a user would, and
 * prints each screen it reaches, saving target/<screen>.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // The back end starts before the first activity so that the requests made at start-up get
        // answers.
        BackendServer.start();
        // The intent comes from the package manager, so the walk follows whichever activity the
        // manifest marks as the launcher.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        while (activity != null) {
            String name = activity.getClass().getSimpleName();
            System.out.println("screen: " + name);
            // Two seconds of looper time let the start-up requests answer before the screenshot is
            // taken.
            settle(2);
            shot(activity.getWindow().getDecorView(), name);
            // getLatestDialog can return a dialog made on an earlier screen, so isShowing filters
            // out dismissed ones. Any showing dialog must contain tv_agree.
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("dialog on " + name);
                shot(dialog.getWindow().getDecorView(), name + "_dialog");
                dialog.findViewById(R.id.tv_agree).performClick();
            }
            Intent next = null;
            // There are at most 40 rounds of settle(1): 40 s of looper time and about 4 s of real
            // sleep. The loop stops at the first started activity.
            for (int i = 0; i < 40 && next == null; i++) {
                settle(1);
                next = shadowOf(activity).getNextStartedActivity();
            }
            activity = next == null ? null : Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
        BackendServer.stop();
    }

    /** Runs the main looper for the given seconds, letting the back end's answers in. */
    private static void settle(int seconds) throws InterruptedException {
        // Each step advances the looper by 100 ms and sleeps 10 ms of real time so that background
        // threads can post. settle(2) therefore runs 20 steps: 2 s of looper time and about 200 ms
        // of real time.
        for (int i = 0; i < seconds * 10; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private static void shot(View view, String name) throws Exception {
        // createBitmap rejects a zero width or height, so a view that has not been laid out still
        // gets a 1×1 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
            // PNG is lossless, so the quality of 100 has no effect. The file goes to target/
            // relative to the working directory, and try-with-resources closes it.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/" + name + ".png");
    }
}
