/*
 * Forwards a group list result by posting a GroupListPost to the given Handler, carrying the
 * refresh flag and listener along. The handler must be non-null, because onResult posts to it
 * directly.
 */
package app.loader;

import android.os.Handler;

import app.api.ResultCallback;
import card.loader.CardListener;

public class GroupListCallback implements ResultCallback {
    public final GroupListLoader loader;
    public final Handler handler;
    public final boolean refresh;
    public final CardListener callback;

    public GroupListCallback(
            GroupListLoader t,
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
        handler.post(new GroupListPost(this, i, obj));
    }
}
