package com.torrovex.video.chat.activity;

import com.app.live.activity.UpLiveActivity;
import com.app.vcall.dimensutils.Beam9DimensUtils;

/**
 * PK callback for the nine-seat gold-game mode; PK is not supported.
 */
public class GoldGameUpLiveCallback implements UpLiveActivity.PkCallback {
    public final ChatFraGoldGameUpLive live;

    public GoldGameUpLiveCallback(ChatFraGoldGameUpLive aUplive) {
        this.live = aUplive;
    }

    public int getSeatCount() {
        return 9;
    }

    public int getVideoType() {
        // When no video info exists yet, video type 1 is used.
        return this.live.videoInfo == null ? 1 : this.live.videoInfo.videoType;
    }

    public String getModeKey() {
        return Beam9DimensUtils.NineBeamMode.NINE_MODE.getModeKey();
    }

    public boolean isPkSupported() {
        return false;
    }

    public void onHideChanged(boolean isHide) {
    }

    public void hideEntries() {
        // entryManager must be non-null here.
        this.live.entryManager.hideAllEntries();
    }

    public String getExtraInfo() {
        return "";
    }

    public int getGameStatus() {
        return this.live.getGameStatusValue();
    }

    public void onPkStateChanged(boolean isPkMatching, boolean isPkFinished) {
    }
}
