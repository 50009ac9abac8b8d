// Plain stand-in for MPAndroidChart's Legend (not drawn by the stand-in charts).
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {

    public enum LegendForm { CIRCLE, LINE }

    public void setForm(LegendForm form) {
    }

    public void setXEntrySpace(float space) {
    }

    public void setYEntrySpace(float space) {
    }

    public void setFormSize(float size) {
    }
}
