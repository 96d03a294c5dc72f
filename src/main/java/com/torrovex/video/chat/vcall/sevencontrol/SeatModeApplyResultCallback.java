/*
 * Relays a join-mode switch reply to the main thread. onResult only posts a
 * SeatModeApplyResultTask to the owner's main-looper handler, carrying the requested mode and the
 * listener along with the code and data.
 */
package com.torrovex.video.chat.vcall.sevencontrol;

import app.api.ResultCallback;

public class SeatModeApplyResultCallback implements ResultCallback {
    public final NineVcallHostControl owner;
    public final int position;
    public final SevenVcallControl.SeatPositionListener listener;

    public SeatModeApplyResultCallback(NineVcallHostControl control, int position, SevenVcallControl.SeatPositionListener listener) {
        this.owner = control;
        this.position = position;
        this.listener = listener;
    }

    @Override
    public void onResult(int code, Object data) {
        owner.handler.post(new SeatModeApplyResultTask(this, code, data));
    }
}
