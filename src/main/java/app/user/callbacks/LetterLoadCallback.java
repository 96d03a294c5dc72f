/*
 * Preload listener that hands a finished preload entry back to VideoListDownloader, together with
 * the handler, flag, page, limit and listener captured at creation. mode picks the route: 0 posts
 * a typed result under key "79" through postTypedResult, and any other value posts through
 * postResult.
 */
package app.user.callbacks;

import android.os.Handler;

import java.util.Objects;

import app.homepage.data.DataListener;
import app.preload.PreloadEntry;
import app.preload.PreloadListener;
import com.app.user.VideoListDownloader;

public final class LetterLoadCallback implements PreloadListener {
   public final int mode;
   public final VideoListDownloader presenter;
   public final Handler handler;
   public final boolean flag;
   public final int pageIndex;
   public final int limit;
   public final DataListener option;

   public LetterLoadCallback(VideoListDownloader presenter, Handler handler, boolean flag, int pageIndex, int limit, DataListener option, int mode) {
      this.mode = mode;
      this.presenter = presenter;
      this.handler = handler;
      this.flag = flag;
      this.pageIndex = pageIndex;
      this.limit = limit;
      this.option = option;
   }

   public final void onLoaded(PreloadEntry entry) {
      if(this.mode != 0) {
         VideoListDownloader downloader = this.presenter;
         Handler resultHandler = this.handler;
         boolean resultFlag = this.flag;
         int page = this.pageIndex;
         int pageLimit = this.limit;
         DataListener listener = this.option;
         // requireNonNull throws NullPointerException on a null presenter before the entry is
         // checked.
         Objects.requireNonNull(downloader);
         // A null entry posts nothing on this path; otherwise the entry's result code and data go
         // out with the boolean after the page fixed to true.
         if(entry != null) {
            downloader.postResult(resultHandler, resultFlag, entry.resultCode, entry.data, page, true, pageLimit, listener);
            return;
         }

      } else {
         VideoListDownloader downloader = this.presenter;
         Handler resultHandler = this.handler;
         boolean resultFlag = this.flag;
         int page = this.pageIndex;
         int pageLimit = this.limit;
         DataListener listener = this.option;
         Objects.requireNonNull(downloader);
         if(entry != null) {
            downloader.postTypedResult(resultHandler, "79", resultFlag, entry.resultCode, entry.data, page, true, pageLimit, listener);
         }
      }
   }
}
