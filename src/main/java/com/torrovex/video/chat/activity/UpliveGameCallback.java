/*
 * Handles game center clicks for the broadcaster fragment: treasure boxes open the box dialog,
 * missions open the H5 game center, and pages open an H5 dialog.
 */
package com.torrovex.video.chat.activity;

import com.torrovex.video.chat.gamecenter.GameCenterController;
import game.model.BannerInfo;

public class UpliveGameCallback implements GameCenterController.Callback2 {
    public final ChatFraUplive uplive;

    public UpliveGameCallback(ChatFraUplive uplive) {
        this.uplive = uplive;
    }


    @Override
    public void onBoxesClick() {
        if (this.uplive.commonTreasureBoxPresenter != null) {
            this.uplive.commonTreasureBoxPresenter.showDialog();
        }
    }


    @Override
    public void onMissionClick(BannerInfo info) {
        uplive.showGameCenterH5(info);
    }

    /**
     * Game clicks are ignored in the broadcaster view.
     */
    @Override
    public void onGameClick(BannerInfo info) {
    }

    @Override
    public void onOpenPage(BannerInfo bannerInfo, String panelTitle) {
        // Needs a gift fragment with a room id and a live activity; without them the click is
        // dropped.
        if (uplive.giftFragment != null && uplive.giftFragment.roomId != null && uplive.isActivityAlive()) {
            // The room id is appended as rid, so url x/page with roomId 42 becomes x/page?rid=42.
            String url = bannerInfo.url + "?rid=" + this.uplive.giftFragment.roomId;
            uplive.showH5Dialog(url, panelTitle, true);
        }
    }
}
