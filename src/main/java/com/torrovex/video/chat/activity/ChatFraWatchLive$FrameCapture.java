package com.torrovex.video.chat.activity;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Captures animView one frame per run until 14 bitmaps exist, then tells the capture callback.
 */
public class ChatFraWatchLive$FrameCapture
  implements Runnable
{
  public final ChatFraWatchLive owner;

  public ChatFraWatchLive$FrameCapture(ChatFraWatchLive owner)
  {
    this.owner = owner;
  }
  
  public void run()
  {
    // all 14 frames are captured: the capture callback takes them (as FrameCaptureRunnable does)
    if (this.owner.cachedBitmaps.size() == 14) {
      this.owner.captureCallback.onFramesCaptured();
      return;
    }
    // Measures and lays the view out at its natural size so the drawing cache holds something even
    // when it is not attached.
    this.owner.animView.setDrawingCacheEnabled(true);
    this.owner.animView.measure(View.MeasureSpec.makeMeasureSpec(0, 0), View.MeasureSpec.makeMeasureSpec(0, 0));
    this.owner.animView.layout(0, 0, this.owner.animView.getMeasuredWidth(), this.owner.animView.getMeasuredHeight());
    this.owner.animView.buildDrawingCache(true);
    // The copy is needed because the cache is released once it is disabled on the next line.
    Bitmap bitmap = Bitmap.createBitmap(this.owner.animView.getDrawingCache());
    this.owner.animView.setDrawingCacheEnabled(false);
    this.owner.cachedBitmaps.add(bitmap);
    // Schedules the next run; the size check above ends the loop after 14 frames.
    this.owner.captureNextFrame();
  }
}
