/*
 * Click handler for one seat position that asks the server to flip that seat between open and
 * closed. It sets requesting, sends a ControlPositionRequest built from the host control's vid,
 * its seatStatus and the negated isClosed flag, and dismisses actDialog at once without waiting
 * for a reply. The reply is posted to the host control's handler. There it clears requesting and,
 * on success, stores the server's state on the seat.
 */
package com.torrovex.video.chat.vcall.sevencontrol;

import android.app.Application;
import android.view.View;

import app.callback.HttpCallback;
import app.context.AppState;
import app.chat.media.ToastUtil;
import app.chat.media.ChatReportStats;
import app.vcall.request.ControlPositionRequest;

import com.app.common.http.HttpManager;
import com.app.livesdk.R;

public class SevenVcallHostControl$26 implements View.OnClickListener {
    public final SevenVcallHostControl hostControl;
    public final int position;

    public SevenVcallHostControl$26(SevenVcallHostControl hostVcallControl, int i) {
        this.hostControl = hostVcallControl;
        this.position = i;
    }

    @Override
    public void onClick(View view) {
        this.hostControl.requesting = true;
        // The last argument is the requested state: a seat whose isClosed is false asks for true,
        // and the reverse.
        ControlPositionRequest hostPositionRequest = new ControlPositionRequest(true, this.hostControl.vid, this.hostControl.seatStatus, 8, this.position, !this.hostControl.seats.get(this.position).isClosed, new HttpCallback() {
            @Override
            public void onResult(final int i, final Object obj) {
                SevenVcallHostControl$26.this.hostControl.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Cleared on every reply, including failures, before any check.
                        SevenVcallHostControl$26.this.hostControl.requesting = false;
                        if (i == 1 && obj != null) {
                            ControlPositionRequest.ControlPositionResult positionResult = (ControlPositionRequest.ControlPositionResult) obj;
                            if (positionResult.result == 1) {
                                // Example: the server answers curPosition true, so the report gets
                                // 2 and the seat's isClosed becomes true. An answer of false gives
                                // 1 and an open seat.
                                ChatReportStats.reportSingleClick(32, 1, SevenVcallHostControl$26.this.hostControl.vid, positionResult.curPosition ? 2 : 1);
                                SevenVcallHostControl$26.this.hostControl.seats.get(SevenVcallHostControl$26.this.position).isClosed = positionResult.curPosition;
                                return;
                            }
                            // Reached when the reply parsed but result is not 1. A reply with
                            // another status or no object only clears requesting and shows no
                            // toast.
                            Application application = AppState.application;
                            ToastUtil.showToast(application, application.getString(R.string.nine_free_host_position_faild), 0);
                        }
                    }
                });
            }
        });
        HttpManager.getInstance().sendMessage(hostPositionRequest);
        if (this.hostControl.actDialog != null) {
            this.hostControl.actDialog.dismiss();
        }
    }
}
