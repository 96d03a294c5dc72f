package cc.midevia;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Passes accelerometer readings to the native engine while the app is resumed. It listens from
 * creation (the engine asks for it through OFAndroid.setupAccelerometer) and stops on pause and
 * release.
 */
public class OFAndroidAccelerometer extends OFAndroidObject {

	public final OFAndroid ofAndroid;
	public final SensorManager sensorManager;
	public final Sensor accelerometer;

	public final SensorEventListener sensorListener = new SensorEventListener() {

		@Override
		public void onSensorChanged(SensorEvent event) {
			updateAccelerometer(event.values[0], event.values[1], event.values[2]);
		}

		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {
		}
	};

	public OFAndroidAccelerometer(OFAndroid ofAndroid, SensorManager sensorManager) {
		this.ofAndroid = ofAndroid;
		this.sensorManager = sensorManager;
		this.accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		start();
	}

	public void start() {
		if (accelerometer != null) {
			sensorManager.registerListener(sensorListener, accelerometer, SensorManager.SENSOR_DELAY_GAME);
		}
	}

	public void stop() {
		sensorManager.unregisterListener(sensorListener);
	}

	@Override
	public void onPause() {
		stop();
	}

	@Override
	public void onResume() {
		start();
	}

	@Override
	public void release() {
		stop();
	}

	public static native void updateAccelerometer(float x, float y, float z);
}
