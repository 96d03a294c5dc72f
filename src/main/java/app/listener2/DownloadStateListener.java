/*
 * Reacts to the end of a resource download for the entry manager. A retryable result counts as
 * success and posts message 1 carrying the countdown controller to the manager's handler. Any
 * other result deletes the file at the request's tag path.
 */
package app.listener2;

import com.ralviria.recordlib.service.util.KewlLiveLogger;

import java.io.File;

import app.download.DownloadRequest;

import kotlin.jvm.internal.Intrinsics;

public final class DownloadStateListener implements app.download.DownloadStateListener {
    public final MonsterEntryManager presenter;
    public final CountDownController target;

    public DownloadStateListener(MonsterEntryManager monsterEntryManager, CountDownController countDownController) {
        this.presenter = monsterEntryManager;
        this.target = countDownController;
    }

    @Override // app.download.DownloadStateListener
    public final void onDownloadStateChanged(DownloadRequest downloadRequest) {
        MonsterEntryManager monsterEntryManager = this.presenter;
        CountDownController countDownController = this.target;
        Intrinsics.checkNotNullParameter(monsterEntryManager, "this$0");
        Intrinsics.stringPlus("下载完成，结果：", downloadRequest.isRetryable());
        if (downloadRequest.isRetryable()) {
            KewlLiveLogger.log("[MonsterManager] download success, and going on");
            // The controller travels as the message object, so the handler receives the same
            // controller given at construction.
            monsterEntryManager.handler.obtainMessage(1, countDownController).sendToTarget();
            return;
        }
        try {
            KewlLiveLogger.log("[MonsterManager] download resource failed!");
            // The tag is used as a file path, and delete failures are only printed so the callback
            // never throws.
            new File(downloadRequest.tag).delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
