/*
 * Receives recorder events for a VideoGenerator run and relays only the outcome. Encoder errors,
 * file errors and file completion are posted to the generator's handler as notifier runnables,
 * which call the GenerateCallback there. The other events do nothing.
 */
package app.shortvideo;

import android.os.Handler;

import com.ralviria.recordlib.service.core.ShortVideoRecorder;

public class GenerateListener implements ShortVideoRecorder.OnVideoListener {
   public final VideoGenerator generator;
   public final VideoGenerator.GenerateCallback callback;

   public GenerateListener(VideoGenerator generator, VideoGenerator.GenerateCallback callback) {
      this.generator = generator;
      this.callback = callback;
   }

   public void onEncoderStarted(int retcode) {
   }

   public void onEncoderSuspended(int retcode) {
   }

   public void onEncoderFinished() {
   }

   public void onFileGenStarted() {
   }

   public void onEncoderError(ShortVideoRecorder.RecorderError error, String info) {
      // The handler is read when the event arrives. When it is null the outcome is dropped and the
      // callback never hears of it.
      Handler handler = this.generator.handler;
      if (handler != null) {
         handler.post(new ErrorNotifier(this));
      }

   }

   public void onFileGenError(ShortVideoRecorder.RecorderError error, String info) {
      Handler handler = this.generator.handler;
      if (handler != null) {
         handler.post(new FileErrorNotifier(this));
      }

   }

   public void onFileGenFinished() {
      System.currentTimeMillis();
      Handler handler = this.generator.handler;
      if (handler != null) {
         handler.post(new SuccessNotifier(this));
      }

   }
}
