/*
 * Reports a video toggle on the control's handler: status 10 when enabled and 9 when disabled,
 * whatever code the request returned.
 */
package app.vcall;

import app.api.ResultCallback;

import com.torrovex.video.chat.vcall.sevencontrol.NineVcallHostControl;

public class VideoToggleCallback implements ResultCallback {
    public final NineVcallHostControl control;
    public final boolean enabled;

    public VideoToggleCallback(NineVcallHostControl control, boolean enabled) {
        this.control = control;
        this.enabled = enabled;
    }

    public void onResult(int code, Object arg1) {
        this.control.handler.post(new Runnable() {
            public void run() {
                if (VideoToggleCallback.this.enabled) {
                    VideoToggleCallback.this.control.sendVcallStatus(10);
                } else {
                    VideoToggleCallback.this.control.sendVcallStatus(9);
                }
            }
        });
    }
}
