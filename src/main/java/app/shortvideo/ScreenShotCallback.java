/*
 * Waits for screenshot generation to end and reports the outcome on the generator's handler.
 * Success delivers the item list given at construction to onSuccess; failure calls
 * onFinished(false). Progress and per-shot events are ignored.
 */
package app.shortvideo;

import android.os.Handler;

import com.ralviria.recordlib.service.model.processor.GenerateScreenShots;

import java.util.ArrayList;

public class ScreenShotCallback implements GenerateScreenShots.GenerateScreenShotsProgressCallback {
   public final VideoGenerator generator;
   public final VideoGenerator.GenerateCallback callback;
   public final ArrayList items;

   public ScreenShotCallback(VideoGenerator generator, VideoGenerator.GenerateCallback callback, ArrayList items) {
      this.generator = generator;
      this.callback = callback;
      this.items = items;
   }

   public void onProgress(long curUs, long totalUs) {
   }

   public void generateShortCutOver(final boolean success) {
      Handler handler = generator.handler;
      if (handler != null) {
         handler.post(new Runnable() {
            public void run() {
               if (success) {
                  // The list is passed on as it is; this class never adds to it.
                  callback.onSuccess(items);
               } else {
                  callback.onFinished(false);
               }

            }
         });
      }
   }

   public void onOneShortCutGen(String path) {
   }
}
