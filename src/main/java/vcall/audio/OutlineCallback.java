/*
 * Handles the reply to a leave-seat request on the control's main-thread handler. A successful
 * OutlineResult resets the seat at the stored position and, when the removed uid is the current
 * user's, also stops the heartbeat. After that, unless the activity was gone, the optional
 * listener gets the raw result and isRequestingQuitRoom is cleared, so the next leave can go out.
 */
package vcall.audio;

import android.text.TextUtils;

import app.norvoria.OutlineRequest;
import app.api.ResultCallback;

import com.app.user.account.AccountManager2;

public class OutlineCallback implements ResultCallback {

    private final AudioVcallControl control;
    private final int position;
    private final String uid;
    private final AudioVcallControl.ResultListener listener;

    public OutlineCallback(AudioVcallControl control, int position, String uid, AudioVcallControl.ResultListener listener) {
        this.control = control;
        this.position = position;
        this.uid = uid;
        this.listener = listener;
    }

    @Override
    public void onResult(final int result, final Object objParam) {

        control.handler.post(new Runnable() {
            @Override
            public void run() {
                AudioVcallControl.logDebug("GroupNorvoRiaOutlineMessage result = " + result + ", objParam = " + objParam, true);
                if (result == 1) {
                    if (objParam instanceof OutlineRequest.OutlineResult) {
                        if (!control.isActivityValid()) return;
                        AudioVcallControl.logDebug("sendOutlineMessage：onResult：   ", false);
                        control.internalRealStopBeam(position);
                        // Removing another user only resets their seat; the current user's
                        // heartbeat keeps running.
                        if (TextUtils.equals(uid, AccountManager2.INSTANCE.getUserId())) {
                            control.stopBeam();
                        }
                    }
                }

                if (listener != null) {
                    listener.onResult(result);
                }
                control.isRequestingQuitRoom = false;
            }
        });

    }
}
