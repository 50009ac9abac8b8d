// Plain stand-in for MPAndroidChart's chart base: a View that keeps the data it is given.
// No animation, zoom or touch.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;

public abstract class Chart<T> extends View {

    private final Legend legend = new Legend();
    private T data;

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
        invalidate();
    }

    public Legend getLegend() {
        return legend;
    }

    /**
     * Ignored; the library keeps the description and draws it.
     */
    public void setDescription(Description description) {
    }

    public void animateY(int durationMillis, Easing.EasingFunction easing) {
    }
}
