// Plain stand-in for MPAndroidChart's chart components: the stand-in charts ignore text styling.
package com.github.mikephil.charting.components;

public abstract class ComponentBase {

    public void setTextSize(float size) {
    }

    public void setTextColor(int color) {
    }
}
