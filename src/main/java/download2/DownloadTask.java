/*
 * Downloads one requested url to a local file with HttpURLConnection, retrying failed attempts and
 * saving the request's progress and state through the DownloadManager's store and scheduler.
 * download() is the entry point: it prepares the request, then calls fetchToFile() once per
 * attempt, which streams the body into the file and turns every outcome into an int code. When
 * canResume() allows, an attempt continues from the bytes already on disk through a Range header.
 * A request status of 3 is treated as a stop, and both the retry loop and the read loop check it.
 * Each phase is reported through notifyObserver(), which on a successful end either unzips the
 * file or records it as a cached source.
 */
package download2;

import android.text.TextUtils;

import app.context.AppState;
import app.download.CachedFile;
import app.download.DownloadManager;
import app.download.DownloadRequest;
import app.download.ReportDownloadTask;
import app.download.SetStartTimeTask;
import app.download.UnzipErrorTask;
import app.download.ZipUtil;

import app.hostcheck.HostConfig;

import app.pay.CommonUtils2;

import app.util2.FileUtils;
import app.ui.toast.ThreadUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;

/*
* ret:Download result returns 1000 for successful, otherwise, refer to the specific error code.
*/
public final class DownloadTask extends DownloadBase {
    /**
     * The request being downloaded; download() sets it, and fetchToFile() and notifyObserver()
     * read and update it.
     */
    public DownloadRequest info;
    /**
     * Body length from the last response; getContentLength() gives -1 when the server sends none.
     */
    public int contentLength;
    /**
     * Result code of the whole download, taken from the last attempt or set by a later failure
     * step.
     */
    public int errorCode;
    /**
     * Running byte count that serves both as the resume offset and as the progress numerator.
     */
    public volatile long downloadedBytes;
    /**
     * Last progress percentage that was saved and reported, used to throttle updates.
     */
    public volatile int lastProgress;

    /**
     * Returns true only when an attempt ends with code 1000 and any copy to outputDir succeeds;
     * every other path saves the request, reports an end event and returns false.
     */
    public boolean download(DownloadRequest download, DownloadBase.Listener listener) {
        info = download;
        super.listener = listener;
        String url = info.downloadUrl;
        String destPath = info.path;
        // Without a url or a target path nothing is saved or reported.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(destPath)) return false;

        errorCode = 0;
        super.errorMessage = null;
        filePath = destPath;
        try {
            File file = new File(filePath);
            // Resetting the retry count here means the loop below always runs retryTotal + 1
            // attempts.
            info.retryCount = 0;
            // A stored size with no file on disk cannot be resumed, so the count restarts at zero.
            if (info.downloadSize > 0L && !file.exists()) {
                info.downloadSize = 0L;
            }

            // A directory at the target path is removed so the path can be opened as a file.
            if (file.exists() && file.isDirectory()) {
                file.delete();
            }
            // Seeds the resume offset from the saved size, so canResume() can continue a partial
            // file.
            downloadedBytes = info.downloadSize;
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            DownloadManager.getInstance().scheduler.tasks.size();

            info.status = 2;
            info.errorCode = 1000;
            DownloadManager.getInstance().downloadStore.saveDownload(info);
            notifyObserver(1, info, 1000, null);
            int n = 0;
            // For example, retryTotal 2 gives n2 = 3 attempts, with sleeps of 1 s and then 2 s
            // between them.
            int n2 = info.downloadInfo.retryTotal - info.retryCount + 1;
            while (n < n2) {
                // Checked before every attempt, so a stop between retries ends the loop with 1002.
                if (info.status == 3) {
                    errorCode = 1002;
                    notifyObserver(3, info, 1002, null);
                    break;
                } else {
                    errorCode = fetchToFile(url, filePath);
                    info.errorCode = errorCode;
                    if (errorCode == 1000) {
                        break;
                    }
                    // No sleep after the last attempt, so a final failure returns at once.
                    if (n >= n2 - 1) break;
                    try {
                        Thread.sleep((n + 1) * 1000);
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                    n++;
                    info.retryCount++;
                    DownloadManager.getInstance().downloadStore.saveDownload(info);
                }
            }
            if (1000 == errorCode) {

                // When the file is not unzipped but an outputDir is given, the file is copied
                // there; if the copy fails, the request is marked 5, its record is removed, both
                // copies are deleted, and the end is reported with 1018.
                if (!info.downloadInfo.unzip && !TextUtils.isEmpty(info.downloadInfo.outputDir)) {
                    boolean copyFile = FileUtils.copyFile(FileUtils.toFileOrNull(filePath), FileUtils.toFileOrNull(info.downloadInfo.outputDir), true);
                    if (!copyFile) {
                        errorCode = 1018;
                        info.status = 5;
                        DownloadManager.getInstance().scheduler.update(info);
                        DownloadManager.downloadStore.deleteByUrl(info.downloadUrl);
                        try {
                            File base = new File(info.downloadInfo.outputDir);
                            File base2 = new File(filePath);
                            FileUtils.deleteRecursively(base, true);
                            FileUtils.deleteRecursively(base2, true);
                        } catch (Exception e3) {
                            e3.printStackTrace();
                        }
                        notifyObserver(3, info, errorCode, null);
                        return false;
                    }
                }

                // Success marks the request 4 and removes its saved record by url, since nothing
                // is left to resume.
                info.status = 4;
                DownloadManager.getInstance().scheduler.update(info);
                DownloadManager.downloadStore.deleteByUrl(info.downloadUrl);
                errorMessage = "SUCCESS";
                notifyObserver(3, info, errorCode, errorMessage);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception escaping the steps above ends the download with 1017 and the
            // exception's message.
            errorCode = 1017;
            errorMessage = CommonUtils2.newBuilderWith("Exception[").append(e.getMessage()).append("]").toString();
        }
        // A stopped download keeps its status and saved size, so it can be resumed later; any
        // other failure is marked 5.
        if (errorCode == 1002) {
            DownloadManager.getInstance().downloadStore.saveDownload(info);
        } else {
            info.status = 5;
            DownloadManager.getInstance().downloadStore.saveDownload(info);
        }
        // Sends the url, path, byte count and code to the bug report before the end event.
        AppState.reportBugProbe(2010, 0,
                CommonUtils2.newBuilderFive("Download error : ", " url ", url, " path ", destPath).append(" isServerDownloadResuming ").append(AppState.isTracingEnabled()).
                append(" downLength ").append(downloadedBytes).append(" mErrorCode ").append(errorCode).toString());
        DownloadManager.getInstance().scheduler.update(info);
        notifyObserver(3, info, errorCode, errorMessage);
        return false;
    }

    /**
     * Makes one HTTP GET attempt and writes the body into filePath; it returns 1000 on a full
     * read, 1002 when stopped, 2000 plus the status code for HTTP errors, or a 10xx code for an
     * exception, with errorMessage set on failures.
     */
    public final int fetchToFile(String url, String filePath) {
        boolean bl = this.canResume();
        HttpURLConnection httpURLConnection = null;
        InputStream inputStream = null;
        RandomAccessFile remoteFile = null;
        try {
            // Spaces are encoded first, then HostConfig may rewrite the url before the connection
            // opens.
            String encodeUrl = HostConfig.rewriteUrl(this.encodeUrl(url));

            httpURLConnection = (HttpURLConnection) new URL(encodeUrl).openConnection();

            httpURLConnection.setConnectTimeout(55000);
            httpURLConnection.setReadTimeout(55000);
            httpURLConnection.setRequestMethod("GET");
            if (bl) {

                // For example, 1500 bytes on disk sends "bytes=1500-", asking only for the rest of
                // the file.
                httpURLConnection.setRequestProperty("Range", "bytes=" + downloadedBytes + "-");

            }

            httpURLConnection.connect();
            int n = httpURLConnection.getResponseCode();
            // Any status below 400 is read as a body, and any other, such as 404, returns 2404.
            if (n < 400) {
                this.contentLength = httpURLConnection.getContentLength();
                // A known length is saved as the total size so progress can be shown for it.
                if (this.contentLength > 0) {

                    this.info.totalSize = this.contentLength;
                    DownloadManager.getInstance().downloadStore.saveDownload(this.info);
                }

                inputStream = httpURLConnection.getInputStream();
                // Mode "rwd" writes each change to the file content to the storage device
                // synchronously.
                remoteFile = new RandomAccessFile(new File(filePath), "rwd");

                if (bl) {

                    // Without this seek, resumed bytes would overwrite the start of the file.
                    remoteFile.seek(this.downloadedBytes);
                }

                byte[] arrby = new byte[8192];
                int readed;
                while ((readed = inputStream.read(arrby)) > 0) {

                    remoteFile.write(arrby, 0, readed);
                    // Checked after each chunk is written; the count is not advanced for that
                    // chunk.
                    if (this.info.status == 3) {
                        return 1002;
                    }

                    this.downloadedBytes += readed;

                    int n2 = this.computeProgress(this.contentLength, this.downloadedBytes);
                    boolean needUpdate;

                    // Saves and reports only when progress grows by more than 5 points, or when
                    // the count equals the content length. For example, lastProgress 10 updates at
                    // 16 but not at 15. With an unknown length (-1), progress stays 0 and no
                    // update is sent.
                    needUpdate = !(n2 - this.lastProgress <= 5 && this.contentLength != this.downloadedBytes);
                    if (needUpdate) {
                        this.lastProgress = n2;
                        this.info.downloadSize = this.downloadedBytes;

                        DownloadManager.getInstance().downloadStore.saveDownload(this.info);
                        this.notifyObserver(2, this.info, 0, null);
                    }
                }
                return 1000;
            }

            errorMessage = "HttpResponseCode(" + n + ")";
            return n + 2000;
        } catch (UnknownHostException e) {
            errorMessage = "UnknownHostException[" + e.getMessage() + "]";
            return 1011;
        } catch (SocketTimeoutException e2) {
            errorMessage = "SocketTimeoutException[" + e2.getMessage() + "]";
            return 1019;
        } catch (FileNotFoundException e3) {
            e3.printStackTrace();
            errorMessage = "FileNotFoundException[" + e3.getMessage() + "]";
            return 1018;
        } catch (IOException e4) {
            errorMessage = "IOException[" + e4.getMessage() + "]";
            return 1020;
        } catch (Exception e5) {
            errorMessage = "NetworkException[" + e5.getMessage() + "]";
            return 1010;
        } finally {
            // All three resources are released on every return, including the early 1002 return.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e6) {
                    e6.printStackTrace();
                }
            }
            if (remoteFile != null) {
                try {
                    remoteFile.close();
                } catch (IOException e7) {
                    e7.printStackTrace();
                }
            }
            if (httpURLConnection != null) {
                try {
                    httpURLConnection.disconnect();
                } catch (Exception e8) {
                    e8.printStackTrace();
                }
            }
        }
    }

    /**
     * Percentage of current over total, clamped to 0..100; a zero total gives 0. For example,
     * (2000, 500) gives 25, and a total of -1 gives a negative value that clamps to 0.
     */
    public final int computeProgress(long total, long current) {
        int progress = 0;
        if (total != 0L) {
            progress = Math.min(100, Math.max((int) ((float) current / (float) total * 100.0f), 0));
        }
        return progress;
    }

    /**
     * Resumes only when bytes are already counted and AppState.isTracingEnabled() is true;
     * otherwise the GET has no Range header and writing starts at the file's beginning.
     */
    public boolean canResume() {
        boolean isTracingEnabled = false;
        if (this.downloadedBytes > 0L && AppState.isTracingEnabled()) {

            isTracingEnabled = true;
        }
        return isTracingEnabled;
    }

    /**
     * Only spaces are replaced; other characters are passed on unchanged, and null is returned as
     * null.
     */
    public final String encodeUrl(String url) {
        String uuu = null;
        uuu = url;
        if (url != null && url.contains(" ")) {

            uuu = url.replaceAll(" ", "%20");
        }
        return uuu;
    }

    // n: 1 = start, 2 = progress, 3 = end
    public final void notifyObserver(int n, DownloadRequest DownloadRequest, int nParam1, Object nParam2) {
        // The listener is cast to DownloadManager, so any other non-null listener type throws
        // ClassCastException.
        if (super.listener != null) {
            DownloadManager downloadManager = (DownloadManager) super.listener;

            if (n == 1) {
                downloadManager.sendMessage(4, DownloadRequest);
                // Records the start time on a background task so the download thread is not held
                // up.
                ThreadUtils.execute(new SetStartTimeTask(DownloadRequest.downloadUrl, System.currentTimeMillis()));
            } else if (n == 3) {
                DownloadManager.logDebug("downloadObserver END_DOWNLOAD ", "nParam1= " + nParam1 + DownloadRequest.toString(), true);
                // Every end event is reported with a success flag that is true only for 1000.
                ThreadUtils.execute(new ReportDownloadTask(DownloadRequest.downloadUrl, System.currentTimeMillis(), nParam1 == 1000, DownloadRequest.totalSize));
                if (nParam1 == 1000) {
                    if (DownloadRequest.unzip) {
                        String path = DownloadRequest.path;
                        String downloadUrl = DownloadRequest.downloadUrl;
                        String type = DownloadRequest.downloadInfo.type;
                        boolean delZip = DownloadRequest.downloadInfo.delZip;
                        String outputDir = DownloadRequest.downloadInfo.outputDir;
                        boolean bqFlag = DownloadRequest.downloadInfo.bqFlag;

                        // UnzipTask is run on the calling thread, so download() does not return
                        // until unzipping ends; bqFlag is passed both to UnzipErrorTask and as 1
                        // or 0.
                        new ZipUtil.UnzipTask(path, outputDir,
                                new UnzipErrorTask(downloadManager, delZip, DownloadRequest, outputDir, type, downloadUrl, path, bqFlag),
                                bqFlag ? 1 : 0).run();
                    } else {
                        // Without unzipping, outputDir is stored as the source path and as the
                        // cached file's local path.
                        downloadManager.storeSourcePath(DownloadRequest.downloadInfo.type, DownloadRequest.downloadUrl,
                                DownloadRequest.downloadInfo.outputDir);
                        CachedFile.Builder builder = new CachedFile.Builder(DownloadRequest.downloadUrl);
                        builder.fileType = DownloadRequest.downloadInfo.type;
                        builder.localPath = DownloadRequest.downloadInfo.outputDir;
                        builder.fileId = DownloadRequest.downloadInfo.id;
                        DownloadManager.getInstance().downloadStore.replaceSource(new CachedFile(builder));
                        downloadManager.sendMessage(4, DownloadRequest);
                    }
                } else {
                    downloadManager.sendMessage(4, DownloadRequest);
                }
            } else if (n == 2) {
                downloadManager.sendMessage(4, DownloadRequest);
            }
        }
    }


    /** What a one-file download is asked for (FileDownloader.start): the file's url. */
    public static class Params {
        public String url;
    }
}
