// Plain stand-in for MPAndroidChart's Easing (the charts here do not animate).
package com.github.mikephil.charting.animation;

public class Easing {

    /**
     * Empty, unlike the library's interpolator.
     */
    public interface EasingFunction {
    }

    public static final EasingFunction EaseInOutQuad = new EasingFunction() {
    };
    public static final EasingFunction EaseOutBack = new EasingFunction() {
    };
}
