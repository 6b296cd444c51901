// Stand-in for MPAndroidChart 3.x com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider.
package com.github.mikephil.charting.interfaces.dataprovider;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.LineData;

/**
 * MPAndroidChart's LineDataProvider extends BarLineScatterCandleBubbleDataProvider, but this one
 * extends nothing.
 */
public interface LineDataProvider {
    LineData getLineData();
    YAxis getAxis(YAxis.AxisDependency dependency);
}
