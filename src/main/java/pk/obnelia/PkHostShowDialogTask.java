package pk.obnelia;

import com.app.game.pk.rendabex.PKHostControl;
import com.app.game.pk.rendabex.data.RendaBexUserData;
import com.app.game.pk.rendabex.ui.RendaBexHostReadyDialog;
import com.ralviria.recordlib.service.util.LogHelper;

/**
 * The answer to the host's PK invite (variant 0 an invite to a live friend, 1 a challenge to an
 * offline one), on the UI thread: a sent invite shows the ready dialog waiting for the friend; a
 * failed one takes it back to choosing.
 */
public class PkHostShowDialogTask implements Runnable {

    public final PKHostControl control;
    public final int result;
    public final RendaBexUserData user;
    public final Object data;
    public final int variant;

    public PkHostShowDialogTask(PKHostControl control, int result, RendaBexUserData user, Object data, int variant) {
        this.control = control;
        this.result = result;
        this.user = user;
        this.data = data;
        this.variant = variant;
    }

    @Override
    public void run() {
        LogHelper.d("pk_game", "PkHostShowDialogTask result = " + result + ", variant = " + variant);
        RendaBexHostReadyDialog dialog = control.readyDialog;
        if (dialog == null) {
            return;
        }
        if (result == 1) {
            dialog.setShowType(RendaBexHostReadyDialog.SHOW_TYPE.FRIEND_LOADING, true, true);
        } else {
            dialog.setShowType(RendaBexHostReadyDialog.SHOW_TYPE.CHOOSE, true, false);
        }
    }
}
