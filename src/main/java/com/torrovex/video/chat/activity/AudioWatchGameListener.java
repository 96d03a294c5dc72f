/*
 * Relays game center callbacks to a ChatFraAudioWatchLive. A box click tells quadeLioListener the
 * panel closed, when that listener is set. A mission opens the game center H5 view, and a game
 * click calls onLuckyFentetraWard with the banner's pid and a null second argument. An opened page
 * shows an H5 dialog built from the banner url and the given url.
 */
package com.torrovex.video.chat.activity;

import com.torrovex.video.chat.gamecenter.GameCenterController;
import game.model.BannerInfo;

public class AudioWatchGameListener implements GameCenterController.Callback2 {
    public final ChatFraAudioWatchLive audioWatchLive;

    public AudioWatchGameListener(ChatFraAudioWatchLive audioWatchLive) {
        this.audioWatchLive = audioWatchLive;
    }

    @Override
    public void onBoxesClick() {
        if (audioWatchLive.quadeLioListener != null) {
            audioWatchLive.quadeLioListener.onPanelClosed();
        }
    }

    @Override
    public void onMissionClick(BannerInfo bannerInfo) {
        audioWatchLive.showGameCenterH5(bannerInfo);
    }

    @Override
    public void onGameClick(BannerInfo bannerInfo) {
        audioWatchLive.onLuckyFentetraWard(bannerInfo.pid, null);
    }

    @Override
    public void onOpenPage(BannerInfo bannerInfo, String url) {
        audioWatchLive.showH5Dialog(bannerInfo.url, url, true);
    }
}
