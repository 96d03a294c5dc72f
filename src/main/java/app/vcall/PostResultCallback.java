/*
 * Applies a layout change on the control's handler after a post request finishes, but only when
 * the reply code is 1 and the success flag given at construction is true.
 */
package app.vcall;

import app.api.ResultCallback;
import app.layout.FoldItemInfo;

import com.torrovex.video.chat.vcall.sevencontrol.NineVcallHostControl;

public class PostResultCallback implements ResultCallback {
    public final NineVcallHostControl control;
    public final FoldItemInfo request;
    public final boolean success;

    public PostResultCallback(NineVcallHostControl control, boolean success, FoldItemInfo request) {
        this.control = control;
        this.success = success;
        this.request = request;
    }

    public void onResult(final int code, Object arg1) {
        // Posting runs onLayoutChanged on the handler's thread, whatever thread delivered the
        // result.
        this.control.handler.post(new Runnable() {
            public void run() {
                if (code == 1 && PostResultCallback.this.success) {
                    PostResultCallback.this.control.onLayoutChanged(PostResultCallback.this.request);
                }
            }
        });
    }
}
