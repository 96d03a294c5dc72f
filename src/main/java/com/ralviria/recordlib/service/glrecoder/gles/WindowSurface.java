/*
 * Wraps an EGL window surface built from either a Surface or a SurfaceTexture. Only the Surface
 * form is kept, so only that form can be recreated on another EglCore or released.
 */
package com.ralviria.recordlib.service.glrecoder.gles;

import android.graphics.SurfaceTexture;
import android.view.Surface;

public class WindowSurface extends EglSurfaceBase {

	public WindowSurface(EglCore core, Surface mInputSurface,
			boolean mReleaseSurface) {
		super(core);
		createWindowSurface(mInputSurface);
		this.mSurface = mInputSurface;
		this.mReleaseSurface = mReleaseSurface;
	}
	
	private Surface mSurface;
	private boolean mReleaseSurface;

	/**
	 * Throws both for instances built from a SurfaceTexture and for instances already released,
	 * because mSurface is null in both cases.
	 */
	public void recreate(EglCore newEglCore) {
		if (mSurface == null) {
			throw new RuntimeException("not yet implemented for SurfaceTexture");
		}
		mEglCore = newEglCore;          // switch to new context
		createWindowSurface(mSurface);  // create new surface
	}
	
	public WindowSurface(EglCore eglCore, SurfaceTexture surfaceTexture) {
		super(eglCore);
		createWindowSurface(surfaceTexture);
	}

	public void release() {
		releaseEglSurface();
		if (mSurface != null) {
			if (mReleaseSurface) {
				mSurface.release();
			}
			// Nulling mSurface makes a second release() skip this block.
			mSurface = null;
		}
	}
}
