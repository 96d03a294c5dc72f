/*
 * A Runnable that, when run, delivers a stored result code and payload to a ResultCallback,
 * skipping a null callback. The constructor decides the kind: the (code, data, callback) form
 * gives kind 0, and the (callback, code, data) form gives kind 1, which only forwards. Kind 0, on
 * code 1 with a LegionBasicInfo payload, first stores the payload as LegionManager's legion info.
 */
package app.legion;

import app.api.ResultCallback;
import com.app.legionmodel.LegionBasicInfo;

public final class ResultDispatcher implements Runnable {

    public final int kind;

    public final int code;
    public final Object payload;
    public final ResultCallback callback;

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                // The instanceof test already rejects null. The info is saved before the callback
                // runs, so the callback sees the updated LegionManager state.
                if (this.code == 1 && this.payload != null && (this.payload instanceof LegionBasicInfo)) {
                    LegionManager legionManager = LegionManager.INSTANCE;
                    LegionManager.setLegionInfo(LegionManager.legionInfo = (LegionBasicInfo) this.payload);
                }
                ResultCallback resultCallback = this.callback;
                if (resultCallback != null) {
                    resultCallback.onResult(this.code, this.payload);
                    return;
                }
                return;
            default:
                ResultCallback resultCallback2 = this.callback;
                if (resultCallback2 != null) {
                    resultCallback2.onResult(this.code, this.payload);
                    return;
                }
                return;
        }
    }

    public ResultDispatcher(int i, Object obj, ResultCallback resultCallback) {
        this.kind = 0;
        this.code = i;
        this.payload = obj;
        this.callback = resultCallback;
    }

    public ResultDispatcher(ResultCallback paramResultCallback, int code, Object data){
        this.kind = 1;
        this.callback = paramResultCallback;
        this.code = code;
        this.payload = data;
    }
}
