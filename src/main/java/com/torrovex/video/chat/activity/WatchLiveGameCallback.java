/*
 * Handles game center clicks for the watch-live fragment: boxes close the gift panel, games open
 * the lucky reward for the banner's pid, and missions and pages open H5 views.
 */
package com.torrovex.video.chat.activity;

import com.torrovex.video.chat.gamecenter.GameCenterController;
import game.model.BannerInfo;

public class WatchLiveGameCallback implements GameCenterController.Callback2 {

    public final ChatFraWatchLive watchLive;

    public WatchLiveGameCallback(ChatFraWatchLive watchLive) {
        this.watchLive = watchLive;
    }

    @Override
    public void onBoxesClick() {
        if (watchLive.giftFragment != null) {
            watchLive.giftFragment.dismiss();
        }
    }

    @Override
    public void onGameClick(BannerInfo info) {
        // Passes the banner's pid with a null second argument.
        watchLive.onLuckyFentetraWard(info.pid, null);
    }

    @Override
    public void onMissionClick(BannerInfo info) {
        watchLive.showGameCenterH5(info);
    }

    @Override
    public void onOpenPage(BannerInfo bannerInfo, String panelTitle) {
        // Unlike the broadcaster callback, the url is used as is, with no rid added and no room or
        // activity check.
        watchLive.showH5Dialog(bannerInfo.url, panelTitle, true);
    }
}
