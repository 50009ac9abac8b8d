// Plain stand-in for MPAndroidChart's ILineDataSet: what the line chart draws of a data set.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

import java.util.List;

public interface ILineDataSet {

    List<Entry> getEntries();

    String getLabel();

    int getColor(int index);

    float getLineWidth();
}
