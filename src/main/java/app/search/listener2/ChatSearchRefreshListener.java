/*
 * Drives pull-to-refresh on the chat search result list. K4, and S2 when no more data exists, only
 * call resultList.o() after 200 ms. S2 with more data asks AccountHttp for the next page of 20
 * followers matching the encoded keyword. ChatSearchCallback then hands the reply back to the
 * fragment's handler.
 */
package app.search.listener2;

import android.view.View;
import android.widget.ListView;

import com.app.search.fragment.ChatSearchFragment;
import com.app.user.account.AccountHttp;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

public class ChatSearchRefreshListener implements PullToRefreshBase.f<ListView> {

    public final ChatSearchFragment fragment;

    public ChatSearchRefreshListener(ChatSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void K4(PullToRefreshBase<ListView> refreshView) {
        fragment.mBaseHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                fragment.resultList.o();
            }
        }, 200l);
    }

    @Override
    public void S2(PullToRefreshBase<ListView> refreshView) {
        if (fragment.hasMore) {
            fragment.loadingView.setVisibility(View.GONE);
            fragment.setEmptyVisible(false);
            // Set before the request is sent, so the value is already in place when the reply
            // reaches the fragment's handler.
            fragment.loadMode = 2;
            AccountHttp.fetchFollowers(1, fragment.encodedKeyword, fragment.page, 20, new ChatSearchCallback(fragment));
        } else {
            fragment.mBaseHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    fragment.resultList.o();
                }
            }, 200);
        }
    }
}
