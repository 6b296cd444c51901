/*
 * Runs face detection on camera preview frames and hands the results, mapped into view
 * coordinates, to listeners and drawing observers. The constructor starts a worker thread and
 * initializes CameraEngine and KitCore. receiveNV21Data queues a frame on that thread, where
 * processImage throttles, sets the rotation, detects faces and keeps only the largest one. That
 * face's box and landmarks go through convertCoordinate, then on to faceRectListener,
 * physiologyDataListener and every subscribed IDrawObserver, while checkFaceChanged reports
 * changes in the face count. Observers, histogram views, the gesture and two listeners are static
 * and shared by all instances.
 */
package com.lanrivo.lionel.facedetect;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Pair;
import android.view.ScaleGestureDetector;

import com.lanrivo.lionel.facedetect.view.HistogramView;
import com.lanrivo.lionel.facedetect.view.IDrawObserver;
import com.lanrivo.lionel.facedetect.view.IGesture;
import com.lanrivo.lionel.z.ui.uiAdapter.DataAdapter;
import com.lanrivo.lionel.z.ui.uiAdapter.UiAdapter;
import com.tenginekit.AndroidConfig;
import com.tenginekit.KitCore;
import com.tenginekit.face.Face;
import com.tenginekit.face.FaceDetectInfo;
import com.tenginekit.face.FaceLandmarkInfo;
import com.tenginekit.model.TenginekitPoint;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class FaceDetectManager {

    public static PhysiologyDataListener physiologyDataListener;

    private Context context;
    private final int mParentViewWidth;
    private final int mParentViewHeight;
    private final int cameraPreviewWidth;
    private final int cameraPreviewHeight;
    /**
     * Worker thread for all frame processing; a Thread can be started only once, so after release
     * a new manager must be constructed.
     */
    private HandlerThread thread = new HandlerThread("thread_NV21Data");
    private Handler handler;
    private float scaleCoordinate = 1.0f;
    public boolean isReleased = true;

    /** 如果有变化请同步检查 */
    private static List<IDrawObserver> observers = new CopyOnWriteArrayList<>();
    private static IGesture mGesture = null;
    private static HashMap<String, HistogramView> histogramObserver = new HashMap<>();

    private Camera.CameraInfo cameraInfo;
    private List<FaceDetectInfo> faceDetectInfos = new ArrayList<>();
    private List<FaceLandmarkInfo> landmarkInfos = new ArrayList<>();
    /**
     * Cleared while processImage runs on the worker thread; receiveNV21Data checks it and drops
     * frames instead of queueing them behind a busy detector.
     */
    private boolean isIdle = true;
    private long lastProcessTimeStamp = 0L;
    /**
     * Minimum gap in milliseconds between processed frames, computed by integer division: 15
     * frames per second gives 66. A frame rate of 0 would throw when the class is initialized.
     */
    private final static long INTERVAL = 1000/(DataAdapter.INSTANCE.faceDetectorFrame());
    private int configCameraId;

    private int orientation;
    private int lastFaceCount = -1;
    private FaceDetectInfosListener faceCountChangedListener = null;
    private static FaceRectListener faceRectListener = null;

    public FaceDetectManager(Context context, int cameraPreviewWidth, int cameraPreviewHeight, int mParentViewWidth, int mParentViewHeight, float scaleCoordinate, Camera.CameraInfo cameraInfo, int configCameraId) {
        isReleased = false;
        thread.start();
        handler = new Handler(thread.getLooper());

        this.mParentViewWidth = mParentViewWidth;
        this.mParentViewHeight = mParentViewHeight;
        this.cameraPreviewWidth = cameraPreviewWidth;
        this.cameraPreviewHeight = cameraPreviewHeight;
        this.scaleCoordinate = scaleCoordinate;
        this.cameraInfo = cameraInfo;
        this.configCameraId = configCameraId;
        //  初始化 CameraEngine，这个类用来处理图像的角度
        CameraEngine.getInstance().init(cameraInfo, new SensorEventUtil(context));
        // The detector reads frames at preview size and outputs at the parent view size, the same
        // dimensions that convertCoordinate flips against.
        KitCore.init(context, AndroidConfig.create()
                .setCameraMode()
                .openFunc(AndroidConfig.Func.BlazeFace)
                .openFunc(AndroidConfig.Func.Landmark)
                .setDefaultInputImageFormat()
                .setInputImageSize(cameraPreviewWidth, cameraPreviewHeight)
                .setOutputImageSize(mParentViewWidth, mParentViewHeight)
            );
    }

    public static void subscribeData(IDrawObserver observer) {
        // One observer per class: a recreated view takes the place of the old one.
        for (IDrawObserver old : observers) if (old.getClass() == observer.getClass()) observers.remove(old);
        observers.add(observer);
    }

    public static void submitGesture(IGesture gesture) {
        mGesture = gesture;
    }

    public void setScaleGestureDetector(ScaleGestureDetector scaleGestureDetector) {
        if (null != mGesture) {
            mGesture.setGesture(scaleGestureDetector);
        }
    }

    /**
     * The rectangle is saved under the same tag in Coordinates. Only the four EHistogramStyle tags
     * can later be resolved there; a lookup by any other tag throws.
     */
    public static void subscribeHistogramData(Rect rect, String tag, HistogramView histogramView) {
        histogramObserver.put(tag, histogramView);
        Coordinates.getInstance().saveCoordinate(tag, rect);
    }

    /**
     * quitSafely lets the messages already due finish and join waits for the thread, so no frame
     * is mid-detection when KitCore is released.
     */
    public void release() {
        thread.quitSafely();
        try {
            thread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        KitCore.release();
        CameraEngine.getInstance().sensorEventUtil.release();
        lastFaceCount = -1;
        isReleased = true;
    }

    /**
     * Throttles by wall clock. With INTERVAL 66 and the last run at 1000, a frame at 1066 is
     * skipped because the test is strictly greater, while a frame at 1067 runs and becomes the new
     * reference.
     */
    private boolean needProcess() {
        long currentTimeStamp = System.currentTimeMillis();
        if (currentTimeStamp - lastProcessTimeStamp > INTERVAL) {
            lastProcessTimeStamp = currentTimeStamp;
            return true;
        } else {
            return false;
        }
    }

    //  处理 Camera 输出的数据源
    public void receiveNV21Data(byte[] data, Bitmap bitmap, Float scale) {
        // The frame bytes and bitmap are read later on the worker thread, so the caller must not
        // overwrite them before then.
        if (!isIdle) return;
        handler.post(() -> {
            scaleCoordinate = scale;
            isIdle = false;
            processImage(data,bitmap);
            isIdle = true;
        });
    }

    private void processImage(byte[] data,Bitmap bitmap) {
        if (!needProcess()) return;
        // Sensor and camera rotation plus the UI adapter's per-camera rotation, kept within 0-359,
        // tells the detector how to rotate the frame. This local value, not the orientation field,
        // is what the conversions below receive.
        int cameraOrientation = CameraEngine.getInstance().getCameraOrientation();
        int uiRotation = UiAdapter.INSTANCE.processImageOrientationAdapter(configCameraId);
        int orientation = (cameraOrientation + uiRotation) % 360;
        KitCore.Camera.setRotation(orientation, true, mParentViewWidth,mParentViewHeight);

        Face.FaceDetect faceDetect = Face.detect(data);
        // Cleared first, so a frame without faces leaves both lists empty and checkFaceChanged
        // sees 0.
        faceDetectInfos.clear();
        landmarkInfos.clear();
        // Holds at most one pair, the largest face. Observers still receive the list when it is
        // empty, so every processed frame reaches them.
        List<Pair<List<TenginekitPoint>, Rect>> data2UI = new ArrayList<>();

        if (faceDetect.getFaceCount() > 0) {

            faceDetectInfos = faceDetect.getDetectInfos();
            landmarkInfos = faceDetect.landmark2d();

            int size = faceDetectInfos.size();
            Rect[] rects = new Rect[size];

            for (int i=0; i< size; i++) { rects[i] = faceDetectInfos.get(i).asRect();}

            // Only the face with the largest box area is converted and reported; its index also
            // selects the matching landmark set.
            int largestIndex = findLargestRect(rects).first;
            Rect face = faceDetectInfos.get(largestIndex).asRect();
            // The UI box is scaled around the view centre by the frame's scale. The data box uses
            // scale 1, the unscaled view space that is also used for the nose and forehead boxes.
            Rect uiFaceRect = convertRect(face, scaleCoordinate,orientation);
            Rect dataFaceRect = convertRect(face, 1, orientation);

            // The helpers below index up to landmark 211, so each landmark set must hold at least
            // 212 points.
            List<TenginekitPoint> landmarks = landmarkInfos.get(largestIndex).landmarks;
            List<TenginekitPoint> points = convertPointFList(landmarks,scaleCoordinate, orientation);
            Rect noseRect = convertRect(noseRect(landmarks),1, orientation);
            Rect foreheadRect = convertRect(foreheadRect(landmarks), 1, orientation);

            data2UI.add(new Pair<>(points, uiFaceRect));

            if (null != faceRectListener) {
                faceRectListener.receiveFaceData(dataFaceRect, data, bitmap, cameraPreviewWidth ,cameraPreviewHeight);
            }


            if (null != physiologyDataListener) {
                physiologyDataListener.update(foreheadRect,noseRect,bitmap, getEyeLandmarks(landmarks), getMouthLandmarks(landmarks));
            }

        }
        checkFaceChanged(faceDetectInfos.size());

        for (IDrawObserver observer:observers) observer.receiveFaceInfo(data2UI);

    }

    /**
     * lastFaceCount starts at -1, so the first processed frame reports a change even with no face.
     * It advances only while a listener is set. Example: 1 face after startup reports (-1, 1), and
     * a repeat of 1 reports nothing.
     */
    private void checkFaceChanged(int faceCount) {
        if (null != faceCountChangedListener) {
            if (lastFaceCount != faceCount) {
                faceCountChangedListener.faceInfoCountChanged(lastFaceCount, faceCount);
                lastFaceCount = faceCount;
            }
        }
    }

    /**
     * Copies 32 consecutive landmarks starting at index 101; getMouthLandmarks does the same from
     * 180. The points stay in the detector's output space and are not converted like the boxes.
     */
    private PointF[] getEyeLandmarks(List<TenginekitPoint> points) {
        PointF[] landmarks = new PointF[32];
        for (int i = 0 ; i< 32 ; i++) {
            TenginekitPoint originPoint = points.get(101 + i);
            landmarks[i] = new PointF(originPoint.X, originPoint.Y);
        }
        return landmarks;
    }

    private PointF[] getMouthLandmarks(List<TenginekitPoint> points) {
        PointF[] landmarks = new PointF[32];
        for (int i = 0 ; i< 32 ; i++) {
            TenginekitPoint originPoint = points.get(180 + i);
            landmarks[i] = new PointF(originPoint.X, originPoint.Y);
        }
        return landmarks;
    }

    /**
     * The strict comparison keeps the first of equal areas, and index 0 is returned if every area
     * is 0. Example: areas 400, 900, 900 pick index 1.
     */
    private Pair<Integer, Rect> findLargestRect(Rect[] rects) {
        int index = 0;
        int maxArea = 0;
        for (int i = 0 ; i< rects.length; i++) {
            int area = rects[i].width()*rects[i].height();
            if (area > maxArea) {
                maxArea = area;
                index = i;
            }
        }
        return new Pair<>(index, rects[index]);
    }


    /*

    76	  眉毛中心
    169   脸中心
    65	  鼻翼左
    21	  左边鼻子
    177   鼻翼右
    48	  右边鼻子
    92	  额头右
    34    左边鼻梁
    172   鼻尖
    2	  右边鼻梁
    179	  鼻尖下
     */
    private Rect noseRect(List<TenginekitPoint> landmarks) {
        // Each target is 0.55 of one landmark plus 0.45 of another, a point 45% of the way toward
        // the second. The box spans the targets' X range and a Y range that also includes
        // landmarks 172 and 179.
        TenginekitPoint noseLeftSide = landmarks.get(65);
        TenginekitPoint noseRightSide = landmarks.get(48);
        TenginekitPoint roundRight = landmarks.get(177);
        TenginekitPoint leftNoseSideBridge = landmarks.get(34);
        TenginekitPoint rightNoseSideBridge = landmarks.get(2);
        TenginekitPoint roundLeft = landmarks.get(172);
        TenginekitPoint roundDown = landmarks.get(179);

        TenginekitPoint target1 = new TenginekitPoint(0.55f * leftNoseSideBridge.X + 0.45f * roundLeft.X, 0.55f * leftNoseSideBridge.Y + 0.45f * roundLeft.Y);
        TenginekitPoint target2 = new TenginekitPoint(0.55f * rightNoseSideBridge.X + 0.45f * roundLeft.X, 0.55f * rightNoseSideBridge.Y + 0.45f * roundLeft.Y);
        TenginekitPoint target3 = new TenginekitPoint(0.55f * noseLeftSide.X + 0.45f * roundRight.X, 0.55f * noseLeftSide.Y + 0.45f * roundRight.Y);
        TenginekitPoint target4 = new TenginekitPoint(0.55f * noseRightSide.X + 0.45f * roundRight.X, 0.55f * noseRightSide.Y + 0.45f * roundRight.Y);

        int left = (int) Math.min(target1.X, target3.X);
        int top = (int) Math.min(target1.Y, Math.min(roundLeft.Y ,target2.Y));
        int right = (int) Math.max(target2.X, target4.X);
        int bottom = (int) Math.max(target4.Y ,Math.max(roundDown.Y, target3.Y));
        return new Rect(left,top,right,bottom);
    }

    /**
     * Example: landmark 76 at (100,200), 92 at (140,200) and 169 at (120,260) give the midpoint
     * (120,200). That midpoint is pushed half the distance away from 169, to (120,170). Reflecting
     * both brow points through it gives (100,140) and (140,140), so the box is (100,140,140,200).
     */
    private Rect foreheadRect(List<TenginekitPoint> landmarks) {
        TenginekitPoint leftEyeBrow = landmarks.get(76);
        TenginekitPoint rightEyeBrow = landmarks.get(92);
        TenginekitPoint browMiddle = new TenginekitPoint(0.5f * leftEyeBrow.X + 0.5f * rightEyeBrow.X, 0.5f * leftEyeBrow.Y + 0.5f * rightEyeBrow.Y);
        TenginekitPoint point = landmarks.get(169);
        TenginekitPoint headPoint = new TenginekitPoint(browMiddle.X + (browMiddle.X - point.X) * 0.5f, browMiddle.Y + (browMiddle.Y - point.Y) * 0.5f);
        TenginekitPoint innerRightInnerEyeBrow = new TenginekitPoint(rightEyeBrow.X, rightEyeBrow.Y);
        TenginekitPoint reverseRightInnerEyeBrow = new TenginekitPoint(2 * headPoint.X - innerRightInnerEyeBrow.X, 2 * headPoint.Y - innerRightInnerEyeBrow.Y);
        TenginekitPoint innerLeftInnerEyeBrow = new TenginekitPoint(leftEyeBrow.X, leftEyeBrow.Y);
        TenginekitPoint reverseLeftInnerEyeBrow = new TenginekitPoint(2 * headPoint.X - innerLeftInnerEyeBrow.X, 2 * headPoint.Y - innerLeftInnerEyeBrow.Y);
        int left = (int) Math.min(reverseRightInnerEyeBrow.X ,innerLeftInnerEyeBrow.X);
        int top = (int) Math.min(reverseRightInnerEyeBrow.Y, reverseLeftInnerEyeBrow.Y);
        int right = (int) Math.max(reverseLeftInnerEyeBrow.X, innerRightInnerEyeBrow.X);
        int bottom = (int) Math.max(innerLeftInnerEyeBrow.Y, innerRightInnerEyeBrow.Y);
        return new Rect(left, top, right, bottom);
    }


    private List<TenginekitPoint> convertPointFList(List<TenginekitPoint> originPoints, float scale, int orientation) {
        List<TenginekitPoint> targetPoints = new ArrayList<>();

        for(TenginekitPoint originPoint : originPoints) {
            targetPoints.add(convertCoordinate(originPoint, scale, orientation));
        }
        return targetPoints;
    }

    /**
     * Only two opposite corners are transformed, and rotation can swap which one is smaller, so
     * min and max rebuild a well-ordered Rect.
     */
    private Rect convertRect(Rect originRect, float scale, int orientation) {
        TenginekitPoint leftTopOrigin = new TenginekitPoint(originRect.left, originRect.top);
        TenginekitPoint rightBottomOrigin = new TenginekitPoint(originRect.right, originRect.bottom);
        TenginekitPoint leftTopTransform = convertCoordinate(leftTopOrigin, scale, orientation);
        TenginekitPoint rightBottomTransform = convertCoordinate(rightBottomOrigin, scale, orientation);

        int left = (int) (Math.min(leftTopTransform.X, rightBottomTransform.X));
        int right = (int) (Math.max(leftTopTransform.X, rightBottomTransform.X));
        int top = (int) (Math.min(leftTopTransform.Y, rightBottomTransform.Y));
        int bottom = (int) (Math.max(leftTopTransform.Y, rightBottomTransform.Y));
        return new Rect(left, top, right, bottom);
    }


    /**
     * 将 底层算法返回的坐标 转换，转换至 UI 层可以正确显示的范围
     * @param point 底层算法返回的坐标
     * @param scale 以视图中心为基准的缩放比例
     * @param orientation 图像旋转角度
     * @return 转换后的坐标
     */
    private TenginekitPoint convertCoordinate(TenginekitPoint point, float scale, int orientation) {
        TenginekitPoint convertPoint = new TenginekitPoint(point.X, point.Y);
        // A separate per-camera adjustment from UiAdapter shifts the angle before the case is
        // chosen.
        orientation += UiAdapter.INSTANCE.coordinateRotationAdapter(configCameraId);
        orientation %= 360;
        // Example with orientation 0 and a view 480 wide: point (30,40) becomes (40,450). Any
        // angle other than 0, 90 or 180, including 270, leaves the point unrotated.
        switch (orientation) {
            case 0:
                convertPoint.X = point.Y;
                convertPoint.Y = mParentViewWidth - point.X;
                break;
            case 90:
                convertPoint.X = mParentViewWidth - point.X;
                convertPoint.Y = mParentViewHeight - point.Y;
                break;
            case 180:
                convertPoint.X = mParentViewHeight - point.Y;
                convertPoint.Y = point.X;
                break;
        }

        if (UiAdapter.INSTANCE.coordinateNeedMirrorForBackCamera(configCameraId)) {
            convertPoint.X = mParentViewWidth - convertPoint.X;
        }

        return scalePoint(convertPoint, scale);
    }

    /**
     * Scales about the view centre and changes the given point in place, then returns it. Scale 1
     * returns the point untouched, and scale 0 or below throws. Example: width 400, x 300 and
     * scale 1.5 give 200+100*1.5 = 350.
     */
    private TenginekitPoint scalePoint(TenginekitPoint point, float scale) {
        if (scale <= 0) throw new RuntimeException("缩放比例只能大于0, 当前缩放比例: " + scale);
        if (scale == 1) return point;
        float centerX = mParentViewWidth/2f;
        float centerY = mParentViewHeight/2f;
        point.X =  centerX + (point.X - centerX)*scale;
        point.Y =  centerY + (point.Y - centerY)*scale;
        return point;
    }

    public void setFaceCountChanged(FaceDetectInfosListener listener) {
        this.faceCountChangedListener = listener;
    }

    public static void setFaceRectListener(FaceRectListener faceRectListener) {
        FaceDetectManager.faceRectListener = faceRectListener;
    }

    public static void setPhysiologyDataListener(PhysiologyDataListener listener) {
        physiologyDataListener = listener;
    }

    public interface PhysiologyDataListener {
        void update(Rect foreheadRect, Rect noseRect, Bitmap bitmap, PointF[] eyeRegion, PointF[] mouthRegion);
    }

    public interface FaceRectListener {
        void receiveFaceData(Rect faceRect, byte[] data, Bitmap bitmap, int cameraPreviewWidth, int cameraPreviewHeight);
    }

    public interface FaceDetectInfosListener {
        void faceInfoCountChanged(int lastCount, int faceCount);
    }

}
