/*
 * Maps state changes of a share download onto the ShareDownloader's callback, on its handler. Each
 * change is posted as a runnable that checks the request's state in order and updates the owner's
 * shared downloadInfo.textType and startTime.
 */
package app.shortvideo;

import android.os.Handler;

import app.download.DownloadRequest;
import app.download.DownloadStateListener;
import app.pay.CommonUtils2;

import twitter4j.TwitterLogUtils;

public class ShareDownloadListener implements DownloadStateListener {
   public final ShareDownloader owner;
   public final String url;

   public ShareDownloadListener(ShareDownloader owner, String url) {
      this.owner = owner;
      this.url = url;
   }

   public void onDownloadStateChanged(final DownloadRequest request) {
      Handler handler = owner.handler;
      if (handler != null) {
         handler.post(new Runnable() {
            public void run() {
               // When isRetryable() is true, the local output path is reported as downloaded,
               // textType becomes 1 and startTime is cleared.
               if (request.isRetryable()) {
                  owner.callback.onDownloaded(url);
                  owner.downloadInfo.textType = 1;
                  System.currentTimeMillis();
                  owner.startTime = 0L;
               } else if (request.status == 2) {
                  if (owner.callback != null) {
                     int state = ShareDownloader.INITIAL_STATE;
                     request.getProgress();
                     // Status 2 reports the progress together with the randomly chosen ratio.
                     owner.callback.onProgress((int)request.getProgress(), owner.progressRatio);
                  }
               } else if (request.isFinished()) {
                  int state = ShareDownloader.INITIAL_STATE;
                  TwitterLogUtils.appendAndLog(CommonUtils2.newBuilderWith(" download error "), request.errorCode, "f");
                  owner.callback.onFailed();
                  // A textType of 3 is kept; any other value becomes 2.
                  if (owner.downloadInfo.textType != 3) {
                     owner.downloadInfo.textType = 2;
                  }

                  System.currentTimeMillis();
                  owner.startTime = 0L;
               }

            }
         });
      }

   }
}
