/*
 * Relays video-call events for one gold-game watch fragment back into that fragment. It holds the
 * room, anchor, channel and session ids given at construction, so that start and disconnect can
 * pass them to updateVCallView. An error is handled on the fragment's handler, where it updates
 * the player, stops the call and reports the quit. Start sets vcallStarted, which the error report
 * reads, and disconnect reverts the view and sets the state to IDLE. Several callbacks only report
 * statistics, and each of them is guarded by the fragment's videoInfo being non-null.
 */
package com.torrovex.video.chat.activity;

import app.vcall2.VCallListener;
import app.vcall2.VcallReporter;
import app.chat.media.ChatReportStats;
import chat.ChatStateUtil;
import com.app.live.activity.LiveVideoPlayerFragment;
import com.app.user.account.AccountManager;
import com.app.vcall.VCall$StopReason;

public class GoldGameVCallListener implements VCallListener {

    public final ChatFraGoldGameWatchLive live;
    public final String roomId;
    public final String anchorId;
    public final String channelId;
    public final String sessionId;

    public GoldGameVCallListener(ChatFraGoldGameWatchLive fraGoldGameWatchLive, String roomId, String anchorId, String channelId, String sessionId) {
        this.live = fraGoldGameWatchLive;
        this.roomId = roomId;
        this.anchorId = anchorId;
        this.channelId = channelId;
        this.sessionId = sessionId;
    }


    @Override
    public void onVCallError(final int err, final Exception e) {
        // The work is posted to mBaseHandler so it runs on that handler's thread rather than the
        // caller's; err and e are final so the anonymous Runnable can capture them.
        this.live.mBaseHandler.post(new Runnable() {
            @Override
            public void run() {
                if (GoldGameVCallListener.this.live.playerHost != null) {
                    ((LiveVideoPlayerFragment) GoldGameVCallListener.this.live.playerHost).handleVCallError(err, e);
                }
                // Every error ends the call with USER_QUIT as the stop reason, whatever err was.
                GoldGameVCallListener.this.live.stopVCall(VCall$StopReason.USER_QUIT);
                if (GoldGameVCallListener.this.live.videoInfo != null) {
                    // The quit code is 1005 when vcallStarted is true, as onVCallStarted sets it,
                    // and 1006 otherwise, so a failure before start is told apart from one during
                    // the call.
                    VcallReporter.reportRoomQuit(AccountManager.instance.getUserId(), GoldGameVCallListener.this.live.roomName, GoldGameVCallListener.this.live.videoInfo.vcallChannelId, GoldGameVCallListener.this.live.videoInfo.isTcLine, GoldGameVCallListener.this.live.vcallStarted ? 1005 : 1006, err);
                }
            }
        });
    }

    @Override
    public void onStop(VCall$StopReason stopReason) {
        this.live.stopVCall(stopReason);
    }

    @Override
    public void onRemoteAudioVolume(String s, int i, int i2) {
        // Do nothing
    }

    @Override
    public void onVCallStarted() {
        // Set first, so that any later error is reported with code 1005.
        this.live.vcallStarted = true;
        this.live.updateVCallView(true, this.roomId, this.anchorId, this.channelId, this.sessionId);
        this.live.updateBulletinPosition(ChatStateUtil.getBulletinPosition());
        this.live.refreshVCallLayout();
        if (this.live.recommendPresenter != null)
            this.live.recommendPresenter.updateVisibility(true);
        // The join list is refreshed only when both vcallControl and its apply list dialog exist.
        if (GoldGameVCallListener.this.live.vcallControl != null && this.live.vcallControl.getApplyListDialog() != null) {
            this.live.vcallControl.refreshJoinList(true);
        }
    }

    @Override
    public void onHostVideoReady() {
        if (this.live.videoInfo != null) {
            VcallReporter.reportViewerStatistics(this.live.isViewer, this.live.videoInfo.getUserId(), 3, this.live.videoInfo.isTcLine, false);
        }
        if (this.live.vcallContainer != null) {
            this.live.vcallContainer.setClickable(true);
        }
        this.live.entryManager.refresh();
    }

    @Override
    public void onPlayerPlayingTick(String str, String str2, Double d) {
        // Noop
    }

    @Override
    public void onStats(int lastmile, String s2, String s3, long send, long recv, long video) {
        if (this.live.videoInfo != null) {
            // send, recv and video arrive as long and are narrowed to int for reportQuality.
            ChatReportStats.reportQuality((int) send, (int) recv, (int) video, s2, s3, this.live.videoInfo.vcallChannelId, lastmile);
        }
    }

    @Override
    public void onModeConfig(String message) {
        // Noop
    }

    @Override
    public void onOtherVideoReady(String s) {
        if (this.live.videoInfo != null) {
            // Unlike onHostVideoReady, the last argument here is true only when otherVideoMuted is
            // false.
            VcallReporter.reportViewerStatistics(this.live.isViewer, this.live.videoInfo.getUserId(), 3, this.live.videoInfo.isTcLine, !this.live.otherVideoMuted);
        }
    }

    @Override
    public void onRoomDisconnect(int i, String s) {
        // The player falls back to the ijk player with code -10021 only when the activity exists,
        // is not destroyed, and the fragment is still added.
        if (!(this.live.playerActivity == null || this.live.playerActivity.isDestroyed() || !this.live.isAdded())) {
            this.live.playerActivity.currentFragment.vcallPlayToIjkPlayer(true, -10021);
        }
        // The call view and state are reset even when the player switch above was skipped.
        this.live.updateVCallView(false, this.roomId, this.anchorId, this.channelId, this.sessionId);
        this.live.setVCallState(ChatFraGoldGameWatchLive.VCallState.IDLE);
    }
}
