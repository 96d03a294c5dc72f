/*
 * Delivers the result of an invite request to the PK host control's UI handler as a
 * PkHostShowDialogTask. The task carries the result code, the user data and the response object.
 * The mode given at construction selects the task's final argument.
 */
package pk.obnelia;

import app.api.ResultCallback;

import com.app.game.pk.rendabex.PKHostControl;
import com.app.game.pk.rendabex.data.RendaBexUserData;

public final class PkInviteCallback implements ResultCallback {
    public final int mode;
    public final PKHostControl control;
    public final RendaBexUserData userData;

    public PkInviteCallback(PKHostControl pkHostControl, RendaBexUserData rendaBexUserData, int i) {
        this.mode = i;
        this.control = pkHostControl;
        this.userData = rendaBexUserData;
    }

    @Override
    public final void onResult(int i, Object obj) {
        // Mode 0 passes 0. Every other mode, for example 1 or 5, passes 1, so only two task
        // variants are ever posted.
        switch (this.mode) {
            case 0:
                PKHostControl pKHostControl = this.control;
                pKHostControl.uiHandler.post(new PkHostShowDialogTask(pKHostControl, i, this.userData, obj, 0));
                return;
            default:
                PKHostControl pKHostControl2 = this.control;
                pKHostControl2.uiHandler.post(new PkHostShowDialogTask(pKHostControl2, i, this.userData, obj, 1));
                return;
        }
    }
}
