package base.app.video.upload;

import android.os.Handler;

/**
 * The host's clip upload: the handler its upload work runs on (a retry is posted there) and the
 * clip it is uploading.
 */
public class UploadManager {
    public Handler handler;
    public UploadInfo uploadInfo;
}
