/*
 * Carries an upload URL reply and the pending image into ReportMediaHelper.uploadImage on a worker
 * thread, taking the URI and callback from the original ImageSelectTask and the file path from
 * UploadUrlCallback.
 */
package com.app.user.dialog.report;

public class UploadRunnable implements Runnable {

    public final UploadUrlCallback urlCallback;
    public final UploadUrlRequest.UploadUrlResult urlInfo;

    public UploadRunnable(UploadUrlCallback uploadUrlCallback, UploadUrlRequest.UploadUrlResult urlInfo) {
        this.urlCallback = uploadUrlCallback;
        this.urlInfo = urlInfo;
    }

    @Override
    public void run() {
        ReportMediaHelper.uploadImage(urlCallback.task.uri, urlCallback.filePath,
                urlInfo.putUrl, urlInfo.cdnUrl, urlCallback.task.callback);
    }
}
