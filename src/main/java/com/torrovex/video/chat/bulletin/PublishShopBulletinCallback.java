/*
 * Applies the server's answer to a shop publish. Code 1 passes the shop item to the view through
 * onShopLoaded with 1 as the second argument, code 2 reports a failed ADD, and other codes are
 * ignored.
 */
package com.torrovex.video.chat.bulletin;

import app.announcement.AnnouncementItem;
import app.api.ResultCallback;

public class PublishShopBulletinCallback implements ResultCallback {
    public final PublishShopBulletinTask task;

    public PublishShopBulletinCallback(PublishShopBulletinTask task) {
        this.task = task;
    }

    @Override
    public void onResult(final int code, Object data) {
        if (code == 1) {
            final PublishShopBulletinTask task = this.task;
            final BulletinManager bulletinManager = task.manager;
            final AnnouncementItem shopInfo = task.shopInfo;
            // The response data is not read; the view gets the item the task submitted.
            BulletinViewCallback viewCallback = bulletinManager.viewRef.get();
            if (viewCallback != null) {
                viewCallback.onShopLoaded(shopInfo, 1);
            }
        } else if (code == 2) {
            BulletinManager.notifyBulletinOps(task.manager, BulletinInfo.BulletinOps.ADD);
        }
    }
}
