/*
 * Forwards an invite list page result to the loader's mainHandler as a BoostMessageUpdateTask. The
 * result code goes into the task's kind field. This callback's kind goes into the task's position,
 * which the task stores as the loader's pageIndex.
 */
package listeners;

import app.api.ResultCallback;

import com.app.live.boost.uplive.BoostInviteLoader;

public final class BoostStatusCallback implements ResultCallback {
    public final BoostInviteLoader manager;
    public final boolean refresh;
    public final boolean force;
    public final int kind;

    @Override
    public final void onResult(int code, Object value) {
        BoostInviteLoader manager = this.manager;
        boolean refresh = this.refresh;
        boolean force = this.force;
        int kind = this.kind;
        manager.mainHandler.post(new BoostMessageUpdateTask(manager, code, value, refresh, force, kind));
    }

    public BoostStatusCallback(BoostInviteLoader manager, boolean refresh, boolean force, int kind) {
        this.manager = manager;
        this.refresh = refresh;
        this.force = force;
        this.kind = kind;
    }
}
