/*
 * Connects an Android activity to a native engine. The constructor stores the activity, the
 * optional root view and the content size, and publishes itself as the static sInstance; it calls
 * native init only when a root view is given. The static entry points setupGL, setupAccelerometer,
 * toast and closeActivity forward to sInstance and do nothing when it is null. setupGL builds the
 * gesture listener on the UI thread and, in single-GL-context mode, the GL view, and then resumes.
 * After that, pause and resume drive the GL thread, every registered OFAndroidObject and the
 * native side together, and destroy tears all of it down.
 */
package cc.midevia;

import android.app.Activity;
import android.content.Context;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.opengl.GLSurfaceView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.Toast;

import com.galrilia.FrameAnimationManager;
import com.galrilia.particle.ChestParticleManager;
import com.galrilia.particle.LiveParticleManager;

import java.lang.ref.WeakReference;
import java.util.UUID;

public class OFAndroid{

	/**
	 * These are held weakly so this object does not keep the activity or its view tree alive, and
	 * most uses check get() for null.
	 */
	public WeakReference<ViewGroup> mRootView;
	public WeakReference<Activity> mActivity;
	
	public String sPackageName;
	/**
	 * True only when a root view was passed. In that mode the GL view is created here, and resume
	 * waits until it exists.
	 */
	public boolean sRunOnSingleGLContext;
	/**
	 * Generated as a random UUID on first need and passed to native init as the second argument.
	 */
	public String appPrimaryKey;
	public WeakReference<OFGLSurfaceView> mGLView;
	public OFGestureListener mGestureListener;
	public OFAndroidAccelerometer mAccelerometer;

	public boolean mEnabledTouchEvent;
	
	public int mFrameRate = 60;
	public int mContentWidth = 400;
	public int mContentHeight = 800;

	/**
	 * Guards pause and resume so that each runs its steps only once per transition.
	 */
	public boolean mResumed;
	/**
	 * Holds the most recently constructed instance until destroy clears it.
	 */
	public static OFAndroid sInstance;
	
	public OFAndroid(Activity context, String AppPrimaryKey) {
		this(context,null, AppPrimaryKey, 60, 400, 800);
	}
	
	public OFAndroid(Activity context, ViewGroup rootView, String AppPrimaryKey, int width, int height) {
		this(context, rootView, AppPrimaryKey, 60, width, height);
	}

	public OFAndroid(Activity context, ViewGroup rootView, String AppPrimaryKey, int frameRate, int width, int height) {
		// appPrimaryKey is still null at this point, so this always generates a fresh UUID.
		ensureMakeAppPrimaryKey();
		// message is built but not logged
		new StringBuilder("Begin initialize CM 3d Engine : ").append(appPrimaryKey).toString();
		if (context == null) {
			throw new IllegalStateException("Not allow null activity.");
		}
		// While this activity is in front, the volume keys adjust the music stream.
		context.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		mActivity = new WeakReference<Activity>(context);
		sPackageName = context.getPackageName();

		if(rootView != null) {
			mRootView = new WeakReference<ViewGroup>(rootView);
			sRunOnSingleGLContext = true;
		} else {
			sRunOnSingleGLContext = false;
		}
		mFrameRate = frameRate;
		mContentWidth = width;
		mContentHeight = height;
		sInstance = this;
		// The native side learns the mode before init runs. With no root view, this constructor
		// never calls native init.
		setRunOnSingleGLContext(sRunOnSingleGLContext);
		if(sRunOnSingleGLContext) {
			init(AppPrimaryKey);
		}
	}

	public static void closeActivity(){
		if(sInstance != null) {
			sInstance.onCloseActivity();
		}
	}

	private void ensureMakeAppPrimaryKey() {
		if(appPrimaryKey == null) {
			appPrimaryKey = UUID.randomUUID().toString();
		}
	}
	
	/**
	 * Calls native init with the caller's key first and the generated UUID second.
	 */
	private void init(String AppPrimaryKey) {
		ensureMakeAppPrimaryKey();
		init(AppPrimaryKey, appPrimaryKey);
	}
	
	private void onCloseActivity() {
		final Activity act = mActivity != null ? mActivity.get() : null;
		if(act != null) {
			act.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					act.finish();
				}
			});
		}
	}
	
	/**
	 * Creates the GL view, gives its renderer the content width and height, and adds it to the
	 * root view. It does nothing if the activity or the root view has already been collected.
	 */
	private void onInitView() {
		Activity act = mActivity != null ? mActivity.get() : null;
		ViewGroup rootView = mRootView != null ? mRootView.get() : null;
		if(act != null && rootView != null) {
			try {
				mGLView = new WeakReference<OFGLSurfaceView>(new OFGLSurfaceView(mActivity.get()));
				mGLView.get().init(this, mContentWidth, mContentHeight);
				rootView.addView(mGLView.get());
			}catch (Exception e) {
				
			}
		}
	}
	
	private void onSetupAccelerometer() {
		// The accelerometer is created at most once; later calls do nothing while mAccelerometer
		// is set.
		if(mAccelerometer == null && mActivity != null && mActivity.get() != null) {
				mAccelerometer = new OFAndroidAccelerometer(this, (SensorManager) mActivity.get().getSystemService(Context.SENSOR_SERVICE));
		}
	}
	
	/**
	 * Setup OFGLView
	 */
	private void onSetupGL() {
		// All view work runs on the UI thread. resume is called there after the view exists,
		// because in single-context mode resume returns early while mGLView is null.
		final Activity act = mActivity != null ? mActivity.get() : null;
		if (act != null) {
			act.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					if(mActivity != null) {
						mGestureListener = new OFGestureListener(act.getApplicationContext(), OFAndroid.this);
						if(OFAndroid.this.sRunOnSingleGLContext) {
							OFAndroid.this.onInitView();
						}
						resume();
					}
			
				}
			});
		}
	}

	/**
	 * Besides pausing the GL thread, this detaches touch input so a paused view gets no gestures.
	 */
	private void pauseGLThread() {
		OFGLSurfaceView glView = mGLView != null ? mGLView.get() : null;
		if (glView != null) {
			glView.onPause();
			glView.setOnTouchListener(null);
			glView.setClickable(false);
			glView.setFocusable(false);
		}
	}
	
	private void resumeGLThread() {
		OFGLSurfaceView glView = mGLView != null ? mGLView.get() : null;
		if (glView != null) {
			glView.onResume();
			// Touch is reattached only if touch is enabled and the gesture listener exists.
			if(mEnabledTouchEvent && mGestureListener != null) {
				glView.setOnTouchListener(mGestureListener.touchListener);
			}
		}
	}
	
	private native void init(String packageName, String AppPrimaryKey);
	private native void onPause();
	private native void onResume();
	private native void onDestroy();
	private native void setRunOnSingleGLContext(boolean setting);
	
	public static native void setAppDataDir(String absolutePath);
	public native void onSurfaceCreated();
	public native void onSurfaceDestroyed();
	public native boolean onBackPressed();
	public native void onKeyDown(int keycode);
	public native void setup(int w, int h);
	public native void resize(int w, int h);
	public native void render();
	public native void onKeyUp(int keycode);
	
	public native void onTouchDown(int touchID, float x, float y, float pressure, float areaSize,float near, float far);
	public native void onTouchUp(int touchID, float x, float y, float pressure, float areaSize,float near, float far);
	public native void onTouchMoved(int touchID, float x, float y, float pressure, float areaSize,float near, float far);
	public native void onTouchCancelled(int touchID, float x, float y);
	public native void onTouchDoubleTap(int touchID, float x, float y, float pressure);
	
	/**
	 * Null or empty messages are ignored. The toast is posted through runOnUiThread so that
	 * callers on any thread can use it.
	 */
	public static void toast(final String alertMsg) {
		if(sInstance == null || TextUtils.isEmpty(alertMsg)) {
			return;
		}
		final Activity act = sInstance.getCurrActivity();
		if(act != null){
			act.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					Toast.makeText(act, alertMsg, Toast.LENGTH_SHORT).show();
				}
			});
		}
	}
	
	public static void setupGL() {
		if(sInstance != null) {
			sInstance.onSetupGL();
		}
	}
	
	public static void setupAccelerometer() {
		if(sInstance != null) {
			sInstance.onSetupAccelerometer();
		}
	}
	
	/**
	 * Native teardown runs first, then every OFAndroidObject is released and the singleton
	 * managers drop their listeners. Nulling sInstance turns the static entry points into no-ops.
	 */
	public void destroy() {
		onDestroy();
		OFAndroidObject.releaseAll();
		FrameAnimationManager.getInstance().setAnimListener(null);
		LiveParticleManager.getInstance().setParticleLifecycleListener(null);
		ChestParticleManager.getInstance().setChestAnimListener(null);
		
		mGLView = null;
		mGestureListener = null;
		mAccelerometer = null;
		mActivity = null;
		sInstance = null;
	}


	public void resume() {
		synchronized (this) {
			// Returns until onInitView has set mGLView, so in single-context mode a resume before
			// setupGL has no effect.
			if(sRunOnSingleGLContext && mGLView == null) return;
			if(!mResumed) {
				mResumed = true;
				// Steps run in this order: the GL thread, then each OFAndroidObject, then native.
				// pause runs the same steps in reverse.
				resumeGLThread();
				// Iterates the shared list while holding that list's lock.
				synchronized (OFAndroidObject.ofObjects) {
					for (OFAndroidObject item : OFAndroidObject.ofObjects) {
						item.onResume();
					}
				}
				onResume();
			}
		}
	}

	public void pause() {
		synchronized(this) {
			if (mResumed) {
				onPause();
				synchronized (OFAndroidObject.ofObjects) {
					for (OFAndroidObject item : OFAndroidObject.ofObjects) {
						item.onPause();
					}
				}
				pauseGLThread();
				mResumed = false;
			}
		}
	}

	public void disableTouchEvents() {
		mEnabledTouchEvent = false;
		OFGLSurfaceView glView = mGLView != null ? mGLView.get() : null;
		if (glView != null) {
			glView.setOnTouchListener(null);
			glView.setClickable(false);
			glView.setFocusable(false);
		}
	}

	public void enableTouchEvents() {
		mEnabledTouchEvent = true;
		OFGLSurfaceView glView = mGLView != null ? mGLView.get() : null;
		if (glView != null) {
			glView.setOnTouchListener(mGestureListener.touchListener);
		}
	}

	/**
	 * Reads through sInstance rather than this, so it returns the latest instance's activity, or
	 * null after destroy.
	 */
	public Activity getCurrActivity() {
		Activity act = null;
		if(sInstance != null && sInstance.mActivity != null) {
			act = sInstance.mActivity.get();
		}
		return act;
	}

	public int getFrameRate() {
		return mFrameRate;
	}

	/**
	 * Modifier keys are ignored. Otherwise the native side receives the key's Unicode character
	 * rather than its key code, so keys with no character send 0. It always returns false, so the
	 * event is never reported as consumed.
	 */
	public boolean keyDown(int keyCode, KeyEvent event) {

		if (KeyEvent.isModifierKey(keyCode)) {
			return false;
		}
		
		onKeyDown(event.getUnicodeChar());
		return false;
	}

	public GLSurfaceView getGlView() {
		return mGLView != null ? mGLView.get() : null;
	}

	/**
	 * Mirrors keyDown for key release events.
	 */
	public boolean keyUp(int keyCode, KeyEvent event) {

		if (KeyEvent.isModifierKey(keyCode)) {
			return false;
		}

		onKeyUp(event.getUnicodeChar());
		return false;
	}

}
