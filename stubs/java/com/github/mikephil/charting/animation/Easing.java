// Replacement for MPAndroidChart 2.2 (not served by Maven Central): the easing options the app animates with.
package com.github.mikephil.charting.animation;

import android.animation.TimeInterpolator;

public class Easing {

    /**
     * This stub has only these two options, while the library's EasingOption lists many more
     * curves.
     */
    public enum EasingOption {
        Linear, EaseInOutQuart
    }

    public static TimeInterpolator getEasingFunctionFromOption(EasingOption option) {
        if (option == EasingOption.EaseInOutQuart) {
            return new TimeInterpolator() {
                @Override
                public float getInterpolation(float t) {
                    t *= 2f;
                    if (t < 1f) {
                        return 0.5f * t * t * t * t;
                    }
                    t -= 2f;
                    return -0.5f * (t * t * t * t - 2f);
                }
            };
        }
        return new TimeInterpolator() {
            @Override
            public float getInterpolation(float t) {
                return t;
            }
        };
    }
}
