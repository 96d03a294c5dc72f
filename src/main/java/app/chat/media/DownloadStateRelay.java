/*
 * Download listener that forwards each state change to its delegate, ignoring changes when none is
 * set; SegmentDownloader wraps the scheduler callback in it.
 */
package app.chat.media;

import app.download.DownloadRequest;
import app.download.DownloadStateListener;

public class DownloadStateRelay implements DownloadStateListener {

    public final DownloadStateListener delegate;


    public DownloadStateRelay(ChatLogManager chatLogManager, DownloadStateListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onDownloadStateChanged(DownloadRequest request) {
        if (delegate != null) {
            delegate.onDownloadStateChanged(request);
        }
    }

}
