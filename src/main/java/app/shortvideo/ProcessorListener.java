/*
 * Relays watermark processor errors and progress to the VideoWatermarker's callback on its
 * handler. An error calls onError and then releases the processor. Progress is turned into a
 * percentage, scaled by the watermarker's alpha share. Ready, destroyed and stats events are
 * ignored.
 */
package app.shortvideo;

import android.os.Handler;

import androidx.browser.trusted.e_2;

import com.ralviria.recordlib.service.model.base.Processor;

public class ProcessorListener implements Processor.InfoListener {
   public final VideoWatermarker processor;

   public ProcessorListener(VideoWatermarker processor) {
      this.processor = processor;
   }

   public void onProcessorQosStats(Processor.QosStats stats) {
   }

   public void onProcessorDestroyed() {
   }

   public void onProcessorReady() {
   }

   public void onProcessorError(int error, String info) {
      int state = VideoWatermarker.STATE_IDLE;
      e_2.b(" onProcessorError error:", info, "j");
      Handler handler = processor.handler;
      if (handler != null) {
         handler.post(new Runnable() {
            public void run() {
               VideoWatermarker.WatermarkCallback cb = processor.listener;
               if (cb != null) {
                  cb.onError();
               }

               // release runs even when no callback is set.
               processor.release();
            }
         });
      }

   }

   public void onProgress(final long progress, final long duration) {
      Handler handler = processor.handler;
      if (handler != null) {
         handler.post(new Runnable() {
            public void run() {
               VideoWatermarker.WatermarkCallback cb = processor.listener;
               if (cb != null) {
                  // alpha is read when the posted runnable runs, not when the event arrives.
                  float alpha = processor.alpha;
                  // Example: with alpha 0.5 and progress 30 of 60, the result is 30*100*0.5/60 +
                  // 50 = 75. With alpha 1 it is plain 30*100/60 = 50.
                  if (alpha != 1.0F) {
                     // the processing stage covers only the last "alpha" share of the progress bar
                     cb.onProgress((int)(progress * 100L * alpha / duration + (1.0F - alpha) * 100.0F));
                  } else {
                     // This is long division, so duration must be nonzero here.
                     cb.onProgress((int)(progress * 100L / duration));
                  }
               }

            }
         });
      }

   }
}
