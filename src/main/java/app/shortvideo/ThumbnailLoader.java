/*
 * Finds a recent video to show as a thumbnail and posts it to the generation callback. It queries
 * the three newest videos and copies the first one whose duration is in range into a
 * ViewNewSelectBean. It then posts the bean on the generator's handler, unless the generator has
 * been cancelled by then.
 */
package app.shortvideo;

import android.os.Handler;

import app.callback.MediaQueryResult;
import app.callback.MediaUtils;

import com.app.live.activity.fragment.ViewNewSelectBean;

import java.util.ArrayList;

public class ThumbnailLoader implements Runnable {
   public final VideoGenerator generator;
   public final VideoGenerator.GenerateCallback callback;

   public ThumbnailLoader(VideoGenerator generator, VideoGenerator.GenerateCallback callback) {
      this.generator = generator;
      this.callback = callback;
   }

   public void run() {
      final ViewNewSelectBean bean = new ViewNewSelectBean();
      ArrayList list = MediaUtils.queryVideoList("date_added DESC ", 0, 3);
      // With no match the bean is still posted, with none of its fields set.
      if (!list.isEmpty()) {
         for(int i = 0; i < list.size(); ++i) {
            MediaQueryResult mediaInfo = (MediaQueryResult)list.get(i);
            // first recent clip between 6 s and 10 min
            if (mediaInfo.duration >= 6000L && mediaInfo.duration <= 600000L) {
               bean.setUri(mediaInfo.uri);
               bean.setThumbPath(mediaInfo.thumbPath);
               bean.setThumbUri(mediaInfo.thumbUri);
               bean.setBitmap(mediaInfo.bitmap);
               break;
            }
         }
      }

      Handler handler = generator.handler;
      if (handler != null) {
         handler.post(new Runnable() {
            public void run() {
               // cancelled is checked on the handler side, so a cancel made before the posted
               // runnable runs suppresses the result.
               if (!generator.cancelled) {
                  callback.onSuccess(bean);
               }

            }
         });
      }
   }
}
