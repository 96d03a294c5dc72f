package replay;

import app.download.DownloadRequest;
import app.download.DownloadStateListener;

/** Counts a replay segment's download outcome on the scheduler. */
public class DownloadCallbackAdapter implements DownloadStateListener {
    public final DownloadScheduler scheduler;

    public DownloadCallbackAdapter(DownloadScheduler scheduler) {
        this.scheduler = scheduler;
    }

    @Override
    public void onDownloadStateChanged(DownloadRequest request) {
        if (request == null || scheduler == null) {
            return;
        }
        if (request.isFinished()) {
            scheduler.finishedCount++;
        } else if (request.status == 4) {
            // status 4: the download failed (the one a retry takes up)
            scheduler.failedCount++;
        }
    }
}
