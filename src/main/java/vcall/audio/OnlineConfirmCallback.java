/*
 * Handles the reply to the confirm request sent after a successful seat join, on the control's
 * main-thread handler. A successful ConfirmResult sets onlineConfirmTime, the time that
 * isEffectiveOperation and onAudioOperMessage compare broadcasts against.
 */
package vcall.audio;

import app.norvoria.ConfirmRequest;
import app.api.ResultCallback;

public class OnlineConfirmCallback implements ResultCallback {

    public final AudioVcallControl control;

    public OnlineConfirmCallback(AudioVcallControl control) {
        this.control = control;
    }

    @Override
    public void onResult(final int result, final Object objParam) {

        control.handler.post(new Runnable() {
            @Override
            public void run() {
                AudioVcallControl.logDebug("sendOnlineConfirmMessage：onResult：   " + result, true);
                // A failed result, another reply type or a gone activity leaves onlineConfirmTime
                // unchanged.
                if (result == 1) {
                    if (objParam instanceof ConfirmRequest.ConfirmResult) {
                        if (!control.isActivityValid()) return;
                        ConfirmRequest.ConfirmResult confirmResult = (ConfirmRequest.ConfirmResult) objParam;
                        control.onlineConfirmTime = confirmResult.time;
                        AudioVcallControl.logDebug("sendOnlineConfirmMessage：mOnlineConfirmTime：   " + control.onlineConfirmTime, true);
                    }
                }
            }
        });
    }
}
