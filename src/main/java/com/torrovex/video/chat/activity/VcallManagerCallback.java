/*
 * Reacts to the normal call manager dialog on the gold-game watch fragment. Quitting releases the
 * pet presenter, closing restores the group recharge view and reports viewer statistics, and
 * dismissing drops the dialog reference.
 */
package com.torrovex.video.chat.activity;

import com.torrovex.video.chat.vcall.host.VCallUser;
import com.torrovex.video.chat.vcall.host.VcallNormalManagerDialog;
import app.vcall2.VcallReporter;

public class VcallManagerCallback implements VcallNormalManagerDialog.NormalManagerListener {
    public final ChatFraGoldGameWatchLive live;

    public VcallManagerCallback(ChatFraGoldGameWatchLive live) {
        this.live = live;
    }

    /**
     * Mute changes here, and camera switches below, are ignored.
     */
    @Override
    public void onMuteChanged(String str, boolean z) {
    }

    @Override
    public void onQuit(VCallUser vCallUser) {
        if (this.live.petPresenter != null) {
            this.live.petPresenter.release();
        }
    }

    @Override
    public void onClose(boolean z) {
        boolean z2 = false;
        // Closing does nothing unless liveActive is set.
        if (this.live.liveActive) {
            // showGroupRechargeDialog() is called twice, once for the null test and once to use
            // the result.
            if (this.live.showGroupRechargeDialog() != null) {
                this.live.showGroupRechargeDialog().setVisibleState(true, true);
            }
            // z2 is the opposite of muted. For example, muted false sends true along with the vid,
            // 16, isTcLine and hasVcall.
            if (!this.live.muted) {
                z2 = true;
            }
            VcallReporter.reportViewerStatistics(z2, this.live.videoInfo.vid, 16, this.live.videoInfo.isTcLine, this.live.hasVcall);
        }
    }

    @Override
    public void switchCamera() {
    }

    @Override
    public void dismiss() {
        // Closing the dialog only drops the manager dialog reference.
        this.live.managerDialog = null;
    }
}
