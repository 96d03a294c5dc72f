/*
 * Publishes a shop entry for a video from a worker thread, first removing the text bulletin
 * locally so that only the shop remains.
 */
package com.torrovex.video.chat.bulletin;

import android.text.TextUtils;

import app.announcement.AnnouncementItem;
import app.jsbridge.AppHelper;

import com.app.common.http.HttpManager;

public class PublishShopBulletinTask implements Runnable {
    public final BulletinManager manager;
    public final AnnouncementItem shopInfo;
    public final String videoId;

    public PublishShopBulletinTask(BulletinManager manager, AnnouncementItem shopInfo, String videoId) {
        this.manager = manager;
        this.shopInfo = shopInfo;
        this.videoId = videoId;
    }

    @Override
    public void run() {
        // A missing shop item or video id throws in debug builds and returns silently otherwise.
        if (shopInfo == null) {
            if (AppHelper.sDebugEnabled) {
                throw new NullPointerException("shopInfo null");
            } else {
                return;
            }
        }
        if (TextUtils.isEmpty(videoId)) {
            if (AppHelper.sDebugEnabled) {
                throw new IllegalArgumentException("video id null");
            } else {
                return;
            }
        }
        // 绑定商店之前，先删除Bulletin，再绑定商店
        if (this.manager.currentBulletin != null) {
            this.manager.currentBulletin = null;
        }
        this.manager.pendingBulletin = null;
        this.manager.saveCurrentBulletin();
        BulletinManager.cacheShopBulletin(this.manager, this.shopInfo);
        // Sent as an edit (type 2) with a null bulletin, and answered through
        // PublishShopBulletinCallback.
        AddOrEditBulletinRequest req = new AddOrEditBulletinRequest(videoId, null, 2, new PublishShopBulletinCallback(this));
        HttpManager.getInstance().sendMessage(req);
    }
}
