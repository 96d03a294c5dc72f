/*
 * Handles a failed unzip of a downloaded archive. It deletes the zip through
 * AppHelper.deleteRecursive and sets the request's unzipStatus to 2. It then posts
 * UNSIP_STATE_CHANGED through DownloadManager so listeners are notified, and files a bug probe
 * with the URL, target directory and flags.
 */
package app.download;

import app.common.helper.AppHelper;
import app.context.AppState;

import java.io.File;

public class UnzipErrorTask implements ZipUtil.UnzipTask.UnzipCallback
{
    public final DownloadRequest task;
    public final String url;
    public final String zipFile;
    public final String unzipDir;
    public final boolean bqme;
    public final boolean deleteZip;
    public final String fileType;
    public final DownloadManager downloadManager;

    /**
     * Parameter order differs from field order: the zip path comes after url, and bqme comes last.
     */
    public UnzipErrorTask(DownloadManager m,boolean del,DownloadRequest task, String unzipDir, String fileType, String url, String zipFilePath, boolean bqme)
    {
        downloadManager = m;
        deleteZip = del;
        this.task = task;
        this.unzipDir = unzipDir;
        this.fileType = fileType;
        this.url = url;
        zipFile = zipFilePath;
        this.bqme = bqme;
    }

    @Override
    public void onUnzipError()
    {
        File srcZipFile = new File(zipFile);
        AppHelper.deleteRecursive(srcZipFile);
        // 2: 解压失败
        task.unzipStatus = 2;
        // Posted rather than notified directly, so listeners hear of the failure on the download
        // handler thread; the message is dropped if that thread is not alive.
        downloadManager.sendMessage(DownloadManager.UNSIP_STATE_CHANGED,task);
        AppState.reportBugProbe(2010,0,new StringBuilder().append("onUnzipErr : ").append(" url ").append(url).append(" unzipDir ").append(unzipDir).append(" isServerDownloadResuming ").append(AppState.isTracingEnabled()).append(" delzip ").append(deleteZip).append(" bqme ").append(bqme).toString());
    }
}
