/*
 * Validates a bulletin and submits it as an add or edit request from a worker thread. Checks run
 * in a fixed order: missing info, invalid info, empty video id, a repeat of the pending bulletin,
 * then sensitive words. Each failure returns before any manager state changes. User messages are
 * posted to the manager's handler instead of being shown from the worker thread. A bulletin that
 * passes every check clears the cached shop entry, becomes pendingBulletin, and is sent with a
 * PublishBulletinCallback.
 */
package com.torrovex.video.chat.bulletin;

import android.text.TextUtils;
import android.widget.Toast;

import app.jsbridge.AppHelper;
import app.context.AppState;
import app.ui.toast.ToastUtils;

import com.app.common.http.HttpManager;
import com.app.livesdk.R;
import com.ralviria.recordlib.service.util.LogHelper;
import com.torrovex.video.chat.wordcheck.WordChecker;

public class PublishBulletinTask implements Runnable {
    public final BulletinManager manager;
    public final BulletinInfo info;
    public final String videoId;
    /**
     * Picks request type 2 when true, otherwise 1.
     */
    public final boolean editing;
    /**
     * Passed on to the callback, which calls onBulletinShown only when this is set.
     */
    public final boolean notifyShown;

    public PublishBulletinTask(BulletinManager manager, BulletinInfo info, String videoId, boolean editing, boolean notifyShown) {
        this.manager = manager;
        this.info = info;
        this.videoId = videoId;
        this.editing = editing;
        this.notifyShown = notifyShown;
    }

    @Override
    public void run() {
        // 校验参数合法性
        if (info == null) {
            // Debug builds show the failure as a toast; other builds only log it.
            if (AppHelper.sDebugEnabled) {
                manager.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showText(AppState.application, "bulletinInfo null", Toast.LENGTH_LONG);
                    }
                });
            } else {
                LogHelper.d(" bulletinfo ", " bulletinInfo is null");
            }
            return;
        }
        if (!this.info.isValid()) {
            this.info.toString();
            if (AppHelper.sDebugEnabled) {
                manager.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showText(AppState.application, "illegal bulletin parameters", Toast.LENGTH_LONG);
                    }
                });
            } else {
                LogHelper.d(" bulletinfo ", " bulletinInfo is invalid");
            }
            return;
        }
        if (TextUtils.isEmpty(videoId)) {
            if (AppHelper.sDebugEnabled) {
                manager.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showText(AppState.application, "video id null", Toast.LENGTH_LONG);
                    }
                });
            } else {
                LogHelper.d(" bulletinfo ", " bulletinInfo is empty");
            }
            return;
        }
        // 判断是否是相同的公告
        boolean isEqualBulletin = info != null
                && manager.pendingBulletin != null
                && info.equals(manager.pendingBulletin);
        // A submission equal to the pending one is dropped, so submitting the same content twice
        // sends only one request.
        if (isEqualBulletin) {
            LogHelper.d(" bulletinfo ", " bulletinInfo is equal");
            return;
        }
        // 内容敏感词判断
        if (WordChecker.getInstance().checkText(info.content)) {
            // Text flagged by WordChecker shows the localized bad-words toast in every build, not
            // only when debugging.
            manager.handler.post(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showResource(AppState.application, R.string.contain_bad_words, Toast.LENGTH_SHORT);
                }
            });
            LogHelper.d(" bulletinfo ", " bulletinInfo is sensitive");
            return;
        }
        final int type = editing ? 2 : 1;
        // Publishing a text bulletin clears any cached shop entry before the request is sent.
        BulletinManager.cacheShopBulletin(manager, null);
        // Set before the request goes out, so an equal bulletin queued meanwhile is skipped.
        manager.pendingBulletin = info;
        AddOrEditBulletinRequest req = new AddOrEditBulletinRequest(videoId, info, type, new PublishBulletinCallback(this));
        HttpManager.getInstance().sendMessage(req);
    }
}
