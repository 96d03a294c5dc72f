/*
 * Handles a click on the clear-data row. It shows a loading dialog, gathers cache, media, video,
 * music and download directory paths, clears the download manager's source paths and schedules a
 * web cache clear. It then posts a CacheCleanTask with those paths to the IO handler. When the
 * task reports back through the callback, the loading dialog is dismissed and a completion toast
 * is shown on the activity's main handler. Feedback position 8 is logged right after posting,
 * before cleaning completes.
 */
package com.app.live.activity;

import android.view.View;

import app.context.AppState;
import app.api.ResultCallback;
import app.jsbridge.CacheCleanTask;
import app.jsbridge.CacheDirManager;
import app.download.DownloadManager;
import app.pay.CommonUtils2;
import app.logging.ThreadPools;
import app.ui.toast.ThreadUtils;
import app.ui.toast.ToastUtils;
import app.web.WebCacheUtils;

import com.europe.live.R;

import java.util.ArrayList;

class SettingAct$16 implements View.OnClickListener {
    public final SettingAct activity;

    public SettingAct$16(SettingAct act) {
        this.activity = act;
    }

    @Override
    public void onClick(View view) {
        this.activity.showLoadingDialog();
        long startTime = System.currentTimeMillis();
        CacheDirManager cacheDirManager = new CacheDirManager();
        // The result code and object are ignored, so every callback dismisses the dialog and shows
        // the same toast.
        final ResultCallback callback = new ResultCallback() {
            @Override
            public void onResult(int aResultCode, final Object aResultObj) {
                // The UI work is posted to mainHandler, so it runs on that handler's thread
                // whichever thread calls onResult.
                SettingAct$16.this.activity.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        SettingAct$16.this.activity.dismissLoadingDialog();
                        ToastUtils.showResource(AppState.application, R.string.clear_data_over, 0);
                    }
                });
            }
        };
        // Each folder name is joined to two different base directories (external cache and files
        // dir, internal cache and cacheDirPath), so both copies are cleaned.
        String eye1 = CommonUtils2.concat(new StringBuilder(), cacheDirManager.externalCacheDir, "/eye_shot_cache");
        String eye2 = CommonUtils2.concat(new StringBuilder(), cacheDirManager.filesDir, "/eye_shot_cache");
        ArrayList<String> pathList = new ArrayList<>();
        pathList.add(eye2);
        pathList.add(eye1);
        String mav1 = CommonUtils2.concat(new StringBuilder(), cacheDirManager.internalCacheDir, "/media-cache");
        String mav2 = cacheDirManager.cacheDirPath + "/media-cache";
        pathList.add(mav2);
        pathList.add(mav1);
        String video1 = CommonUtils2.concat(new StringBuilder(), cacheDirManager.externalCacheDir, "/video_tmp");
        String video2 = cacheDirManager.filesDir + "/video_tmp";
        pathList.add(video2);
        pathList.add(video1);
        String music1 = CommonUtils2.concat(new StringBuilder(), cacheDirManager.externalCacheDir, "/Music");
        String music2 = cacheDirManager.filesDir + "/Music";
        pathList.add(music1);
        pathList.add(music2);
        // DownloadManager returns one directory for the flag false and one for true, giving two
        // paths each for "Music" and "shareDownload".
        DownloadManager dm = DownloadManager.InstanceHolder.INSTANCE;
        String download1 = dm.getDownloadDir("Music", false);
        String download2 = dm.getDownloadDir("Music", true);
        pathList.add(download1);
        pathList.add(download2);
        String shareDownload = dm.getDownloadDir("shareDownload", false);
        String shareDownload2 = dm.getDownloadDir("shareDownload", true);
        pathList.add(shareDownload);
        pathList.add(shareDownload2);
        dm.sourcePaths.clear();
        WebCacheUtils.scheduleClear(ThreadPools.cachedPool, true);
        // The list holds twelve entries at this point, so the task is posted; if it were skipped,
        // nothing would dismiss the loading dialog, because only the callback does that.
        if (pathList.size() != 0) {
            ThreadUtils.getIoHandler().post(new CacheCleanTask(cacheDirManager, pathList, callback));
        }
        long endTime = System.currentTimeMillis();
        this.activity.reportFeedback(8);
    }
}
