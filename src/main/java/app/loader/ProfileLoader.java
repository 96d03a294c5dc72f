/*
 * Card requester that calls GuardRankApi.fetchRankList for uid with the arguments 1 and 5. The
 * ProfileCallback, wrapped in a ResultForwarder, carries the caller's handler, listener and
 * refresh flag.
 */
package app.loader;

import android.os.Handler;

import app.guardian.ui.ResultForwarder;

import card.loader.CardListener;
import card.loader.CardRequester;

import guard.GuardInfos;
import guard.GuardRankApi;

import kotlin.jvm.internal.Intrinsics;

public class ProfileLoader implements CardRequester<GuardInfos> {
    public String uid;

    public ProfileLoader(String uid) {
        this.uid = uid;
    }

    @Override
    public void load(boolean refresh, String sessionTag, Handler handler,
                     CardListener<GuardInfos> callback) {
        String userId = uid;
        ProfileCallback callback2 = new ProfileCallback(this, handler, refresh, callback);
        // This Kotlin intrinsic throws on a null uid, so no request is made in that case.
        Intrinsics.checkNotNullParameter(userId, "uid");
        GuardRankApi.fetchRankList(userId, 1, 5,
                new ResultForwarder(callback2));
    }
}
