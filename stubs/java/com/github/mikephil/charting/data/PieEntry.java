// Plain stand-in for MPAndroidChart's PieEntry: one slice, its value and the data given with it.
package com.github.mikephil.charting.data;

public class PieEntry extends Entry {

    private final Object data;

    public PieEntry(float value, Object data) {
        super(0, value);
        this.data = data;
    }

    public float getValue() {
        return getY();
    }

    public Object getData() {
        return data;
    }
}
