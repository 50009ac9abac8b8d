// Plain stand-in for MPAndroidChart's YAxis (not drawn by the stand-in charts).
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

public class YAxis extends ComponentBase {

    public void setValueFormatter(ValueFormatter formatter) {
    }
}
