/*
 * Receives the result of a beam position query for the fragment reached through the holder, and
 * decides on the fragment's handler whether it still applies. The fragment must have video info
 * with status zero, no pending reload, not be dismissed, and the result's vid must match. A
 * successful result switches the fragment's video type from the room type, which a pending index
 * in the holder overrides. The result code and info are then stored in the holder, and when the
 * holder is pending they are bound into the chat SDK's seat view before the override is reset to
 * -1.
 */
package com.app.live.activity;

import app.vcall.beam.BeamPositionRequest;
import app.api.ResultCallback;
import app.pay.CommonUtils2;

import com.ralviria.recordlib.service.util.KewlLiveLogger;

/**
 * 多波束 Beam 查询回调
 */
public class MultiBeamQueryCallback implements ResultCallback {

    /**
     * Shared query state: it links to the fragment and carries the pending index, the pending
     * flag, and the last stored result code and info.
     */
    public final LiveVideoPlayerFragment.BeamQueryState holder;

    public MultiBeamQueryCallback(LiveVideoPlayerFragment.BeamQueryState holder) {
        this.holder = holder;
    }

    /**
     * 多波束业务 查询回调结果
     */
    @Override
    public void onResult(final int result, final Object objParam) {
        // Posted to the fragment's base handler so the checks, type switch and seat binding run on
        // that handler's thread.
        holder.this$0.mBaseHandler.post(new Runnable() {
            @Override
            public void run() {
                LiveVideoPlayerFragment fragment = holder.this$0;
                // Stale results are dropped: no current video, a reload due, status not zero, or a
                // dismissed fragment.
                if (fragment.videoInfo == null || fragment.shouldReloadPlayer() || !fragment.videoInfo.isStatusZero() || fragment.dismissed) {
                    return;
                }
                if (objParam == null || !(objParam instanceof BeamPositionRequest.BeamPositionResult)) {
                    return;
                }
                if (fragment.isLiveMode && fragment.vcallPlayer != null) {
                    // The ready flag is cleared before the vid check, so in live mode even a
                    // result for another video clears it.
                    fragment.vcallPlayer.ready = false;
                }
                BeamPositionRequest.BeamPositionResult info = (BeamPositionRequest.BeamPositionResult) objParam;
                // Vids are compared ignoring case; a result for any other video is discarded
                // without being stored.
                if (!info.vid.equalsIgnoreCase(fragment.videoInfo.vid)) {
                    return;
                }
                if (result == 1 && fragment.isActivityAlive()
                        && fragment.videoInfo != null) {
                    // -1 means no override; any other value replaces roomType in the result object
                    // itself, which is later stored in the holder.
                    if (holder.pendingIndex != -1) {
                        info.roomType = holder.pendingIndex;
                    }
                    // Room types 1 and 6 switch to type 1, 4 to 4, 8 and 9 to 8; any other value
                    // leaves the type unchanged.
                    switch (info.roomType) {
                        case 1:
                            fragment.switchVideoType(1);
                            break;
                        case 4:
                            fragment.switchVideoType(4);
                            break;
                        case 8:
                        case 9:
                            fragment.switchVideoType(8);
                            break;
                        case 6:
                            fragment.switchVideoType(1);
                            break;
                    }
                }
                KewlLiveLogger.log("CMVideoPlayerFragment", CommonUtils2.newBuilderWith(
                        "MultiBeamInit query: isUiInitialized:  ").append(holder.isPending).append(
                        "  CMPlayFra:  ").append(fragment).append(" mDimissState:  ").append(fragment.dismissed).append(
                        "  vid: ").append(fragment.videoInfo.vid).toString());
                // Stored even when the result isn't 1, so the holder keeps the raw code alongside
                // the info.
                holder.streamIndex = result;
                holder.streamInfo = info;
                // Seats are bound only when the holder is pending and the stored code isn't -1;
                // otherwise the values wait in the holder.
                if (!holder.isPending || holder.streamIndex == -1) {
                    return;
                }
                if (fragment.chatSdk == null || fragment.dismissed || !fragment.videoInfo.isStatusZero()) {
                    return;
                }
                if (holder.pendingIndex != -1) {
                    info.roomType = holder.pendingIndex;
                }
                if (fragment.chatSdk != null) {
                    fragment.chatSdk.bindSeatView(result, info);
                    fragment.chatSdk.setSeatIndexes(info.gameIds);
                }
                // Reset after binding so the override applies to one result only.
                holder.pendingIndex = -1;
            }
        });
    }
}
