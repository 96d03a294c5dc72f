package host;

import com.app.game.pk.rendabex.PKHostControl;
import com.app.game.pk.rendabex.ui.RendaBexHostReadyDialog;

import app.live.listener.FinishCallback;

/**
 * Closing the host's PK record panel: the panel goes and the ready dialog, dismissed when the panel
 * opened, comes back on its choose page.
 */
public class PkDataPanelCallback implements FinishCallback {

    public final PKHostControl control;

    public PkDataPanelCallback(PKHostControl control) {
        this.control = control;
    }

    @Override
    public void onFinish() {
        control.dismissPkDialog();
        RendaBexHostReadyDialog readyDialog = control.readyDialog;
        if (readyDialog != null) {
            readyDialog.setShowType(RendaBexHostReadyDialog.SHOW_TYPE.CHOOSE, true, false);
        }
    }
}
