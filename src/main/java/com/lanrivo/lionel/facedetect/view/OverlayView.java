/*
 * Overlay that draws, for every detected face, four landmark-derived points and the face box with
 * corner brackets. Face data arrives through receiveFaceInfo(), which hands the list to the main
 * thread and invalidates. draw() then reduces each face's landmark list to four corner points in a
 * fixed index order and paints them. The constructor registers the view with FaceDetectManager for
 * face data and for a scale gesture, which setGesture() stores and onTouchEvent() feeds; after the
 * first layout the view's left offset is published to Coordinates.
 */
package com.lanrivo.lionel.facedetect.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewTreeObserver;

import com.lanrivo.lionel.facedetect.Coordinates;
import com.lanrivo.lionel.facedetect.FaceDetectManager;
import com.tenginekit.model.TenginekitPoint;

import java.util.ArrayList;
import java.util.List;

public class OverlayView extends View implements IDrawObserver, IGesture {

    /**
     * These indices are both positions in the list built by getSpecifyPositions() and keys FPoint
     * maps to histogram anchor styles.
     */
    private static final int INDEX_LEFT_TOP = 1;
    private static final int INDEX_RIGHT_TOP = 0;
    private static final int INDEX_LEFT_BOTTOM = 2;
    private static final int INDEX_RIGHT_BOTTOM = 3;
    /**
     * Bound to the main looper so faceInfos is replaced and invalidated on the thread that draws
     * it.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Each pair is one face: its landmark list and its box; null until the first callback.
     */
    public List<Pair<List<TenginekitPoint>, Rect>> faceInfos;
    private final Paint circlePaint = new Paint();
    private final Paint faceRectPaint = new Paint();
    private final Paint faceEdgePaint = new Paint();
    private ScaleGestureDetector mScaleDetector = null;

    /**
     * Point in view coordinates plus, for indices 0 to 3, the anchor Coordinates gives for the
     * matching histogram style; any other index leaves anchor null.
     */
    static class FPoint {
        public float x;
        public float y;
        Point anchor;

        private Coordinates.EHistogramStyle getStyle(int index) {
            if (index == INDEX_RIGHT_TOP) {
                return Coordinates.EHistogramStyle.RIGHT_TOP;
            } else if (index == INDEX_LEFT_TOP) {
                return Coordinates.EHistogramStyle.LEFT_TOP;
            } else if (index == INDEX_RIGHT_BOTTOM) {
                return Coordinates.EHistogramStyle.RIGHT_BOTTOM;
            } else if (index == INDEX_LEFT_BOTTOM) {
                return Coordinates.EHistogramStyle.LEFT_BOTTOM;
            } else {
                return null;
            }
        }

        private int index;
        FPoint(int index, float x, float y) {
            this.x = x;
            this.y = y;
            Coordinates.EHistogramStyle style = getStyle(index);
            if (null != style) {
                anchor = Coordinates.getInstance().getCoordinate(style);
            }

        }

        Point getPoint() {
            return new Point((int) x, (int) y);
        }
    }

    public OverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();

        FaceDetectManager.subscribeData(this);

        FaceDetectManager.submitGesture(this);

        initViewObserver();

    }

    private void initPaint() {
        circlePaint.setColor(Color.WHITE);
        circlePaint.setStrokeWidth(2f);
        circlePaint.setAntiAlias(false);

        int col = Color.parseColor("#06AAFE");

        // Same blue as the edges with a low alpha byte, so the box is a faint tint under the
        // brackets.
        faceRectPaint.setColor(Color.parseColor("#1506AAFE"));
        faceRectPaint.setStyle(Paint.Style.FILL);
        faceRectPaint.setStrokeWidth(1f);

        faceEdgePaint.setColor(col);
        faceEdgePaint.setStyle(Paint.Style.STROKE);
        faceEdgePaint.setStrokeWidth(3f);
        faceEdgePaint.setAntiAlias(true);
    }

    private void initViewObserver() {
        final OverlayView self = this;
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                self.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // Stores the left offset within the parent in a static on Coordinates; the
                // listener removes itself first, so this runs once.
                Coordinates.overLayViewMargin = self.getLeft();
                Log.i("OverlayView.java", " onGlobalLayout:  left: " + self.getLeft());
            }
        });
    }

    @Override
    public synchronized void draw(Canvas canvas) {
        super.draw(canvas);
        if (null == faceInfos) return;
        // An empty list still redraws the background only, which clears faces from earlier frames.
        if (faceInfos.isEmpty()) return;
        for (int i = 0; i < faceInfos.size(); i++) {
            Pair<List<TenginekitPoint>, Rect> p = faceInfos.get(i);
            List<TenginekitPoint> list = p.first;
            // Each landmark list must hold at least 204 points, since getSpecifyPositions() reads
            // index 203.
            list = getSpecifyPositions(list);
            for (int j = 0; j < list.size(); j++) {
                final TenginekitPoint tenginekitPoint = list.get(j);
                // j runs 0..3, so each point gets its corner's anchor; the landmark X/Y are used
                // as view coordinates unchanged.
                FPoint fp = convertCoordinate(j, tenginekitPoint.X, tenginekitPoint.Y);
                circlePaint.setStyle(Paint.Style.FILL);
                canvas.drawCircle(fp.x, fp.y, getRadiusByMultiDpi(), circlePaint);
            }
            drawFaceArea(canvas, p.second);
        }
    }

    @Override
    public void setGesture(ScaleGestureDetector gesture) {
        mScaleDetector = gesture;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 将该view上的触摸动作回调到业务层，业务层处理相关手势
        Log.i("OverlayView_z", "onTouchEvent: " + " event: " + event.getAction() + " gesture is null?: " + (null == mScaleDetector));
        // Events reach the detector only after setGesture(); touches are consumed either way.
        if (null != mScaleDetector) {
            mScaleDetector.onTouchEvent(event);
        }
        // 为了让此view能够响应touch事件
        return true;
    }

    /**
     * Each bracket arm runs 20% of the side from its corner. Example: left 100, right 300 ends the
     * top-left arm at 0.8*100+0.2*300 = 140, i.e. 40 of 200 px.
     */
    private void drawFaceArea(Canvas canvas, Rect rect) {
        canvas.drawRect(rect, faceRectPaint);
        canvas.drawLine(rect.left, rect.top, 0.8f * rect.left + 0.2f * rect.right, rect.top, faceEdgePaint);
        canvas.drawLine(rect.left, rect.top, rect.left, 0.8f * rect.top + 0.2f * rect.bottom, faceEdgePaint);

        canvas.drawLine(rect.left, rect.bottom, 0.8f * rect.left + 0.2f * rect.right, rect.bottom, faceEdgePaint);
        canvas.drawLine(rect.left, rect.bottom, rect.left, 0.8f * rect.bottom + 0.2f * rect.top, faceEdgePaint);

        canvas.drawLine(rect.right, rect.top, 0.8f * rect.right + 0.2f * rect.left, rect.top, faceEdgePaint);
        canvas.drawLine(rect.right, rect.top, rect.right, 0.8f * rect.top + 0.2f * rect.bottom, faceEdgePaint);

        canvas.drawLine(rect.right, rect.bottom, rect.right, 0.8f * rect.bottom + 0.2f * rect.top, faceEdgePaint);
        canvas.drawLine(rect.right, rect.bottom, 0.8f * rect.right + 0.2f * rect.left, rect.bottom, faceEdgePaint);
    }

    /**
     * Requires the context to be an Activity. Thresholds are the 160, 240 and 320 dpi buckets: 420
     * dpi gives radius 6, 240 gives 3.
     */
    private float getRadiusByMultiDpi() {
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity)getContext()).getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        float dpi = metrics.densityDpi;
        if (dpi <= DisplayMetrics.DENSITY_DEFAULT) {
            return 2;
        } else if (dpi <= DisplayMetrics.DENSITY_HIGH) {
            return 3;
        } else if (dpi <= DisplayMetrics.DENSITY_XHIGH) {
            return 4;
        } else {
            return 6;
        }
    }

    FPoint convertCoordinate(int index, float x, float y) {
        return new FPoint(index, x, y);
    }

    /**
     * Three corners are taken straight from landmarks; the right-bottom one mixes landmarks 203
     * and 44: 40%/60% in x, their mean in y. Example: X 100 and 200, Y 50 and 70 give (160, 60).
     */
    private List<TenginekitPoint> getSpecifyPositions(List<TenginekitPoint> list) {
        List<TenginekitPoint> positions = new ArrayList<>();
        TenginekitPoint point1 = list.get(203);
        TenginekitPoint point2 = list.get(44);
        TenginekitPoint pRightTop = list.get(165);
        TenginekitPoint pLeftTop = list.get(169);
        TenginekitPoint pLeftBottom = list.get(177);
        // 右下角位置
        TenginekitPoint pRightBottom = new TenginekitPoint((point1.X * 0.4F + point2.X * 0.6F), (point1.Y + point2.Y) * 0.5F);
        // Adds run in index order 0, 1, 2, 3, so each add(index, …) appends and positions match
        // the INDEX_ constants.
        positions.add(INDEX_RIGHT_TOP, pRightTop);
        positions.add(INDEX_LEFT_TOP, pLeftTop);
        positions.add(INDEX_LEFT_BOTTOM, pLeftBottom);
        positions.add(INDEX_RIGHT_BOTTOM, pRightBottom);
        return positions;
    }

    @Override
    public void receiveFaceInfo(final List<Pair<List<TenginekitPoint>, Rect>> info) {
        // Posting moves the assignment and invalidate() onto the main thread whatever thread calls
        // this; the list is kept by reference.
        handler.post(new Runnable() {
            @Override
            public void run() {
                faceInfos = info;
                invalidate();
            }
        });
    }
}
