/*
 * Starts an endless spin on a view by animating its rotation property.
 */
package com.melnetec.superclean.utils;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * 动画
 */
public class AnimUtils {
    /**
     * Turns the view round once a second, without end.
     */
    public static void startRotate(View view) {
        ObjectAnimator rotate = ObjectAnimator.ofFloat(view, "rotation", 0f, 360f);
        rotate.setDuration(1000);
        rotate.setInterpolator(new LinearInterpolator());
        // The view makes one 360° turn per 1000 ms at constant speed. The animator is neither
        // returned nor stored, so a caller has no handle to stop it.
        rotate.setRepeatCount(ValueAnimator.INFINITE);
        rotate.start();
    }
}
