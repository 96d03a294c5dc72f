/*
 * Handles the reply to a mute request on the controller's main handler. It only shows a toast when
 * the result is not 1, and it changes no state.
 */
package app.anchor;

import app.api.ResultCallback;
import app.context.AppState;
import app.ui.toast.ToastUtils;
import com.app.livesdk.R;

public class MuteResultCallback implements ResultCallback {
    public final AnchorDialogController anchor;

    public MuteResultCallback(AnchorDialogController anchor) {
        this.anchor = anchor;
    }

    @Override
    public void onResult(int result, final Object message) {
        anchor.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (result != 1) {
                    ToastUtils.showResource(AppState.getContext(), R.string.admin_no_have_pre_mute, 0);
                }
            }
        });
    }
}
