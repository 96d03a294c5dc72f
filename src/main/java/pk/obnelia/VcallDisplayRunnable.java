/*
 * Runnable that, when the control reached through the shared holder has a listener, turns on the
 * live screen's PK match time display with empty text.
 */
package pk.obnelia;

import com.app.game.pk.rendabex.PKHostControl;
import com.torrovex.video.chat.activity.ChatFraUplive;
import com.torrovex.video.chat.vcall.basebeam.BaseVcallControl;

public class VcallDisplayRunnable implements Runnable {
    public final PkUserListenerHolder holder;

    public VcallDisplayRunnable(PkUserListenerHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        BaseVcallControl control = this.holder.control;
        String tag = PKHostControl.TAG;
        // The listener is cast to ChatFraUplive, so a listener of any other type throws
        // ClassCastException.
        BaseVcallControl.ControlListener listener = control.listener;
        if (listener != null) {
            ((ChatFraUplive) listener).setPkMatchTime(true, "");
        }
    }
}
