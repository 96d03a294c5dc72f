package pk.obnelia;

import com.app.game.pk.rendabex.PKHostControl;
import com.app.game.pk.rendabex.data.RendaBexUserData;
import com.ralviria.recordlib.service.util.LogHelper;

import app.user.callbacks.NetworkToastHelper;

/**
 * The answer to a PK invite (variant 1) or challenge request (variant 0), on the UI thread: a sent
 * invite starts the wait for the invitee; a failed one tells the host and goes back to the choose
 * page.
 */
public final class PkHostShowDialogTask implements Runnable {
    public final PKHostControl control;
    public final int code;
    public final RendaBexUserData userData;
    public final Object result;
    public final int variant;

    public PkHostShowDialogTask(PKHostControl control, int code, RendaBexUserData userData, Object result, int variant) {
        this.control = control;
        this.code = code;
        this.userData = userData;
        this.result = result;
        this.variant = variant;
    }

    @Override
    public void run() {
        LogHelper.d("pk_game", "PKHostControl invite result: " + code + " variant: " + variant);
        if (code == 1) {
            control.startInviteCountDown(userData);
        } else {
            control.inviteeUid = null;
            NetworkToastHelper.showNetworkUnstable("PKHostControl");
            control.cancelReadyDialog(true);
        }
    }
}
