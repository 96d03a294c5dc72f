/*
 * Applies one load result on the handler's thread. Kind 0 marks loaded[0] and passes a
 * HotUserResult to onGiftResult; kind 1 marks loaded[1] and passes a TagListResult to
 * onTaskReward. Once both slots are set, it calls onSwitchChanged.
 */
package app.video.list;

import app.net.request.HotUserListRequest;
import app.net.request.TagListRequest;

public class LoadResultTask implements Runnable {
    public final VideoLoadState state;
    public final int kind;
    public final Object payload;

    public LoadResultTask(VideoLoadState state, int kind, Object payload) {
        this.state = state;
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public void run() {
        // A payload of the wrong type, null included, is passed on as null and returns early. That
        // run then skips the onSwitchChanged check, even if both slots are now set.
        if (this.kind != 0) {
            if (this.kind == 1) {
                this.state.loaded[1] = true;
                if (!(this.payload instanceof TagListRequest.TagListResult)) {
                    this.state.callback.onTaskReward(null);
                    return;
                } else {
                    this.state.callback.onTaskReward((TagListRequest.TagListResult) this.payload);
                }
            }
        } else {
            this.state.loaded[0] = true;
            if (!(this.payload instanceof HotUserListRequest.HotUserResult)) {
                this.state.callback.onGiftResult(null);
                return;
            } else {
                this.state.callback.onGiftResult((HotUserListRequest.HotUserResult) this.payload);
            }
        }

        // Any kind other than 0 or 1 changes nothing but still reaches this check.
        if (this.state.allLoaded()) {
            System.currentTimeMillis();
            if (this.state.callback != null) {
                this.state.callback.onSwitchChanged(this.state.allLoaded());
            }
        }
    }
}
