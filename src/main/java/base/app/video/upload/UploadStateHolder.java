package base.app.video.upload;

import base.app.video.upload.share.data.ShareServerInfo;

/**
 * The eat-game clip upload's state, shared so that a share page made (or made again) while the
 * upload runs shows where it stands: the progress in percent, whether the upload finished and
 * succeeded, whether the share url request finished and the share info it brought, and the page
 * listening for changes.
 */
public class UploadStateHolder {

    /** The share page following the upload. */
    public interface UploadListener {
    }

    private static final UploadStateHolder INSTANCE = new UploadStateHolder();

    public UploadListener listener;
    public int progress;
    public boolean uploadSuccess;
    public boolean uploadFinished;
    public boolean requestShareUrlFinished;
    public ShareServerInfo shareInfo;

    public static UploadStateHolder getInstance() {
        return INSTANCE;
    }

    public int getProgress() {
        return progress;
    }
}
