/*
 * Passes every result code and object through to the wrapped callback unchanged and adds no
 * handling of its own.
 */
package game.video;

import app.api.ResultCallback;

public class ForwardingCallback implements ResultCallback {
    public final ResultCallback callback;

    public ForwardingCallback(GameTypeCache cache, ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(int resultCode, Object ob) {
        this.callback.onResult(resultCode, ob);
    }
}
