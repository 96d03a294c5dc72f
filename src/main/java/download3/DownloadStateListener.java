/*
 * Download listener tied to one zip path: when a changed request reports it can be retried, it
 * sets that path's zip status in Mp3DownloadMgr to true, and otherwise does nothing.
 */
package download3;

import com.app.download.Mp3DownloadMgr;

import app.download.DownloadRequest;

public final class DownloadStateListener
  implements app.download.DownloadStateListener
{
  public final String zipPath;
  
  public DownloadStateListener(String zipPath)
  {
    this.zipPath = zipPath;
  }
  
  @Override
  public final void onDownloadStateChanged(DownloadRequest request)
  {
    String str = zipPath;
    if (request.isRetryable()) {
      Mp3DownloadMgr.INSTANCE.setZipDownloadStatus(str, true);
    }
  }
}
