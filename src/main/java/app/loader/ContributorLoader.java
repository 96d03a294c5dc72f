/*
 * Card requester that calls AppHelper.requestUserPage for uid, passing 0 and 5 as paging
 * arguments. A ContributorCallback carries the caller's handler, listener and refresh flag so the
 * reply reaches that listener.
 */
package app.loader;

import android.os.Handler;

import app.common.helper.AppHelper;
import app.fans.tag.FansListRequest;

import card.loader.CardListener;
import card.loader.CardRequester;

public class ContributorLoader implements CardRequester<FansListRequest.FansListResult> {
    public String uid;

    public ContributorLoader(String uid) {
        this.uid = uid;
    }

    @Override
    public void load(boolean refresh, String sessionTag,
                     Handler handler, CardListener<FansListRequest.FansListResult> callback) {
        ContributorCallback result = new ContributorCallback(this, handler, callback, refresh);
        AppHelper.requestUserPage(uid, 0, 5, result);
    }
}
