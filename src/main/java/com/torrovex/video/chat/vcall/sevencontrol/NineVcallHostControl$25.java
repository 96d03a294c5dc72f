/*
 * Click handler that toggles whether the seat at val$position is started, by sending a
 * ControlPositionRequest. audienceLocked is held true from the click until the response arrives.
 * The response is posted to the host's handler, which clears the lock and, on success, stores the
 * server's state and removes that seat's view. The dialog is dismissed at once, without waiting
 * for the response.
 */
package com.torrovex.video.chat.vcall.sevencontrol;

import android.view.View;

import com.app.common.http.HttpManager;
import com.app.livesdk.R;

import app.api.ResultCallback;
import app.chat.media.ChatReportStats;
import app.context.AppState;
import app.resources.ResourceProvider;
import app.ui.toast.ToastUtils;
import app.vcall.request.ControlPositionRequest;

class NineVcallHostControl$25 implements View.OnClickListener {
    public final NineVcallHostControl this$0;
    public final int val$position;

    public NineVcallHostControl$25(final NineVcallHostControl this$0, final int val$position) {
        this.this$0 = this$0;
        this.val$position = val$position;
    }

    @Override
    public void onClick(final View view) {
        this$0.audienceLocked = true;
        // The requested state is the opposite of the seat's current started flag. The index sent
        // is computed by findReorderedIndex from val$position and hostIndex, while seats is still
        // read at val$position.
        HttpManager.getInstance().sendMessage(new ControlPositionRequest(true, this$0.sessionId, this$0.seatStatus, 8, NineVcallHostControl.findReorderedIndex(val$position, this$0.seats, this$0.layoutData.hostIndex), !this$0.seats.get(val$position).started, new ResultCallback() {
            @Override
            public void onResult(final int result, final Object data) {
                NineVcallHostControl$25.this.this$0.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The lock is released for every response, including failures, before the
                        // result is checked.
                        NineVcallHostControl$25.this.this$0.audienceLocked = false;
                        // A transport failure or null payload only releases the lock, with no
                        // toast and no change to the seat.
                        if (result == 1 && data != null) {
                            final ControlPositionRequest.ControlPositionResult controlPositionResult = (ControlPositionRequest.ControlPositionResult) data;
                            if (controlPositionResult.result == 1) {
                                // The last argument is 2 when the seat is now started, otherwise
                                // 1.
                                ChatReportStats.reportSingleClick(32, 1, NineVcallHostControl$25.this.this$0.sessionId, controlPositionResult.curPosition ? 2 : 1);
                                // Stores the state the server reports, which may differ from the
                                // one that was requested.
                                NineVcallHostControl$25.this.this$0.seats.get(NineVcallHostControl$25.this.val$position).started = controlPositionResult.curPosition;
                                NineVcallHostControl$25.this.this$0.quadeLio.removeView(NineVcallHostControl$25.this.val$position);
                            }
                            else {
                                ToastUtils.showText(AppState.application, ResourceProvider.getInstance().getString(R.string.nine_free_host_position_faild), 0);
                            }
                        }
                    }
                });
            }
        }));
        if (this$0.positionDialog != null) {
            this$0.positionDialog.dismiss();
        }
    }
}
