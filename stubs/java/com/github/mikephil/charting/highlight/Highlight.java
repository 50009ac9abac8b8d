// Plain stand-in for MPAndroidChart's Highlight (only used as a type; nothing is highlighted).
package com.github.mikephil.charting.highlight;

public class Highlight {
}
