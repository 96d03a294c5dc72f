package pk.obnelia;

import app.live.listener.FinishCallback;

import com.app.game.pk.rendabex.PKHostControl;
import com.app.game.pk.rendabex.ui.RendaBexHostReadyDialog;

/**
 * Runs when the ready flow finishes and returns the host to its choose screen.
 */
public class PkReadyDialogFinishListener implements FinishCallback {
    public final PKHostControl control;

    public PkReadyDialogFinishListener(PKHostControl control) {
        this.control = control;
    }

    @Override
    public void onFinish() {
        // First dismisses the control's PK dialog. The ready dialog is read only after that, and
        // it is switched to CHOOSE with the flags true and false only when it is not null.
        this.control.dismissPkDialog();
        RendaBexHostReadyDialog callBackScene = this.control.readyDialog;

        if (callBackScene != null) {
            callBackScene.setShowType(RendaBexHostReadyDialog.SHOW_TYPE.CHOOSE, true, false);
        }
    }
}
