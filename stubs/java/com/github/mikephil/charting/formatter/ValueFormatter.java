// Plain stand-in for MPAndroidChart's ValueFormatter. The stand-in charts draw no value text, so
// formatters are kept only as types.
package com.github.mikephil.charting.formatter;

public abstract class ValueFormatter {
}
