/*
 * Receives a contributor list result and posts a ContributorPost to the given Handler, so the card
 * listener runs on that handler's thread. With no handler the result is dropped silently.
 */
package app.loader;

import android.os.Handler;

import app.api.ResultCallback;
import card.loader.CardListener;

public class ContributorCallback implements ResultCallback {
    public final Handler handler;
    public final CardListener callback;
    public final boolean refresh;

    public ContributorCallback(
            ContributorLoader t,
            Handler handler2,
            CardListener callback2,
            boolean flag) {
        handler = handler2;
        callback = callback2;
        refresh = flag;
    }

    @Override
    public void onResult(int i, Object obj) {
        if (handler == null) {
            return;
        }
        handler.post(new ContributorPost(this, i, obj));
    }
}
