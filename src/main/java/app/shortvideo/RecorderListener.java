/*
 * Relays the recorder's events for a VideoWatermarker run to its WatermarkCallback on the
 * watermarker's handler. Encoder and file-generation errors call onError. File completion passes
 * the edited video info from the short-video client to onResult. Each of these three paths then
 * calls release(). Encoder start, suspend and finish events only log or do nothing.
 */
package app.shortvideo;

import android.os.Handler;

import com.ralviria.recordlib.service.core.ShortVideoRecorder;
import com.ralviria.recordlib.service.util.LogHelper;

public class RecorderListener implements ShortVideoRecorder.OnVideoListener {
   public final VideoWatermarker processor;

   public RecorderListener(VideoWatermarker processor) {
      this.processor = processor;
   }

   public void onEncoderStarted(int retcode) {
   }

   public void onEncoderSuspended(int retcode) {
   }

   public void onEncoderFinished() {
      int state = VideoWatermarker.STATE_IDLE;
      LogHelper.d("j", " onEncoderFinished ");
   }

   public void onFileGenStarted() {
   }

   public void onEncoderError(ShortVideoRecorder.RecorderError error, String info) {
      int state = VideoWatermarker.STATE_IDLE;
      LogHelper.d("j", " onEncoderError error:" + error + "   detail: " + info);
      Handler handler = this.processor.handler;
      // A null handler drops the error and skips release as well.
      if (handler != null) {
         handler.post(new Runnable() {
            public void run() {
               if (processor.listener != null) {
                  processor.listener.onError();
               }

               processor.release();
            }
         });
      }

   }

   public void onFileGenError(ShortVideoRecorder.RecorderError error, String info) {
      int state = VideoWatermarker.STATE_IDLE;
      LogHelper.d("j", " onFileGenError error:" + error);
      Handler handler = this.processor.handler;
      if (handler != null) {
         handler.post(new Runnable() {
            public void run() {
               if (processor.listener != null) {
                  processor.listener.onError();
               }

               processor.release();
            }
         });
      }

   }

   public void onFileGenFinished() {
      Handler handler = this.processor.handler;
      if (handler != null) {
         handler.post(new Runnable() {
            public void run() {
               // Needs the client as well, since the result is read from its media helper. If
               // either is null no result is reported, but release still runs.
               if (processor.listener != null && processor.shortVideoClient != null) {
                  processor.listener.onResult(processor.shortVideoClient.getMediaRecHelper().getEditVideoInfo());
               }

               processor.release();
            }
         });
      }

   }
}
