// Stand-in for MPAndroidChart 3.x com.github.mikephil.charting.data.LineDataSet (one line's entries and style).
package com.github.mikephil.charting.data;

import android.graphics.Color;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import java.util.List;

public class LineDataSet implements ILineDataSet {
    public enum Mode { LINEAR, CUBIC_BEZIER }

    private final String label;
    private List<Entry> values;
    private Mode mode = Mode.LINEAR;
    private boolean visible = true;
    private YAxis.AxisDependency axisDependency = YAxis.AxisDependency.LEFT;
    private int color = Color.rgb(140, 234, 255);
    /**
     * The library's default is 2.5, clamped to 0 to 10 and turned into pixels; this stub keeps any
     * value as given.
     */
    private float lineWidth = 1f;
    private boolean drawCircles = true;
    /**
     * The library ignores radii below 1 and turns others into pixels; this stub keeps any value.
     */
    private float circleRadius = 8f;
    private boolean drawCircleHole = true;
    private boolean drawFilled;
    private int fillColor = Color.rgb(140, 234, 255);
    private int fillAlpha = 85;
    private int highLightColor = Color.rgb(255, 187, 115);
    private float valueTextSize = 17f;
    /** By default the fill reaches down to the axis minimum. */
    private IFillFormatter fillFormatter =
            (set, provider) -> provider.getAxis(set.getAxisDependency()).getAxisMinimum();

    public LineDataSet(List<Entry> values, String label) {
        this.values = values;
        this.label = label;
    }

    public String getLabel() { return label; }

    @Override public List<Entry> getValues() { return values; }

    /** The chart shows the new values after LineData.notifyDataChanged and LineChart.notifyDataSetChanged. */
    public void setValues(List<Entry> values) { this.values = values; }

    @Override public Mode getMode() { return mode; }

    public void setMode(Mode mode) { this.mode = mode; }

    @Override public boolean isVisible() { return visible; }

    public void setVisible(boolean visible) { this.visible = visible; }

    @Override public YAxis.AxisDependency getAxisDependency() { return axisDependency; }

    public void setAxisDependency(YAxis.AxisDependency dependency) { axisDependency = dependency; }

    @Override public int getColor() { return color; }

    public void setColor(int color) { this.color = color; }

    @Override public float getLineWidth() { return lineWidth; }

    /** In dp. */
    public void setLineWidth(float width) { lineWidth = width; }

    @Override public boolean isDrawCirclesEnabled() { return drawCircles; }

    public void setDrawCircles(boolean enabled) { drawCircles = enabled; }

    @Override public float getCircleRadius() { return circleRadius; }

    /** In dp. */
    public void setCircleRadius(float radius) { circleRadius = radius; }

    @Override public boolean isDrawCircleHoleEnabled() { return drawCircleHole; }

    public void setDrawCircleHole(boolean enabled) { drawCircleHole = enabled; }

    @Override public boolean isDrawFilledEnabled() { return drawFilled; }

    public void setDrawFilled(boolean filled) { drawFilled = filled; }

    @Override public int getFillColor() { return fillColor; }

    public void setFillColor(int color) { fillColor = color; }

    @Override public int getFillAlpha() { return fillAlpha; }

    public void setFillAlpha(int alpha) { fillAlpha = alpha; }

    /** Highlighting is not drawn (the chart takes no touches). */
    public int getHighLightColor() { return highLightColor; }

    public void setHighLightColor(int color) { highLightColor = color; }

    /** Values are not drawn as text. */
    public float getValueTextSize() { return valueTextSize; }

    public void setValueTextSize(float size) { valueTextSize = size; }

    /**
     * The library's default fills to zero for a set crossing it and toward the top for an
     * all-negative set; this default always uses the axis minimum.
     */
    @Override public IFillFormatter getFillFormatter() { return fillFormatter; }

    public void setFillFormatter(IFillFormatter formatter) { fillFormatter = formatter; }
}
