/*
 * Custom LinearLayout that paints barCount vertical bars, each bar's height a percentage (0 to
 * 100) of the view height. Bar count, starting value and color come from XML attributes. After the
 * first layout pass the view subscribes itself to FaceDetectManager with its hit rectangle and
 * tag. Values arrive through updateView(), which normalizes the list and requests a redraw; draw()
 * pads the data with the starting value while it is still short.
 */
package com.lanrivo.lionel.facedetect.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.lanrivo.lionel.facedetect.FaceDetectManager;
import com.lanrivo.lionel.facedetect.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class HistogramView extends LinearLayout implements IHistogramObserver {

    private int initValue = 0;
    private int barColor = Color.parseColor("#aaaaaa");
    private int barCount = 5;
    private int backColor = Color.TRANSPARENT;
    private Paint paintBar = new Paint();
    private List<Integer> data = new ArrayList<>();

    public HistogramView(Context context) {
        this(context, null);
    }

    public HistogramView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HistogramView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initObserver();

        initAttr(context, attrs);
    }

    private void initAttr(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HistogramView);

        initValue = typedArray.getInt(R.styleable.HistogramView_init_value, initValue);
        barColor = typedArray.getColor(R.styleable.HistogramView_bar_color, barColor);
        barCount = typedArray.getInt(R.styleable.HistogramView_bar_count, barCount);
        typedArray.recycle();

        // A background, even a transparent one, lets the layout draw itself, so draw() paints the
        // bars.
        if (getBackground() == null) {
            setBackgroundColor(Color.TRANSPARENT);
        }
    }

    private void initObserver() {
        final HistogramView self = this;
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed on the first call so the subscription happens once; the tag must be a
                // String or null, or the cast throws.
                self.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                Rect rect = new Rect();
                // Hit rect is in the parent's coordinates and is taken after layout, so it
                // reflects the final position.
                self.getHitRect(rect);
                FaceDetectManager.subscribeHistogramData(rect, (String) self.getTag(), self);
            }
        });
    }

    private void initPaintBar() {
        paintBar.setStyle(Paint.Style.FILL);
        paintBar.setColor(barColor);
        paintBar.setStrokeWidth(1.0f);
    }

    @Override
    public synchronized void draw(Canvas canvas) {
        super.draw(canvas);

        // Paint is refreshed from barColor on every frame.
        initPaintBar();

        // Origin moves to the bottom edge, so bars extend upward with negative y.
        canvas.translate(0, getHeight());

        if (data.size() < barCount) {
            initData();
        }

        float width_per_bar = getWidth() * 1.0f / barCount;
        for (int i = 0; i < barCount; i++) {
            // Example: height 200 and value 50 give top -100, a bar half the view tall; width 300
            // with 5 bars gives 60 px per bar.
            float top_i = -getHeight() * data.get(i) / 100.0f;
            canvas.drawRect(width_per_bar*i, top_i, width_per_bar*(i+1), 0, paintBar);
        }
    }

    private void initData() {
        // Appends initValue until the list holds barCount entries; existing values are kept.
        int len = barCount - data.size();
        for (int i = 0; i < len; i++) {
            data.add(initValue);
        }
    }

    @Override
    public void receiveHistogramData(HistogramData data) {

    }

    /**
     * Rebuilds exactly barCount values: extra entries are dropped, gaps take initValue, and every
     * value is clamped to 0..100. Example with 5 bars: [120, -3, 40] becomes [100, 0, 40,
     * initValue, initValue].
     */
    public void updateView(List<Integer> list) {
        int size = list.size();
        data.clear();
        for (int i = 0; i < barCount; i++) {
            int val = i < size ? list.get(i) : initValue;
            val = Math.max(0, Math.min(100, val));
            data.add(val);
        }
        invalidate();
    }

    /**
     * Produces barCount random values in 0..99, shaped as input for updateView().
     */
    public List<Integer> getTestData() {
        List<Integer> list = new ArrayList<>();
        for (int i = 0; i < barCount; i++) {
            list.add(new Random().nextInt(100));
        }
        return list;
    }
}
