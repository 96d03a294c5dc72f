/*
 * A GLSurfaceView that connects an OFAndroidWindow renderer to the engine. It skips surface
 * callbacks once the weakly held OFAndroid has been collected. init must run before the surface
 * exists, because the callbacks read refApp.
 */
package cc.midevia;

import android.content.Context;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.SurfaceHolder;

import java.lang.ref.WeakReference;

public class OFGLSurfaceView extends GLSurfaceView {

	
	public OFAndroidWindow mRenderer;
	public WeakReference<OFAndroid> refApp;
	
	public OFGLSurfaceView(Context context) {
		super(context);
	}
	
	public OFGLSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * The client version and config chooser are set before setRenderer, as GLSurfaceView requires.
	 * The surface is translucent RGBA 8888 with 16-bit depth and no stencil, and it is ordered
	 * above the window.
	 */
	public void init(OFAndroid refApp, int width, int height) {
		this.refApp = new WeakReference<OFAndroid>(refApp);
		mRenderer = new OFAndroidWindow(refApp, width, height);
		setEGLContextClientVersion(2);
		getHolder().setFormat(PixelFormat.TRANSLUCENT);
		setZOrderOnTop(true);
		setEGLConfigChooser(new OFEGLConfigChooser(8, 8, 8, 8, 16, 0));
		setRenderer(mRenderer);
		
	}
	
	public boolean isSetup() {
		return mRenderer.isSetup();
	}
	
	
		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
			if(refApp.get() == null) {
				return;
			}
			super.surfaceChanged(holder, format, w, h);
		}
		
		@Override
		public void surfaceCreated(SurfaceHolder holder) {
			if(refApp.get() == null) {
				return;
			}
			super.surfaceCreated(holder);
		}
		
		@Override
		public void surfaceDestroyed(SurfaceHolder holder) {
			if(refApp.get() == null) {
				return;
			}
			// Native surface teardown is queued on the GL thread before the superclass handles the
			// surface loss.
			queueEvent(new Runnable() {
				
				@Override
				public void run() {
					if(refApp != null && refApp.get() != null) {
					refApp.get().onSurfaceDestroyed();
					}
				}
			});
			super.surfaceDestroyed(holder);
		}
}
