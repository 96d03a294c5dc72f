package host;

import com.app.game.pk.rendabex.PKHostControl;

import pk.obnelia.PkReadyDialogFinishListener;

/**
 * Closing the host's PK record panel: the panel goes and the ready dialog, dismissed when the panel
 * opened, comes back on its choose page (PkReadyDialogFinishListener).
 */
public class PkDataPanelCallback extends PkReadyDialogFinishListener {

    public PkDataPanelCallback(PKHostControl control) {
        super(control);
    }
}
