/*
 * Receives the top contributor response and posts a TopContributePost to the given Handler, so the
 * card listener runs on that handler's thread. If the handler is null, the result is dropped
 * silently.
 */
package app.loader;

import android.os.Handler;

import app.api.ResultCallback;
import card.loader.CardListener;

public class TopContributeCallback implements ResultCallback {
    public final TopContributeLoader loader;
    public final Handler handler;
    public final CardListener callback;
    public final boolean refresh;

    public TopContributeCallback(
            TopContributeLoader t,
            Handler handler2,
            CardListener callback2,
            boolean flag) {
        loader = t;
        handler = handler2;
        callback = callback2;
        refresh = flag;
    }

    @Override
    public void onResult(int i, Object obj) {
        if (handler == null) {
            return;
        }
        handler.post(new TopContributePost(this, i, obj));
    }
}
