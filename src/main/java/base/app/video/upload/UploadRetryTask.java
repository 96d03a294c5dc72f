package base.app.video.upload;

/**
 * Uploading the host's game clip again after a failure, posted on the upload manager's handler by
 * the share page's retry (EatGameShareFragment). The manager holds no upload step to run again
 * (only its handler and the clip), so the retry has nothing to start yet.
 */
public class UploadRetryTask implements Runnable {
    public final UploadManager manager;

    public UploadRetryTask(UploadManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
    }
}
