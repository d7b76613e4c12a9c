package com.github.mikephil.charting.animation;

import android.animation.TimeInterpolator;

/**
 * Stand-in for MPAndroidChart's Easing (the library is on JitPack only): the easing curves a
 * chart's animateX/animateY runs with, as the v3 function constants and the v2 option enum.
 */
public class Easing {

    /** A curve from animation time 0..1 to progress 0..1. */
    public interface EasingFunction extends TimeInterpolator {
    }

    /** Slow start, fast middle, slow end (quadratic). */
    public static final EasingFunction EaseInOutQuad = input -> {
        float t = input * 2f;
        if (t < 1f) {
            return 0.5f * t * t;
        }
        t -= 1f;
        return -0.5f * (t * (t - 2f) - 1f);
    };

    /** The v2 names of the curves. */
    public enum EasingOption {
        EaseInOutQuad(Easing.EaseInOutQuad);

        final EasingFunction function;

        EasingOption(EasingFunction function) {
            this.function = function;
        }
    }

    public static EasingFunction getEasingFunctionFromOption(EasingOption option) {
        return option.function;
    }
}
