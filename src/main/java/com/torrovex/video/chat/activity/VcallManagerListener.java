/*
 * Handles actions from the vcall normal manager dialog for a viewer's watch-live fragment.
 * Quitting delegates to the current fragment's quitVcall, switching camera goes to its beam
 * client, and dismissal clears the fragment's managerDialog reference. onClose sets micMuted and
 * swaps the root background. While liveActive it also closes or reopens the camera and reports
 * viewer statistics with code 17 for closing and 16 for reopening.
 */
package com.torrovex.video.chat.activity;

import app.vcall2.VcallReporter;
import com.ralviria.recordlib.service.core.BeamClient;
import com.torrovex.video.chat.vcall.host.VCallUser;
import com.torrovex.video.chat.vcall.host.VcallNormalManagerDialog;

public class VcallManagerListener implements VcallNormalManagerDialog.NormalManagerListener {

    public final ChatFraWatchLive watchLive;

    public VcallManagerListener(ChatFraWatchLive watchLive) {
        this.watchLive = watchLive;
    }


    @Override
    public void onQuit(VCallUser user) {
        this.watchLive.playerActivity.currentFragment.quitVcall();
    }

    @Override
    public void onMuteChanged(String userId, boolean mute) {
    }

    @Override
    public void onClose(boolean close) {
        // When not liveActive, only micMuted and the background change; the camera is left alone
        // and nothing is reported.
        if (!this.watchLive.liveActive) {
            this.watchLive.micMuted = close;
            if (close) {
                if (this.watchLive.rootGroup != null) {
                    // Resource id 0 removes the root background.
                    this.watchLive.rootGroup.setBackgroundResource(0);
                }

            } else if (this.watchLive.rootGroup != null && this.watchLive.backgroundView != null) {
                // Reopening copies the drawable from backgroundView back onto the root group, and
                // needs both views to be non-null.
                this.watchLive.rootGroup.setBackground(this.watchLive.backgroundView.getBackground());
            }
        } else {
            this.watchLive.micMuted = close;
            if (close) {
                if (this.watchLive.rootGroup != null) {
                    this.watchLive.rootGroup.setBackgroundResource(0);
                }

                // Each camera call is skipped when getCameraController returns null.
                if (this.watchLive.getCameraController() != null) {
                    this.watchLive.getCameraController().setCameraOpen(false, true);
                }

                VcallReporter.reportViewerStatistics(!this.watchLive.mirrorCamera, this.watchLive.videoInfo.vid, 17, this.watchLive.videoInfo.isTcLine, this.watchLive.hasVcall);
            } else {
                if (this.watchLive.getCameraController() != null) {
                    this.watchLive.getCameraController().setCameraOpen(true, true);
                }

                VcallReporter.reportViewerStatistics(!this.watchLive.mirrorCamera, this.watchLive.videoInfo.vid, 16, this.watchLive.videoInfo.isTcLine, this.watchLive.hasVcall);
                if (this.watchLive.rootGroup != null && this.watchLive.backgroundView != null) {
                    this.watchLive.rootGroup.setBackground(this.watchLive.backgroundView.getBackground());
                }
            }
        }

    }

    @Override
    public void dismiss() {
        // Dropping the reference once the dialog goes away leaves the fragment with no stale
        // dialog.
        this.watchLive.managerDialog = null;
    }

    @Override
    public void switchCamera() {
        // Camera switching applies only while liveActive, and is skipped when the beam client is
        // null.
        if (this.watchLive.liveActive) {
            BeamClient client = this.watchLive.playerActivity.currentFragment.vcallPlayer.beamClient;
            if (client != null) {
                client.switchCamera();
            }
        }
    }
}
