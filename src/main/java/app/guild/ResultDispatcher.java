/*
 * Result callback that hands each request reply to the main thread by posting a ResultTask on the
 * owner's handler.
 */
package app.guild;

import app.api.ResultCallback;

public final class ResultDispatcher implements ResultCallback {

    public final int mode;
    public final GuildBroadcasterApi owner;

    @Override
    public final void onResult(int i, Object obj) {
        // Modes map inversely: 0 becomes task mode 2 (slot change), 1 stays 1 (search), and any
        // other value becomes 0 (member list).
        switch (mode) {
            case 0:
                owner.handler.post(new ResultTask(owner, i, obj, 2));
                return;
            case 1:
                owner.handler.post(new ResultTask(owner, i, obj, 1));
                return;
            default:
                owner.handler.post(new ResultTask(owner, i, obj, 0));
                return;
        }
    }

    public ResultDispatcher(GuildBroadcasterApi owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

}
