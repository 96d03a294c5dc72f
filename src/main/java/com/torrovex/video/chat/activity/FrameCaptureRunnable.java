/*
 * Records a short sequence of snapshots of ChatFraWatchLive's captureView into frameBitmaps. Each
 * run grabs one frame and schedules a fresh copy of itself 66 ms later. Once the list holds 14
 * frames it calls captureCallback.onFramesCaptured instead of capturing again.
 */
package com.torrovex.video.chat.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.app.common.resource.LMBitmapHelper;

public class FrameCaptureRunnable implements Runnable {

    public final ChatFraWatchLive live;

    public FrameCaptureRunnable(ChatFraWatchLive live) {
        this.live = live;
    }

    public void run() {
        // The stop test checks for exactly 14, so the list must be empty or below 14 when the
        // first run starts.
        if (this.live.frameBitmaps.size() == 14) {
            this.live.captureCallback.onFramesCaptured();
        } else {
            this.live.captureView.setDrawingCacheEnabled(true);
            // makeMeasureSpec(0, 0) gives an UNSPECIFIED spec, so the view measures to its own
            // preferred size and is then laid out at the origin with that size.
            int pos = View.MeasureSpec.makeMeasureSpec(0, 0);
            live.captureView.measure(pos, pos);
            live.captureView.layout(0, 0,
                    live.captureView.getMeasuredWidth(),
                    live.captureView.getMeasuredHeight());
            live.captureView.buildDrawingCache(true);
            Bitmap bitmap =
                    LMBitmapHelper.copyBitmap(live.captureView.getDrawingCache());
            live.captureView.setDrawingCacheEnabled(false);

            live.frameBitmaps.add(bitmap);
            // A 66 ms gap is about 15 frames a second, so 14 frames take roughly 0.9 s.
            this.live.captureView.postDelayed(new FrameCaptureRunnable(this.live), 66L);
        }
    }
}
