/*
 * Ignores the result code and posts a kind-0 LoadResultTask carrying the data to the shared
 * state's handler. With a null handler the result is dropped.
 */
package app.video.list;

import android.os.Handler;

import app.api.ResultCallback;

public class ListPageListener implements ResultCallback {
    public final VideoLoadState state;

    public ListPageListener(VideoLoadState state) {
        this.state = state;
    }

    @Override
    public void onResult(int resultCode, Object data) {
        Handler handler = this.state.handler;
        if (handler != null) {
            handler.post(new LoadResultTask(this.state, 0, data));
        }
    }
}
