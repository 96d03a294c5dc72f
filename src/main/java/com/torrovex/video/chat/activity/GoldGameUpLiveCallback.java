/*
 * Answers UpLiveActivity's PkCallback for ChatFraGoldGameUpLive. It returns a fixed maximum of 9,
 * the nine-beam mode key, the video type from videoInfo, and the fragment's game status, and
 * hideEntries forwards to entryManager. isPkActive always returns false, and the PK state
 * callbacks do nothing.
 */
package com.torrovex.video.chat.activity;

import com.app.live.activity.UpLiveActivity;
import com.app.vcall.dimensutils.Beam9DimensUtils;

public class GoldGameUpLiveCallback implements UpLiveActivity.PkCallback {
    public final ChatFraGoldGameUpLive live;

    public GoldGameUpLiveCallback(ChatFraGoldGameUpLive aUplive) {
        this.live = aUplive;
    }

    @Override
    public int getMaxNum() {
        return 9;
    }

    public int getVideoType() {
        // Falls back to type 1 while no videoInfo is set.
        return this.live.videoInfo == null ? 1 : this.live.videoInfo.videoType;
    }

    public String getModeKey() {
        return Beam9DimensUtils.NineBeamMode.NINE_MODE.getModeKey();
    }

    @Override
    public boolean isPkActive() {
        return false;
    }

    public void onHideChanged(boolean isHide) {
    }

    public void hideEntries() {
        this.live.entryManager.hideAllEntries();
    }

    @Override
    public String getSeatsJson() {
        return "";
    }

    public int getGameStatus() {
        return this.live.getGameStatusValue();
    }

    @Override
    public void setPkQualify(boolean seasonRunning, boolean dayRunning) {
    }

    @Override
    public void setFighting(boolean fighting) {
    }

    @Override
    public void stopPk() {
    }
}
