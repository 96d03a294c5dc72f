package com.app.show.pages.photo.camera.face;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import app.context.AppState;

/**
 * Follows how the device is turned, from the accelerometer, for face detection on the camera
 * frames: {@link #d} is the current clockwise turn. Only one listening registration is made
 * while started.
 */
public class Accelerometer {

    /** Clockwise turn of the device, by quarter turns. */
    public enum CLOCKWISE_ANGLE {
        Deg0(0), Deg90(1), Deg180(2), Deg270(3);

        private final int value;

        CLOCKWISE_ANGLE(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /** The device's current turn; upright (90) until the sensor reports. */
    public static CLOCKWISE_ANGLE d = CLOCKWISE_ANGLE.Deg90;

    public SensorManager sensorManager;
    public boolean isListening;

    public final SensorEventListener sensorListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            if (event.sensor == null || event.sensor.getType() != Sensor.TYPE_ACCELEROMETER) {
                return;
            }
            float x = event.values[0];
            float y = event.values[1];
            // A device lying nearly flat (little gravity along x and y) keeps the last turn.
            if (Math.abs(x) > 3 || Math.abs(y) > 3) {
                if (Math.abs(x) > Math.abs(y)) {
                    d = x > 0 ? CLOCKWISE_ANGLE.Deg0 : CLOCKWISE_ANGLE.Deg180;
                } else {
                    d = y > 0 ? CLOCKWISE_ANGLE.Deg90 : CLOCKWISE_ANGLE.Deg270;
                }
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    public Accelerometer() {
        Context context = AppState.getContext();
        if (context != null) {
            sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        }
        d = CLOCKWISE_ANGLE.Deg90;
    }

    /** Starts listening to the accelerometer, once. */
    public void start() {
        if (isListening || sensorManager == null) {
            return;
        }
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor == null) {
            return;
        }
        isListening = true;
        sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
    }
}
