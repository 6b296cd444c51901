/*
 * Combines the sensor-reported device orientation with the camera's facing and mounting angle into
 * a rotation in degrees for face detection. A lazily created shared instance holds both values.
 * init must run before getCameraOrientation, which reads them without checks.
 */
package com.lanrivo.lionel.facedetect;

import android.hardware.Camera;
import android.util.Log;

public class CameraEngine {
    private static CameraEngine instance;
    private Camera.CameraInfo info;

    protected SensorEventUtil sensorEventUtil;

    public static CameraEngine getInstance(){
      if (null == instance) {
          instance = new CameraEngine();
      }
      return instance;
    }

    public void init(Camera.CameraInfo info, SensorEventUtil sensorEventUtil) {
        Log.i("zc", "getCameraOrientation: 0000:  " + info.facing);
        this.info = info;
        this.sensorEventUtil = sensorEventUtil;
    }

    /**
     * Example: a front camera mounted at 270 with sensor orientation 1 gives (270+90)%360=0,
     * mirrored to 0, plus 270 gives 270. A back camera at 90 with sensor 0 gives (90+180)%360=270,
     * plus 270 gives 180. Sensor values outside 0-3 count as 0.
     */
    public int getCameraOrientation() {
        int degrees = 0;
        switch (sensorEventUtil.orientation) {
            case 0:
                degrees = 0;
                break;
            case 1:
                degrees = 90;
                break;
            case 2:
                degrees = 270;
                break;
            case 3:
                degrees = 180;
                break;
        }
        int result;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            result = (info.orientation + degrees) % 360;
            //  compensate the mirror
            result = (360 - result) % 360;
            result += 270;
            result %= 360;
        } else {
            result = (info.orientation + degrees + 180) % 360;
            result += 270;
            result %= 360;
        }
        return result;
    }

}
