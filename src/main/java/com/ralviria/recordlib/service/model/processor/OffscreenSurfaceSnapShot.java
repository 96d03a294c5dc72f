/*
 * Captures snapshots of an offscreen surface and also reports failures. On each frame update it
 * asks the delegate whether to capture, makes the window surface current and passes the bitmap to
 * snapShotTaken. When the surface fails, it calls the base failure handling and then the
 * delegate's snapShotFailed.
 */
package com.ralviria.recordlib.service.model.processor;

import android.graphics.Bitmap;

import com.ralviria.recordlib.service.glrecoder.gles.WindowSurface;

public class OffscreenSurfaceSnapShot extends OffscreenSurface {

    public interface SnapshotDelegate {

        boolean shouldTakeSnapshot(long timestamp);

        void snapShotTaken(Bitmap bitmap, long timestamp);

        void snapShotFailed();
    }

    private static final SnapshotDelegate sDefaultDelegate = new SnapshotDelegate() {
        @Override
        public boolean shouldTakeSnapshot(long timestamp) {
            return false;
        }

        @Override
        public void snapShotTaken(Bitmap bitmap, long timestamp) {

        }

        @Override
        public void snapShotFailed() {

        }
    };

    private SnapshotDelegate mDelegate;

    public OffscreenSurfaceSnapShot(GLRenderer renderer, int width, int height,
            SnapshotDelegate listener) {

        super(renderer, width, height);
        if (listener == null) {
            listener = sDefaultDelegate;
        }
        mDelegate = listener;
    }

    @Override
    public void onFrameUpdated(WindowSurface windowSurface, long timestamp) {
        if (windowSurface != null) {
            if (mDelegate.shouldTakeSnapshot(timestamp)) {
                //使用window surface设置opengl上下文
                windowSurface.makeCurrent();
                Bitmap bitmap = windowSurface.getFrameBitmap();
                // The bitmap is passed on even when it is null, so the delegate has to handle
                // null.
                mDelegate.snapShotTaken(bitmap, timestamp);
            }
        }
    }

    @Override
    public void onSurfaceFailed() {
        super.onSurfaceFailed();
        // Runs after the base handling, so the delegate hears of the failure last.
        mDelegate.snapShotFailed();
    }
}
