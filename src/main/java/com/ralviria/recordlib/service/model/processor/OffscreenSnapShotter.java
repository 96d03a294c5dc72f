/*
 * Takes snapshots of an offscreen surface. On each frame update it asks the delegate whether to
 * capture, and if so it makes the window surface current, reads its pixels into a Bitmap and
 * passes any non-null bitmap to the delegate with the frame timestamp.
 */
package com.ralviria.recordlib.service.model.processor;

import android.graphics.Bitmap;

import com.ralviria.recordlib.service.glrecoder.gles.WindowSurface;

public class OffscreenSnapShotter extends OffscreenSurface {

    public interface SnapshotDelegate {

        boolean shouldTakeSnapshot(long timestamp);

        void snapShotTaken(Bitmap bitmap, long timestamp);
    }

    /**
     * Stands in for a null listener and never asks for a snapshot, so the surface just runs
     * without capturing.
     */
    private static final SnapshotDelegate sDefaultDelegate = new SnapshotDelegate() {
        @Override
        public boolean shouldTakeSnapshot(long timestamp) {
            return false;
        }

        @Override
        public void snapShotTaken(Bitmap bitmap, long timestamp) {

        }
    };

    private SnapshotDelegate mDelegate;

    public OffscreenSnapShotter(GLRenderer renderer, int width, int height,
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
                // getFrameBitmap reads from whichever context is current, so the window surface is
                // made current first.
                windowSurface.makeCurrent();
                Bitmap bitmap = windowSurface.getFrameBitmap();
                if (bitmap != null) {
                    mDelegate.snapShotTaken(bitmap, timestamp);
                }
            }
        }
    }
}
