/*
 * Applies a mute request result for one user on the control's handler. An open call dialog is
 * refreshed and status 26 is sent. The user's seat local-mute flag is set to the inverse of
 * enabled, the seat is rebound, and the same inverse goes to the hint callback's layout mode. The
 * result code is not checked, so these steps run for any outcome.
 */
package app.vcall;

import android.util.Pair;

import app.api.ResultCallback;

import com.app.vcall.dimensutils.Beam9DimensUtils;
import com.torrovex.video.chat.vcall.sevencontrol.NineVcallHostControl;

public class VcallOperationCallback implements ResultCallback {
    public final NineVcallHostControl control;
    public final boolean enabled;
    public final String userKey;

    public VcallOperationCallback(NineVcallHostControl control, String userKey, boolean enabled) {
        this.control = control;
        this.userKey = userKey;
        this.enabled = enabled;
    }

    public void onResult(int code, Object arg1) {
        this.control.handler.post(new Runnable() {
            public void run() {
                if (VcallOperationCallback.this.control.vcallDialog != null) {
                    VcallOperationCallback.this.control.vcallDialog.onMuteToggled();
                    VcallOperationCallback.this.control.sendVcallStatus(26);
                }
                Pair<Integer, SevenVcallData> pair = VcallOperationCallback.this.control.findSeatPairByUid(VcallOperationCallback.this.userKey);
                if (pair != null) {
                    // enabled ^ true is !enabled, so enabled true gives localMuted false.
                    VcallOperationCallback.this.control.seats.get(Integer.valueOf(((Integer) pair.first).intValue())).setLocalMuted(VcallOperationCallback.this.enabled ^ true);
                    VcallOperationCallback.this.control.seatListener.bindView(((Integer) pair.first).intValue());
                }
                if (VcallOperationCallback.this.control.hintCallback != null) {
                    VcallOperationCallback.this.control.hintCallback.setLayoutMode(Beam9DimensUtils.defaultCount, VcallOperationCallback.this.enabled ^ true);
                }
            }
        });
    }
}
