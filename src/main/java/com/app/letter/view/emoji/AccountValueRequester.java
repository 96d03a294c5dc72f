package com.app.letter.view.emoji;

import app.input.ListLoadCallback;
import app.tenor.TenorTrendingRequest;

import com.app.apollo.ext.CallbackRouter;
import com.app.common.http.HttpManager;
import com.app.user.account.AccountManager2;

/**
 * Loads the trending GIFs for the GIF page of the emoji panel, 15 a page, from the given position
 * (0 for the first page). The reply goes through CallbackRouter (kind 13), which hands the items
 * of a TrendingResult to callback; other replies are dropped.
 */
public class AccountValueRequester {
    public final ListLoadCallback callback;

    public AccountValueRequester(ListLoadCallback callback) {
        this.callback = callback;
    }

    public void sendRequest(double pos) {
        TenorTrendingRequest request = new TenorTrendingRequest(AccountManager2.INSTANCE.getUserId(), 15, pos,
                new CallbackRouter(this, 13));
        HttpManager.getInstance().sendMessage(request);
    }
}
