/*
 * Turns accelerometer readings into a coarse orientation code from 0 to 3, kept in the public
 * orientation field for other code to poll. Constructing an instance registers it with the system
 * sensor service at normal delay, and release() unregisters it. Each event of orientation-sensor
 * type is only logged; every other event goes to accelerometer(), which overwrites the field.
 */
package com.lanrivo.lionel.facedetect;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.Log;

public class SensorEventUtil implements SensorEventListener {

    /**
     * Last computed code, 0 to 3; stays 0 until the first accelerometer event arrives.
     */
    public int orientation = 0;

    private final SensorManager sensorManager;

    public SensorEventUtil(Context context) {
        // The listener stays registered from here until release() is called, so each instance
        // needs a matching release().
        sensorManager = (SensorManager) context.getApplicationContext()
                .getSystemService(Context.SENSOR_SERVICE);
        Sensor orientationSensor = sensorManager
                .getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        sensorManager.registerListener(this, orientationSensor,
                SensorManager.SENSOR_DELAY_NORMAL);
    }

    public void release() {
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if(null == event.sensor) return;
        // This branch never changes orientation; accelerometer() rechecks the type before reading
        // values.
        if (event.sensor.getType() == Sensor.TYPE_ORIENTATION) {
            float x = event.values[0];
            float y = event.values[1];
            float z = event.values[2];
            Log.i("zc", "onSensorChanged: "
                    + "orientation: " + orientation
                    + " x/y/z: " + x
                    + "/" + y + "/" + z);
        }

        else {
            accelerometer(event);
        }

    }

    private void accelerometer(SensorEvent event) {
        if(null == event.sensor) return;
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            float x = event.values[0];
            float y = event.values[1];
            float z = event.values[2];

            // Thresholds are g / sqrt(2) and g / 2 with g = 9.81
            if (z >= 6.93672028188116) {
                // Near-flat branch uses the looser g/2 limit and tests x before y, so x=5, y=-6,
                // z=8 yields 1, not 3; a positive y never selects a non-zero code.
                if (x >= 4.905) {
                    orientation = 1;
                } else if (x <= -4.905) {
                    orientation = 2;
                } else if (y <= -4.905) {
                    orientation = 3;
                } else {
                    orientation = 0;
                }
            } else {
                // Tilted branch needs the stronger g/sqrt(2) on x or y: x=-7, y=0, z=2 gives 2,
                // while x=5 with z=2 gives 0.
                if (x >= 6.93672028188116) {
                    orientation = 1;
                } else if (x <= -6.93672028188116) {
                    orientation = 2;
                } else if (y <= -6.93672028188116) {
                    orientation = 3;
                } else {
                    orientation = 0;
                }
            }
        }
    }

}
