/*
 * Checks and prepares one picked image for a report upload on a worker thread. It turns the URI
 * into a compressed JPEG with ReportMediaHelper.compressImageByUri and checks that the file exists
 * and is 1 byte to 5 MiB. It then sends an UploadUrlRequest whose UploadUrlCallback carries this
 * task and the file path onward. Each failure calls the callback's onError with a numeric code and
 * returns.
 */
package com.app.user.dialog.report;

import android.net.Uri;
import android.text.TextUtils;

import com.app.common.http.HttpManager;
import com.ralviria.recordlib.service.util.LogHelper;

import java.io.File;

public class ImageSelectTask implements Runnable {

    /**
     * Read later by UploadUrlCallback and UploadRunnable through the task reference, so the same
     * URI and callback reach the final upload result.
     */
    public final Uri uri;
    public final ReportMediaHelper.ReportCallback callback;

    public ImageSelectTask(Uri imageUri, ReportMediaHelper.ReportCallback reportCallback) {
        uri = imageUri;
        callback = reportCallback;
    }

    @Override
    public void run() {
        // A null URI is reported with code 1 and a null URI argument, before any file work starts.
        if (uri == null) {
            if (callback != null) {
                callback.onError(1, null, "imageUri == null");
            }
            LogHelper.d("LiveReportUtil", "run: imageUri == null");
            return;
        }
        // Starts empty so the catch block can pass it to deleteFile, which ignores an empty path,
        // when compression itself throws.
        String imagePath = "";
        try {
            imagePath = ReportMediaHelper.compressImageByUri(uri);
            LogHelper.d("LiveReportUtil", "compressFileByUri: imagePath = " + imagePath);

            if (TextUtils.isEmpty(imagePath)) {
                if (callback != null) {
                    callback.onError(1, uri, "imagePath empty");
                }
                return;
            }
            File file = new File(imagePath);
            if (!file.exists() || !file.isFile()) {
                if (callback != null) {
                    callback.onError(1, uri, "onImageSelect file not exist");
                }
                LogHelper.d("LiveReportUtil", "onImageSelect: file not exist");
                return;
            }
            long fileLength = file.length();
            // 5242880 is 5 * 1024 * 1024; an empty or larger file gets code 2 and is removed,
            // since no later step will use it.
            if (fileLength <= 0 || fileLength > 5242880L) {
                if (callback != null) {
                    callback.onError(2, uri, "onImageSelect failed fileLength = " + fileLength);
                }
                ReportMediaHelper.deleteFile(imagePath);
                LogHelper.d("LiveReportUtil", "onImageSelect failed fileLength = " + fileLength);
                return;
            }

            // No upload happens here; the file stays on disk until UploadUrlCallback or
            // uploadImage deletes it.
            UploadUrlCallback urlCallback = new UploadUrlCallback(this, imagePath);
            UploadUrlRequest httpUploadRequest = new UploadUrlRequest(urlCallback);
            HttpManager.getInstance().sendMessage(httpUploadRequest);
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onError(4, uri, e.toString());
            }
            ReportMediaHelper.deleteFile(imagePath);
            LogHelper.d("LiveReportUtil", "Exception = " + e);
        }
    }
}
