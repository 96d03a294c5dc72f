/*
 * Forwards each download state change of a chat video to the save callback, if one was given.
 */
package session;

import app.download.DownloadRequest;
import app.download.DownloadStateListener;
import app.jsbridge.AppHelper2;

/** Hands a download's states to the save callback of the chat video being saved. */
public class DownloadCallbackAdapter implements DownloadStateListener {

    public final AppHelper2 sessionListener;
    public final DownloadStateListener saveCallback;

    public DownloadCallbackAdapter(AppHelper2 sessionListener, DownloadStateListener saveCallback) {
        this.sessionListener = sessionListener;
        this.saveCallback = saveCallback;
    }

    @Override
    public void onDownloadStateChanged(DownloadRequest request) {
        // With a null saveCallback, every state change is dropped and nothing else happens.
        if (saveCallback != null) {
            saveCallback.onDownloadStateChanged(request);
        }
    }
}
