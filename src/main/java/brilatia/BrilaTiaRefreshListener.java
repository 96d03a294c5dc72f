/*
 * Each pull sends a fresh signed list request for the fragment's giftId through HttpManager, with
 * a new GiftListCallback bound to the same fragment to take the reply.
 */
package brilatia;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.torrovex.video.chat.gift_v2.brilatia.BrilaTiaDIYFragment;
import com.torrovex.video.chat.gift_v2.brilatia.GiftListCallback;

import com.app.common.http.HttpManager;

/** Pulling the DIY list asks for the saved designs again. */
public class BrilaTiaRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

    public final BrilaTiaDIYFragment fragment;

    public BrilaTiaRefreshListener(BrilaTiaDIYFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // true asks for a session; giftId is read at pull time, so a changed value is used.
        HttpManager.getInstance().sendMessage(new BrilaTiaListRequest(true, fragment.giftId, new GiftListCallback(fragment)));
    }
}
