/*
 * Fills the goods list adapter from a goods request result, posting the update to the activity's
 * mainHandler before touching any views.
 */
package app.market.handler;

import app.api.ResultCallback;

import com.app.live.activity.BaseActivity;
import com.app.market.LMGoodsListActivity;
import com.app.market.view.LMGoodsAdapter;

import java.util.List;

public class GoodsListResultCallback implements ResultCallback {
    public final LMGoodsListActivity activity;

    public GoodsListResultCallback(LMGoodsListActivity lMGoodsListActivity) {
        this.activity = lMGoodsListActivity;
    }

    @Override
    public void onResult(final int i, final Object obj) {
        BaseActivity baseActivity = this.activity;
        int i2 = LMGoodsListActivity.DEFAULT_FLAGS;
        baseActivity.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The loading dialog is dismissed for every result, so a failed request still ends
                // the loading state.
                GoodsListResultCallback.this.activity.dismissLoadingDialog();
                // Only code 1 with a List replaces the adapter's items; any other result leaves
                // the previous items on screen.
                if (i == 1 && (obj instanceof List)) {
                    LMGoodsAdapter lMGoodsAdapter = GoodsListResultCallback.this.activity.adapter;
                    lMGoodsAdapter.items = (List) obj;
                    lMGoodsAdapter.notifyDataSetChanged();
                }
            }
        });
    }
}
