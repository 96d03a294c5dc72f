/*
 * Runnable that cancels the match timer on the control's ready dialog when the host control has a
 * listener, reaching the control through the shared holder.
 */
package pk.obnelia;

import com.app.game.pk.rendabex.PKHostControl;

public class PkTimerStopTask implements Runnable {
    public final PkUserListenerHolder holder;

    public PkTimerStopTask(PkUserListenerHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        PKHostControl control = this.holder.control;
        String tag = PKHostControl.TAG;
        if (control.listener != null) {
            control.readyDialog.cancelMatchTimer();
        }
    }
}
