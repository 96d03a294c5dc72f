/*
 * Wraps the act presenter in one object usable as both an event-view callback and a group recharge
 * listener.
 */
package velderex;

import com.torrovex.video.chat.presenter.act.VeldeRex;

import app.selvavik.SelvavikEventView;

import recharge.GroupRechargeHelper;

public final class VeldeRexHolder implements SelvavikEventView.EventCallback, GroupRechargeHelper.Listener {
    public final VeldeRex presenter;

    public VeldeRexHolder(VeldeRex presenter) {
        this.presenter = presenter;
    }
}
