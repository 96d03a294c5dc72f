/*
 * Forwards GameCenterController events to ChatFraAudioUplive. A mission click opens the game
 * center H5 for that game, and a page request opens an H5 dialog at the game's url with the given
 * type. Game clicks and box clicks are ignored.
 */
package com.torrovex.video.chat.activity;

import com.torrovex.video.chat.gamecenter.GameCenterController;
import game.model.BannerInfo;

public class AudioUpliveGameCallback implements GameCenterController.Callback2 {
    public final ChatFraAudioUplive uplive;

    public AudioUpliveGameCallback(ChatFraAudioUplive activity) {
        this.uplive = activity;
    }

    public void onGameClick(BannerInfo game) {
    }

    public void onBoxesClick() {
    }

    public void onMissionClick(BannerInfo game) {
        uplive.showGameCenterH5(game);
    }

    public void onOpenPage(BannerInfo game, String type) {
        uplive.showH5Dialog(game.url, type, true);
    }
}
