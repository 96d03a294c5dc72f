/*
 * Result callback that acts only on a result code of 1. It then switches the host control into
 * non-screen mode on its UI handler and, if resumeAfter was set, calls cancelReadyDialog(false).
 * Any other code is ignored.
 */
package pk.obnelia;

import app.api.ResultCallback;

import com.app.game.pk.rendabex.PKHostControl;

public class PkResultHandler implements ResultCallback {

    public final PKHostControl control;
    public final boolean resumeAfter;

    public PkResultHandler(PKHostControl control, boolean resumeAfter) {
        this.control = control;
        this.resumeAfter = resumeAfter;
    }

    @Override
    public void onResult(int ok, Object data) {
        if (ok == 1) {
            this.control.uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    control.nonscreenMode = true;

                    if (resumeAfter) {
                        control.cancelReadyDialog(false);
                    }
                }
            });
        }
    }
}
