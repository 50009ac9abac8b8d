// Plain stand-in for MPAndroidChart's DefaultAxisValueFormatter (the stand-in charts draw no axis
// labels).
package com.github.mikephil.charting.formatter;

public class DefaultAxisValueFormatter extends ValueFormatter {

    public DefaultAxisValueFormatter(int digits) {
    }
}
