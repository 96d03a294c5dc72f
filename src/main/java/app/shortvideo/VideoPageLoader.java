/*
 * Loads one page of the newest gallery videos for a picker and posts it to the generation
 * callback. Each page queries 18 rows and keeps, as ViewNewSelectBean entries, those with a
 * suitable duration and a URI. On the generator's handler, unless cancelled, it sends the kept
 * list to onSuccess, or otherwise calls onFinished with a flag telling whether the query returned
 * rows.
 */
package app.shortvideo;

import android.os.Handler;

import app.callback.MediaQueryResult;
import app.callback.MediaUtils;

import com.app.live.activity.fragment.ViewNewSelectBean;

import java.util.ArrayList;

public class VideoPageLoader implements Runnable {
   public final int page;
   public final VideoGenerator generator;
   public final VideoGenerator.GenerateCallback callback;

   public VideoPageLoader(VideoGenerator generator, int page, VideoGenerator.GenerateCallback callback) {
      this.generator = generator;
      this.page = page;
      this.callback = callback;
   }

   public void run() {
      final ArrayList results = new ArrayList();
      // Pages start at 1: page 3 asks for 18 rows from offset 36.
      ArrayList list = MediaUtils.queryVideoList("date_added DESC", (this.page - 1) * 18, 18);
      boolean hasData = true;
      if (list.isEmpty()) {
         hasData = false;
      } else {
         for(int i = 0; i < list.size(); ++i) {
            MediaQueryResult mediaInfo = (MediaQueryResult)list.get(i);
            ViewNewSelectBean bean = new ViewNewSelectBean();
            bean.setUri(mediaInfo.uri);
            bean.setDuration(mediaInfo.duration);
            bean.setWidth(mediaInfo.width);
            bean.setHeight(mediaInfo.height);
            bean.setThumbUri(mediaInfo.thumbUri);
            bean.setThumbPath(mediaInfo.thumbPath);
            bean.setBitmap(mediaInfo.bitmap);
            // only clips between 6 s and 10 min with a valid uri
            if (bean.getDuration() >= 6000L && bean.getDuration() <= 600000L && bean.getUri() != null) {
               results.add(bean);
            }
         }
      }

      Handler handler = generator.handler;
      if (handler != null) {
         final boolean finalHasData = hasData;
         handler.post(new Runnable() {
            public void run() {
               if (!generator.cancelled) {
                  if (results != null && results.size() > 0) {
                     callback.onSuccess(results);
                  } else {
                     // true here means rows existed but none passed the filter, so a later page
                     // may still have clips. false means the query returned nothing.
                     callback.onFinished(finalHasData);
                  }
               }

            }
         });
      }
   }
}
