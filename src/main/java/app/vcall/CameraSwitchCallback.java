/*
 * Receives the result of the camera on/off request and moves its handling onto the host control's
 * handler, carrying the requested state along.
 */
package app.vcall;

import app.api.ResultCallback;

public class CameraSwitchCallback implements ResultCallback {
    public final boolean enabled;
    public final VcallDialogListener outer;

    public CameraSwitchCallback(VcallDialogListener outer, boolean enabled) {
        this.outer = outer;
        this.enabled = enabled;
    }

    public void onResult(int code, Object arg1) {
        this.outer.control.handler.post(new CameraSwitchResultTask(this, code));
    }
}
