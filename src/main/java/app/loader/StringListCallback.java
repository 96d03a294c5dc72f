/*
 * Forwards a string list result by posting a StringListPost to the given Handler, carrying the
 * refresh flag and listener along. The handler must be non-null, because onResult posts to it
 * directly.
 */
package app.loader;

import android.os.Handler;

import app.api.ResultCallback;
import card.loader.CardListener;

public class StringListCallback implements ResultCallback {
    public final StringListLoader loader;
    public final Handler handler;
    public final boolean refresh;
    public final CardListener callback;

    public StringListCallback(
            StringListLoader t,
            Handler handler2,
            boolean flag,
            CardListener callback2) {
        loader = t;
        handler = handler2;
        refresh = flag;
        callback = callback2;
    }

    @Override
    public void onResult(int i, Object obj) {
        handler.post(new StringListPost(this, i, obj));
    }
}
