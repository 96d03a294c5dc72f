/*
 * Variant of OffscreenSnapShotter for play mode that takes a snapshot at most once per 120 ms
 * step. A frame is captured only when the delegate agrees and its timestamp has passed the next
 * cut point, which then moves forward. Its delegate has the OffscreenSnapShotter.SnapshotDelegate
 * type, so the same delegates work with both classes.
 */
package com.ralviria.recordlib.service.model.processor;

import android.graphics.Bitmap;

import com.ralviria.recordlib.service.glrecoder.gles.WindowSurface;

public class OffscreenSnapShotterPlayMode extends OffscreenSurface {

    public interface SnapshotDelegate {

        boolean shouldTakeSnapshot(long timestamp);

        void snapShotTaken(Bitmap bitmap, long timestamp);
    }

    private static final OffscreenSnapShotter.SnapshotDelegate sDefaultDelegate = new OffscreenSnapShotter.SnapshotDelegate() {
        @Override
        public boolean shouldTakeSnapshot(long timestamp) {
            return false;
        }

        @Override
        public void snapShotTaken(Bitmap bitmap, long timestamp) {

        }
    };

    private long mCutTime;//下一个截屏点（纳秒）
    private OffscreenSnapShotter.SnapshotDelegate mDelegate;

    public OffscreenSnapShotterPlayMode(GLRenderer renderer, int width, int height, long cutTime, OffscreenSnapShotter.SnapshotDelegate listener) {
        super(renderer, width, height);
        if (listener == null) {
            listener = sDefaultDelegate;
        }
        mDelegate = listener;
        // cutTime arrives in milliseconds and is stored in nanoseconds: 500 becomes 500,000,000.
        mCutTime = cutTime*1000*1000;
    }

    @Override
    public void onFrameUpdated(WindowSurface windowSurface, long timestamp) {
        String.format("onFrameUpdated: timeStamp %d", timestamp);
        if (windowSurface != null) {
            if (mDelegate.shouldTakeSnapshot(timestamp) && timestamp > mCutTime) {//一次截屏有可能很多次到达这里。所以用mCutTime来控制
                String.format("onFrameUpdated:cutTime %d timeStamp %d",mCutTime,timestamp);
                // The threshold moves from its previous value, not from the frame time. Example:
                // cut point 500 ms and a frame at 510 ms gives one shot and a new cut point of 620
                // ms; after a gap, each frame passes until the cut point catches up.
                mCutTime +=120*1000*1000;
                windowSurface.makeCurrent();
                Bitmap bitmap = windowSurface.getFrameBitmap();
                if (bitmap != null) {
                    mDelegate.snapShotTaken(bitmap, timestamp);
                }
            }
        }
    }
}
