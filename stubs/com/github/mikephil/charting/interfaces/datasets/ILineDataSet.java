// Stand-in for MPAndroidChart 3.x com.github.mikephil.charting.interfaces.datasets.ILineDataSet.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IFillFormatter;
import java.util.List;

/** What the chart reads to draw one line. */
public interface ILineDataSet {
    boolean isVisible();
    /**
     * MPAndroidChart's ILineDataSet has no getValues; it gives entries through getEntryCount and
     * getEntryForIndex.
     */
    List<Entry> getValues();
    YAxis.AxisDependency getAxisDependency();
    LineDataSet.Mode getMode();
    int getColor();
    float getLineWidth();
    boolean isDrawFilledEnabled();
    int getFillColor();
    int getFillAlpha();
    IFillFormatter getFillFormatter();
    boolean isDrawCirclesEnabled();
    float getCircleRadius();
    boolean isDrawCircleHoleEnabled();
}
