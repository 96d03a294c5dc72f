/*
 * Callbacks from the bulletin presenter to its view: a bulletin shown, the template list loaded or
 * failed, operation actions and changes, and shop info with the current index.
 */
package com.torrovex.video.chat.bulletin;

import app.announcement.AnnouncementItem;
import app.chat.media.ValueListener;

import java.util.List;

public interface BulletinViewCallback extends ValueListener<BulletinPresenter> {

    void onBulletinShown(BulletinInfo bulletinInfo);

    void onBulletinListLoaded(boolean isSucceed, List<BulletinInfo.BulletinRes> list);

    void onOpsAction(BulletinInfo.BulletinOps ops);

    void onOpsChanged(BulletinInfo.BulletinOps ops);

    void onShopLoaded(AnnouncementItem shopInfo, int currentIndex);
}
