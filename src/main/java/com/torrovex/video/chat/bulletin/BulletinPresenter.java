/*
 * Presenter contract for bulletins on a video: loading and refreshing the template list, saving or
 * deleting a bulletin, and binding a shop entry. It also exposes the current list, bulletin,
 * selected index and shop info.
 */
package com.torrovex.video.chat.bulletin;

import app.announcement.AnnouncementItem;
import generics.Callback2;

import java.util.List;

public interface BulletinPresenter extends Callback2<BulletinViewCallback> {

    void loadBulletins(String videoId, boolean addedNewPost);

    void refresh();

    void deleteBulletin(String videoId);

    List<BulletinInfo.BulletinRes> getBulletinResList();

    BulletinInfo getBulletinInfo();

    void saveBulletin(String videoId, BulletinInfo info, boolean showAnimation, boolean isDelete);

    int getCurrentIndex();

    void bindShop(String videoId,AnnouncementItem shopInfo);

    AnnouncementItem getShopInfo();

}
