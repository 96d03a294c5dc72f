/*
 * Holds the PK host control so PkTimerStopTask and VcallDisplayRunnable can both reach it through
 * one shared object.
 */
package pk.obnelia;

import com.app.game.pk.rendabex.PKHostControl;

import y2.PKNonScreenController;

public class PkUserListenerHolder implements PKNonScreenController.Listener {

    public final PKHostControl control;

    public PkUserListenerHolder(PKHostControl control) {
        this.control = control;
    }

}
