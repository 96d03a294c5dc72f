package com.app.show.pages.photo.camera.face;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import app.context.AppState;

/**
 * Tracks how the device is turned, from the accelerometer, as a clockwise quarter turn in d:
 * Deg0 upright, Deg90, Deg180 upside down, Deg270. The face and beauty effects read d to rotate
 * their detection. start() registers the sensor listener; the record clients unregister it
 * themselves (isListening, sensorManager, sensorListener).
 */
public class Accelerometer {

    public enum ClockwiseAngle {
        Deg0(0), Deg90(1), Deg180(2), Deg270(3);

        private final int value;

        ClockwiseAngle(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * The latest direction; shared, since one device has one orientation.
     */
    public static volatile ClockwiseAngle d = ClockwiseAngle.Deg0;

    public SensorManager sensorManager;
    public boolean isListening;

    public final SensorEventListener sensorListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            if (event.sensor.getType() != Sensor.TYPE_ACCELEROMETER) {
                return;
            }
            float x = event.values[0];
            float y = event.values[1];
            // The axis with the larger pull of gravity (above 3 m/s2) decides: the x axis gives Deg0
            // or Deg180, the y axis Deg90 or Deg270, by its sign. Weaker readings (device lying
            // flat) keep the last direction.
            if (Math.abs(x) > 3 || Math.abs(y) > 3) {
                if (Math.abs(x) > Math.abs(y)) {
                    d = x > 0 ? ClockwiseAngle.Deg0 : ClockwiseAngle.Deg180;
                } else {
                    d = y > 0 ? ClockwiseAngle.Deg90 : ClockwiseAngle.Deg270;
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
    }

    /**
     * Registers the listener once; a second start while listening does nothing.
     */
    public void start() {
        if (isListening || sensorManager == null) {
            return;
        }
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor != null) {
            isListening = sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    public void stop() {
        if (isListening) {
            isListening = false;
            sensorManager.unregisterListener(sensorListener);
        }
    }
}
