/*
 * Reacts to the end of a remote configuration JSON download. On success it checks that the file
 * landed at dir/fileName and, if it did, hands an ApolloTask for it to ThreadPools.execute2; on
 * failure it only logs. The constructor captures the target location, source url, channel and app
 * name that the task needs.
 */
package app.live.callback;

import com.ralviria.recordlib.service.util.LogHelper;
import app.download.DownloadRequest;
import app.download.DownloadStateListener;
import com.app.apollo.ApolloTask;
import app.logging.ThreadPools;

import java.io.File;

public final class ConfigDownloadListener implements DownloadStateListener {

    public ConfigDownloadListener(final String dir, final String fileName, final String url, final String channel, final String appName) {
        this.dir = dir;
        this.fileName = fileName;
        this.url = url;
        this.channel = channel;
        this.appName = appName;
    }

    public final String url;

    public final String dir;
    public final String fileName;
    public final String channel;
    public final String appName;


    @Override
    public final void onDownloadStateChanged(DownloadRequest request) {
        String dir = this.dir;
        String fileName = this.fileName;
        String url = this.url;
        String channel = this.channel;
        String appName = this.appName;
        // Success is judged by request.isRetryable() returning true.
        boolean isSuccessful = request.isRetryable();
        if (isSuccessful) {
            LogHelper.x("LMDialog", "Download remote configuration >> Configuration json download successfully");
            File localFile = new File(dir, fileName);
            boolean exists = localFile.exists();
            // A reported success with no file on disk ends after the log line, with no task
            // started.
            if (exists) {
                ApolloTask task = new ApolloTask(url, channel, localFile, dir, appName, 3);
                ThreadPools.execute2(task);
            }
        } else {
            LogHelper.x("LMDialog", "Download remote configuration >> Configuration json download fail");
        }
    }
}
