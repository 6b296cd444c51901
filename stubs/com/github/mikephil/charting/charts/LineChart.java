// Stand-in for MPAndroidChart 3.x com.github.mikephil.charting.charts.LineChart (a View drawing LineData).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import java.util.List;

/** Draws each visible data set as a line (optionally filled) scaled to the axes; takes no touches. */
public class LineChart extends View implements LineDataProvider {
    private LineData data;
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis axisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private final Description description = new Description();
    /**
     * The description and legend are kept for their setters but never drawn here, whereas
     * MPAndroidChart draws both by default.
     */
    private final Legend legend = new Legend();
    private boolean drawGridBackground;
    private boolean drawBorders;
    private boolean touchEnabled = true;
    private boolean pinchZoom;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public LineChart(Context context) { super(context); }

    public LineChart(Context context, AttributeSet attrs) { super(context, attrs); }

    public LineChart(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

    public LineData getData() { return data; }

    public void setData(LineData data) {
        this.data = data;
        notifyDataSetChanged();
        invalidate();
    }

    @Override public LineData getLineData() { return data; }

    @Override public YAxis getAxis(YAxis.AxisDependency dependency) {
        return dependency == YAxis.AxisDependency.LEFT ? axisLeft : axisRight;
    }

    public XAxis getXAxis() { return xAxis; }

    public YAxis getAxisLeft() { return axisLeft; }

    public YAxis getAxisRight() { return axisRight; }

    public Description getDescription() { return description; }

    public Legend getLegend() { return legend; }

    public void setDrawGridBackground(boolean enabled) { drawGridBackground = enabled; }

    public void setDrawBorders(boolean enabled) { drawBorders = enabled; }

    /** Stored only: the chart has no touch gestures. */
    public void setTouchEnabled(boolean enabled) { touchEnabled = enabled; }

    /**
     * Stored only, like the touch flag: no pinch zoom happens in this stub.
     */
    public void setPinchZoom(boolean enabled) { pinchZoom = enabled; }

    /** Takes the axis ranges from the data (for the ends not fixed); call invalidate() to redraw. */
    public void notifyDataSetChanged() {
        if (data == null) return;
        xAxis.calculate(data.getXMin(), data.getXMax());
        // Y ranges are the exact data extremes here; MPAndroidChart adds its default 10 percent
        // spaceTop and spaceBottom to each Y axis.
        axisLeft.calculate(data.getYMin(YAxis.AxisDependency.LEFT), data.getYMax(YAxis.AxisDependency.LEFT));
        axisRight.calculate(data.getYMin(YAxis.AxisDependency.RIGHT), data.getYMax(YAxis.AxisDependency.RIGHT));
    }

    /**
     * No axis labels, value texts, highlights or animations are drawn here, unlike MPAndroidChart.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float l = getPaddingLeft(), t = getPaddingTop();
        float r = getWidth() - getPaddingRight(), b = getHeight() - getPaddingBottom();
        if (r <= l || b <= t) return;
        float density = getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.FILL);
        if (drawGridBackground) {
            paint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(l, t, r, b, paint);
        }
        paint.setStyle(Paint.Style.STROKE);
        // Only the left axis's grid lines are drawn, spaced evenly by label count; the library
        // also draws X-axis and right-axis grid lines at rounded label values.
        int lines = axisLeft.getLabelCount();
        if (axisLeft.isEnabled() && axisLeft.isDrawGridLinesEnabled() && lines > 1) {
            paint.setColor(axisLeft.getGridColor());
            paint.setStrokeWidth(axisLeft.getGridLineWidth() * density);
            for (int i = 0; i < lines; i++) {
                float y = t + (b - t) * i / (lines - 1);
                canvas.drawLine(l, y, r, y, paint);
            }
        }
        if (xAxis.isEnabled() && xAxis.isDrawAxisLineEnabled()) {
            paint.setColor(xAxis.getAxisLineColor());
            paint.setStrokeWidth(xAxis.getAxisLineWidth() * density);
            XAxis.XAxisPosition pos = xAxis.getPosition();
            if (pos != XAxis.XAxisPosition.BOTTOM) canvas.drawLine(l, t, r, t, paint);
            if (pos != XAxis.XAxisPosition.TOP) canvas.drawLine(l, b, r, b, paint);
        }
        for (YAxis axis : new YAxis[] {axisLeft, axisRight}) {
            if (!axis.isEnabled() || !axis.isDrawAxisLineEnabled()) continue;
            float x = axis == axisLeft ? l : r;
            paint.setColor(axis.getAxisLineColor());
            paint.setStrokeWidth(axis.getAxisLineWidth() * density);
            canvas.drawLine(x, t, x, b, paint);
        }
        if (drawBorders) {
            paint.setColor(Color.BLACK);
            paint.setStrokeWidth(density);
            canvas.drawRect(l, t, r, b, paint);
        }
        if (data == null) return;
        float xMin = xAxis.getAxisMinimum();
        float xRange = xAxis.getAxisMaximum() - xMin;
        if (xRange <= 0) xRange = 1;
        canvas.save();
        canvas.clipRect(l, t, r, b);
        for (ILineDataSet set : data.getDataSets()) {
            List<Entry> values = set.getValues();
            if (!set.isVisible() || values.isEmpty()) continue;
            YAxis axis = getAxis(set.getAxisDependency());
            float yMin = axis.getAxisMinimum();
            float yRange = axis.getAxisMaximum() - yMin;
            if (yRange <= 0) yRange = 1;
            float[] pts = new float[values.size() * 2];
            path.reset();
            for (int i = 0; i < values.size(); i++) {
                Entry e = values.get(i);
                float x = l + (e.getX() - xMin) / xRange * (r - l);
                float y = b - (e.getY() - yMin) / yRange * (b - t);
                if (i == 0) {
                    path.moveTo(x, y);
                } else if (set.getMode() == LineDataSet.Mode.CUBIC_BEZIER) {
                    float mid = (pts[2 * i - 2] + x) / 2;
                    path.cubicTo(mid, pts[2 * i - 1], mid, y, x, y);
                } else {
                    path.lineTo(x, y);
                }
                pts[2 * i] = x;
                pts[2 * i + 1] = y;
            }
            if (set.isDrawFilledEnabled()) {
                float fill = set.getFillFormatter().getFillLinePosition(set, this);
                float fillY = b - (fill - yMin) / yRange * (b - t);
                Path area = new Path(path);
                area.lineTo(pts[pts.length - 2], fillY);
                area.lineTo(pts[0], fillY);
                area.close();
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getFillColor());
                paint.setAlpha(set.getFillAlpha());
                canvas.drawPath(area, paint);
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(set.getColor());
            paint.setStrokeWidth(set.getLineWidth() * density);
            canvas.drawPath(path, paint);
            if (set.isDrawCirclesEnabled()) {
                float radius = set.getCircleRadius() * density;
                paint.setStyle(Paint.Style.FILL);
                for (int i = 0; i < pts.length; i += 2) {
                    paint.setColor(set.getColor());
                    canvas.drawCircle(pts[i], pts[i + 1], radius, paint);
                    // The hole here is always white and half the radius; the library uses the
                    // set's hole color and hole radius.
                    if (set.isDrawCircleHoleEnabled()) {
                        paint.setColor(Color.WHITE);
                        canvas.drawCircle(pts[i], pts[i + 1], radius / 2, paint);
                    }
                }
            }
        }
        canvas.restore();
    }
}
