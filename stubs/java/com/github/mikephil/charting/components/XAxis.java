// Plain stand-in for MPAndroidChart's XAxis (not drawn by the stand-in charts).
package com.github.mikephil.charting.components;

public class XAxis extends ComponentBase {

    public enum XAxisPosition { BOTTOM }

    public void setPosition(XAxisPosition position) {
    }

    public void setDrawAxisLine(boolean enabled) {
    }

    public void setDrawGridLines(boolean enabled) {
    }
}
