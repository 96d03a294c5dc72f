/*
 * Backs a Surface with a GL texture so a renderer can draw into it offscreen. Creation, per-frame
 * updates and release all run synchronously on the renderer's GL thread through glRunSync. When
 * onSurfaceUpdated is called, the update step asks the renderer for the WindowSurface tied to this
 * object and passes it with the stored timestamp to onFrameUpdated, which subclasses override. The
 * renderer is held only weakly, and while it is gone none of these steps run.
 */
package com.ralviria.recordlib.service.model.processor;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import com.ralviria.recordlib.service.glrecoder.gles.GlUtil;
import com.ralviria.recordlib.service.glrecoder.gles.WindowSurface;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicLong;

public class OffscreenSurface extends SurfaceWrapper {

    /**
     * A weak reference, so this surface does not keep the renderer alive.
     */
    private WeakReference<GLRenderer> mWeakRenderer;
    private int mTexture;
    private SurfaceTexture mSurfaceTexture;
    /**
     * -1 means no update has been seen yet. The value is set on the caller's thread and read on
     * the GL thread.
     */
    private AtomicLong mUpdatedTimestamp;

    public OffscreenSurface(GLRenderer renderer, int width, int height) {
        mUpdatedTimestamp = new AtomicLong(-1);
        mWeakRenderer = new WeakReference<GLRenderer>(renderer);
        // Width and height are set before mCreatorRunnable runs, because it sizes the texture and
        // buffer from them.
        mWidth = width;
        mHeight = height;
        glRunSync(mCreatorRunnable);
    }

    /**
     * Does nothing once the renderer has been collected, so creation, update and release are all
     * skipped then.
     */
    private void glRunSync(Runnable runnable) {
        GLRenderer renderer = mWeakRenderer.get();
        if (renderer != null) {
            renderer.glExecuteSync(runnable);
        }
    }

    @Override
    public void onSurfaceUpdated(long timestamp) {
        mUpdatedTimestamp.set(timestamp);
        glRunSync(mUpdateRunnable);
    }

    @Override
    public void stop() {
        glRunSync(mReleaseRunnable);
        // Clears the fields after the GL thread releases them, so they are cleared even when the
        // renderer is gone and release did not run.
        mSurface = null;
        mSurfaceTexture = null;
        mTexture = 0;
        mWidth = 0;
        mHeight = 0;
        super.stop();
    }

    public void onFrameUpdated(WindowSurface windowSurface, long timestamp) {

    }

    @Override
    public void surfaceDestroyed(Surface surface) {
    }

    @Override
    public void surfaceReady(Surface surface, int width, int height) {
    }

    private Runnable mCreatorRunnable = new Runnable() {
        @Override
        public void run() {
            mTexture = GlUtil.createTexture(true, mWidth, mHeight);
            mSurfaceTexture = new SurfaceTexture(mTexture);
            mSurfaceTexture.setDefaultBufferSize(mWidth, mHeight);
            mSurface = new Surface(mSurfaceTexture);
            mUpdatedTimestamp.set(-1);
        }
    };

    private Runnable mReleaseRunnable = new Runnable() {
        @Override
        public void run() {
            if (mSurface != null) {
                mSurface.release();
                mSurface = null;
            }

            if (mSurfaceTexture != null) {
                mSurfaceTexture.release();
                mSurfaceTexture = null;
            }

            // Texture names are positive, so 0 marks that no texture is held.
            if (mTexture > 0) {
                GlUtil.deleteTexture(mTexture);
                mTexture = 0;
            }
        }
    };

    private Runnable mUpdateRunnable = new Runnable() {
        @Override
        public void run() {
            WindowSurface windowSurface = null;
            GLRenderer renderer = mWeakRenderer.get();
            if (renderer != null) {
                windowSurface = renderer.getDisplayWindowSurface(OffscreenSurface.this);
            } else {
                // With no renderer there can be no window surface, so the failure path below also
                // runs.
                onSurfaceFailed();
            }
            if (windowSurface != null) {
                onFrameUpdated(windowSurface, mUpdatedTimestamp.get());
            } else {
                onSurfaceFailed();
            }
        }
    };
}
