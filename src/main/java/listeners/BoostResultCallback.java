/*
 * Forwards a boost status result to the manager's handler as a kind 0 BoostResultTask, so manager
 * state is changed on that handler's thread. The code, data and refresh values pass through
 * unchanged.
 */
package listeners;

import app.api.ResultCallback;

import com.app.live.boost.uplive.UpLiveBeamBoostManager;

public final class BoostResultCallback implements ResultCallback {
    public final UpLiveBeamBoostManager manager;
    public final boolean refresh;

    @Override
    public final void onResult(int code, Object data) {
        UpLiveBeamBoostManager manager = this.manager;
        boolean refresh = this.refresh;
        manager.handler.post(new BoostResultTask(manager, code, data, refresh));
    }

    public BoostResultCallback(UpLiveBeamBoostManager manager, boolean refresh) {
        this.manager = manager;
        this.refresh = refresh;
    }
}
