package pk.obnelia;

import com.app.game.pk.rendabex.PKHostControl;
import com.app.game.pk.rendabex.ui.RendaBexTopListDialog;

/**
 * Clearing the field on dismiss lets onScoreClick open a new top list dialog.
 */
public class TopListDismissListener implements RendaBexTopListDialog.DismissListener {
    public final PKHostControl control;

    public TopListDismissListener(PKHostControl control) {
        this.control = control;
    }

    @Override
    public void onDismiss() {
        this.control.topListDialog = null;
    }
}
