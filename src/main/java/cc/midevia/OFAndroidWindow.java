/*
 * Renders each frame of the OFAndroid engine on the GL thread. The first draw or surface change
 * runs a one-time setup, and each new surface clears that flag so setup runs again.
 * onSurfaceCreated derives the frame interval from the app's frame rate, and onDrawFrame either
 * renders at once or sleeps first to hold that rate. The surface size also sets the gesture swipe
 * thresholds.
 */
package cc.midevia;

import android.opengl.GLSurfaceView;
import android.os.Process;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class OFAndroidWindow implements GLSurfaceView.Renderer {

	
	
	public boolean setup;
	public int width, height;
	public OFAndroid refApp;
        public static final long NANOSECONDSPERSECOND = 1000000000L;
        public static final long NANOSECONDSPERMICROSECOND = 1000000;
        /**
         * Roughly one frame at 60 fps, in nanoseconds. Any interval at or below this value renders
         * without pacing.
         */
        public static final long MIN_INTERVAL = 16666668L;
        public long sAnimationInterval = MIN_INTERVAL;
        public long mLastTickInNanoSeconds;
	
	public OFAndroidWindow(OFAndroid app, int width, int height) {
		refApp = app;
		this.width = width;
		this.height = height;
	}
	
	 private void setup() {
		 refApp.setup(width, height);
		 setup = true;
	     // Lowers the GL thread's priority, since positive values rank below the default of 0.
	     Process.setThreadPriority(8);
	     // Swipe thresholds are 4% and 60% of the longer side; for example, 1920x1080 gives 76 and
	     // 1152.
	     OFGestureListener.swipe_Min_Distance = (int) (Math.max(width, height) * 0.04d);
	     OFGestureListener.swipe_Max_Distance = (int) (Math.max(width, height) * 0.6d);
	     	
	 }
	  
	public boolean isSetup() {
		return setup;
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		if (setup) {
			if (sAnimationInterval <= MIN_INTERVAL) {
				refApp.render();
            } else {
                // For example, at 30 fps the interval is about 33,333,333 ns. If 10 ms have passed
                // since the last tick, this sleeps about 23 ms, because dividing by 1,000,000
                // turns nanoseconds into milliseconds.
                long interval = System.nanoTime() - mLastTickInNanoSeconds;
                if (interval < sAnimationInterval) {
                    try {
                        Thread.sleep((sAnimationInterval - interval) / NANOSECONDSPERMICROSECOND);
                    } catch (Exception e) {
                    }
                }

                mLastTickInNanoSeconds = System.nanoTime();

                refApp.render();
            }
		} else if (!setup) {
			setup();
		} else {
			gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
			gl.glClearColor(0.5f, 0.5f, 0.5f, 1);
		}
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		// The size is stored before setup so that setup uses the real surface size.
		this.width = width;
		this.height = height;
		if (!setup) {
			setup();
		}
		OFGestureListener.swipe_Min_Distance = (int) (Math.max(width, height) * 0.04d);
        OFGestureListener.swipe_Max_Distance = (int) (Math.max(width, height) * 0.6d);
		refApp.resize(width, height);
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		// A new surface comes with a new GL context, so setup must run again on the next draw or
		// size change.
		setup = false;
		refApp.resize(width, height);
		refApp.onSurfaceCreated();
		
		 // At 60 fps this gives about 16,666,668 ns, which is not above MIN_INTERVAL, so rendering
		 // is unpaced.
		 sAnimationInterval = (long)(1.0f / refApp.getFrameRate() * NANOSECONDSPERSECOND);
         mLastTickInNanoSeconds = System.nanoTime();
	}

	
	
}
