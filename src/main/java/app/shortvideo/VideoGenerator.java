/*
 * Re-encodes a video into a short clip and holds the handler and cancelled flag that the loader
 * and callback classes read. startGeneration builds an encoder config, creates a
 * ShortVideoGenerateClient and attaches a GenerateListener, which turns recorder events into
 * GenerateCallback calls. release stops that client and the screenshot generator.
 */
package app.shortvideo;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;

import app.common.helper.AppHelper;

import com.ralviria.recordlib.service.core.KsyRecordClientConfig;
import com.ralviria.recordlib.service.core.ShortVideoGenerateClient;
import com.ralviria.recordlib.service.model.processor.GenerateScreenShots;
import com.ralviria.recordlib.service.util.BaseMediaHelper;

public class VideoGenerator {
   public ShortVideoGenerateClient client;
   public Handler handler = null;
   public boolean cancelled = false;
   public GenerateScreenShots screenShots;

   public VideoGenerator(Handler handler) {
      this.handler = handler;
   }

   /**
    * Nulling the client after stopping it makes a later release skip the client.
    */
   public void release() {
      if (client != null) {
         client.stopVideoClient(false);
         client = null;
      }

      if (screenShots != null) {
         screenShots.release();
      }

   }

   public void startGeneration(Context context, Uri videoUri, int width, int height, int rotation, boolean chooseVideo, long start, long end, GenerateCallback callback) {
      // Example: 1280x720 gives a scale of 0.5625 and a height of 405, rounded down to 400, with
      // the width set to 720.
      if (chooseVideo && width > 720) {
         // scale down to 720 wide, rounding the height down to a multiple of 16
         float scale = 720.0F / (float)width;
         height = (int)(scale * (float)height);
         if (height % 16 != 0) {
            height = height / 16 * 16;
         }

         width = 720;
      }

      KsyRecordClientConfig.Builder builder = new KsyRecordClientConfig.Builder();
      builder.setMode(2);
      builder.setVideoProfile(BaseMediaHelper.getQuality(AppHelper.getShortRecLevel()));
      // For a chosen video the config uses the scaled size. Otherwise the size comes from the
      // recording level, while the client below still gets the passed width and height.
      builder.setVideoWidth(chooseVideo ? width : BaseMediaHelper.getVidWidthConfig(AppHelper.getShortRecLevel()));
      builder.setVideoHeigh(chooseVideo ? height : BaseMediaHelper.getVidHeightConfig(AppHelper.getShortRecLevel()));
      builder.setVideoBitRate(AppHelper.getShortRecVbrBitrate());
      builder.setVideoFrameRate(AppHelper.getShortRecVfrRate());
      builder.setVideoKeyframeInterval(AppHelper.getShortRecVkiFlag());
      builder.setAudioBitRate(AppHelper.getShortRecAbrBitrate());
      builder.setMediaCodecEnabled(true);
      builder.setRotateByCodec(false);
      KsyRecordClientConfig mConfig;
      try {
         mConfig = builder.build();
      } catch (Exception e) {
         // A failing build reports onFinished(false) and creates no client.
         callback.onFinished(false);
         e.printStackTrace();
         return;
      }

      if (mConfig == null) {
         callback.onFinished(false);
      } else {
         this.client = new ShortVideoGenerateClient(context, width, height, rotation, 36, 0, 1, this.handler);
         // The listener is set before setUpEncoder, so events from encoding reach the
         // GenerateListener.
         this.client.getShortVideoRecorder().setOnVideoListener(new GenerateListener(this, callback));
         this.client.setConfig(mConfig);
         this.client.setInPath(videoUri, "");
         this.client.setUpEncoder(start, end, null, null);
      }
   }

   /**
    * The type of onSuccess's result depends on the caller: edited video info, a bean or a list.
    * onFinished(false) reports a failure or no data; VideoPageLoader also passes true when rows
    * existed but none were kept.
    */
   public interface GenerateCallback {
      void onSuccess(Object result);

      void onFinished(boolean hasData);
   }
}
