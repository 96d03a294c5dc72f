/*
 * Preload listener that forwards a loaded entry to VideoListDownloader.postTypedResult under the
 * key given at creation, or posts nothing when the entry is null.
 */
package app.user.callbacks;

import android.os.Handler;

import java.util.Objects;

import app.homepage.data.DataListener;
import app.preload.PreloadEntry;
import app.preload.PreloadListener;
import com.app.user.VideoListDownloader;

public final class LetterResultCallback implements PreloadListener {
   public final VideoListDownloader presenter;
   public final Handler handler;
   public final String key;
   public final boolean flag;
   public final int pageIndex;
   public final DataListener option;

   public final void onLoaded(PreloadEntry entry) {
      VideoListDownloader downloader = this.presenter;
      Handler resultHandler = this.handler;
      String resultKey = this.key;
      boolean resultFlag = this.flag;
      int page = this.pageIndex;
      DataListener listener = this.option;
      Objects.requireNonNull(downloader);
      if(entry != null) {
         // The page argument is fixed at 1, the boolean after it is true, and the stored pageIndex
         // goes into the slot that follows. The presenter is null-checked just before and throws
         // if missing.
         downloader.postTypedResult(resultHandler, resultKey, resultFlag, entry.resultCode, entry.data, 1, true, page, listener);
      }

   }

   public LetterResultCallback(VideoListDownloader presenter, Handler handler, String key, boolean flag, int pageIndex, DataListener option) {
      this.presenter = presenter;
      this.handler = handler;
      this.key = key;
      this.flag = flag;
      this.pageIndex = pageIndex;
      this.option = option;
   }
}
