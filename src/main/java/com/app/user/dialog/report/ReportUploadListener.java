/*
 * Adapts one video upload's callbacks to ReportMediaHelper.ReportCallback for a single source URI.
 * Progress is forwarded, publishing reports success with the URLs read from videoInfo, and failure
 * is reported with code 7. In both final cases the local file is deleted afterwards when
 * deleteSource is set. onUploadFinished and onMessage only log.
 */
package com.app.user.dialog.report;

import android.net.Uri;

import com.app.dynamic.presenter.bo.FeedBO;
import com.app.shortvideo.presenter.NormalVidInfo;
import com.app.shortvideo.presenter.VidInfo;
import com.ralviria.recordlib.service.util.LogHelper;

public class ReportUploadListener implements VidInfo.UploadCallback {
    public final NormalVidInfo videoInfo;
    public final ReportMediaHelper.ReportCallback callback;
    public final Uri sourceUri;
    public final boolean deleteSource;
    public final String filePath;

    public ReportUploadListener(NormalVidInfo videoInfo, ReportMediaHelper.ReportCallback callback, Uri sourceUri, boolean deleteSource, String filePath) {
        this.videoInfo = videoInfo;
        this.callback = callback;
        this.sourceUri = sourceUri;
        this.deleteSource = deleteSource;
        this.filePath = filePath;
    }

    @Override
    public void onProgress2(int progress) {
        if (callback != null) {
            callback.onProgress(sourceUri, progress);
        }
    }

    @Override
    public void onUploadFinished() {
        LogHelper.d("LiveReportUtil", "onUploadComplete");
    }

    @Override
    public void onPublished(FeedBO feedBo) {
        // Both URLs are read from videoInfo; feedBo itself is not used.
        String coverUrl = videoInfo.imageUrl;
        String videoUrl = videoInfo.videoUrl;

        LogHelper.d("LiveReportUtil", "uploadVideo onSuccess coverUrl = " + coverUrl + ", videoUrl = " + videoUrl);

        //发送成功
        if (callback != null) {
            // videoUrl goes in the url slot and coverUrl in the label slot.
            callback.onSuccess(sourceUri, videoUrl, coverUrl);
        }

        if (deleteSource) {
            // Deletion runs after the callback, so the file still exists while the callback runs.
            ReportMediaHelper.deleteFile(filePath);
        }
    }

    @Override
    public void onError(VidInfo.ErrorCode errorCode) {
        LogHelper.d("LiveReportUtil", "onFailure errorCode = " + errorCode);

        if (callback != null) {
            // Every failure maps to code 7, with the error code's text as the reason, or an empty
            // string if the error code is null.
            callback.onError(7, sourceUri, errorCode != null ? errorCode.toString() : "");
        }

        if (deleteSource) {
            ReportMediaHelper.deleteFile(filePath);
        }
    }

    @Override
    public void onMessage(String message) {
        LogHelper.d("LiveReportUtil", "onFileNotExist msg = " + message);
    }
}
