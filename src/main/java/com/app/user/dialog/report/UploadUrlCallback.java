/*
 * Receives the reply to the upload URL request sent by ImageSelectTask and decides whether the
 * compressed image moves on to upload. Only a result of 1 with an UploadUrlResult holding both
 * URLs posts an UploadRunnable. Every other reply reports an error through the task's callback and
 * deletes the file at filePath, which otherwise stays on disk until uploadImage removes it.
 */
package com.app.user.dialog.report;

import android.text.TextUtils;

import app.api.ResultCallback;
import app.ui.toast.ThreadUtils;
import com.ralviria.recordlib.service.util.LogHelper;

public class UploadUrlCallback  implements ResultCallback {

    public final ImageSelectTask task;
    public final String filePath;

    public UploadUrlCallback(ImageSelectTask task, String filePath) {
        this.task = task;
        this.filePath = filePath;
    }

    @Override
    public void onResult(int result, Object objParam) {
        if (result == 1 && objParam instanceof UploadUrlRequest.UploadUrlResult) {
            UploadUrlRequest.UploadUrlResult urlInfo = (UploadUrlRequest.UploadUrlResult) objParam;
            // putUrl is the upload target and cdnUrl is what onSuccess hands back, so either being
            // empty gives code 6.
            if (TextUtils.isEmpty(urlInfo.putUrl) || TextUtils.isEmpty(urlInfo.cdnUrl)) {
                if (task.callback != null) {
                    task.callback.onError(6, task.uri, "request upload url success but url empty");
                }
                ReportMediaHelper.deleteFile(filePath);
                LogHelper.d("LiveReportUtil", "onResult: request upload url success but url empty");
                return;
            }
            ThreadUtils.postCpu(new UploadRunnable(this, urlInfo));
        } else {
            if (task.callback != null) {
                task.callback.onError(5, task.uri, "request upload url failed result = " + result + ", objParam = " + objParam);
            }
            ReportMediaHelper.deleteFile(filePath);
            LogHelper.d("LiveReportUtil", "onResult: request upload url failed result = " + result + ", objParam = " + objParam);
        }
    }

}
