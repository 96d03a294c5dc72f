/*
 * Callback for a mute or unmute request on another PK participant. When a result arrives, it posts
 * to the control's UI handler to record the new mute state, update the call view and the record
 * client's playback for userId, and show a toast.
 */
package pk.obnelia;

import app.api.ResultCallback;
import app.context.AppState;
import app.ui.toast.ToastUtils;

import com.app.game.pk.rendabex.PKHostControl;
import com.app.game.pk.rendabex.PKHostGameControl;
import com.app.game.pk.rendabex.PKLinkController;
import com.app.livesdk.R;
import com.ralviria.recordlib.service.core.KsyRecordClient;

public class PkMuteResultHandler implements ResultCallback {
    public final PKHostControl control;
    public final boolean mute;
    public final String userId;

    public PkMuteResultHandler(PKHostControl control, boolean muted, String userId) {
        this.control = control;
        this.mute = muted;
        this.userId = userId;
    }

    @Override
    public void onResult(int ok, Object data) {
        // Posting moves every view and state change onto the UI handler's thread, whatever thread
        // delivers the result.
        this.control.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                control.muted = mute;
                if (control.vcallView != null) {
                    control.vcallView.setMuted(mute);
                }
                // The game, its link controller and its record client may each be null. A missing
                // one skips only the playback mute; the toast still shows.
                PKHostGameControl game = control.rendaBex;
                if (game != null) {
                    PKLinkController linkController = game.linkController;
                    if (linkController != null) {
                        KsyRecordClient recordClient = linkController.recordClient;
                        if (recordClient != null) {
                            recordClient.setPlayMute(userId, mute);
                        }
                    }
                }
                ToastUtils.showResource(AppState.getContext(), mute ? R.string.host_pk_mute_other : R.string.host_pk_unmute_other, 1);
            }
        });
    }
}
