/*
 * Applies the market index response to the market screen: category tabs go into a grid in the top
 * view, and goods items go into the goods adapter. The update is posted to the activity's
 * mainHandler and always dismisses the loading dialog first.
 */
package app.market.handler;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ResultCallback;
import app.letter.model.UserSummary;
import app.mall.MallIndexRequest;

import com.app.live.activity.BaseActivity;
import com.app.market.LMMarketActivity;
import com.app.market.view.LMGoodsAdapter;
import com.app.market.view.LMGoodsTypeAdapter;
import com.app.market.view.LMMarketTopView;

import java.util.List;

public class MarketResultCallback implements ResultCallback {
    public final LMMarketActivity activity;

    public MarketResultCallback(LMMarketActivity lMMarketActivity) {
        this.activity = lMMarketActivity;
    }

    @Override
    public void onResult(final int i, final Object obj) {
        BaseActivity baseActivity = this.activity;
        int i2 = LMMarketActivity.DEFAULT_FLAGS;
        baseActivity.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                MarketResultCallback.this.activity.dismissLoadingDialog();
                // Any other code or object type leaves both the tabs and the goods list as they
                // were.
                if (i == 1 && (obj instanceof MallIndexRequest.MallIndex)) {
                    LMMarketTopView lMMarketTopView = MarketResultCallback.this.activity.topView;
                    List<UserSummary> list = ((MallIndexRequest.MallIndex) obj).tabs;
                    // Each successful result builds a fresh adapter and four-column grid; e.g. 10
                    // tabs lay out as rows of 4, 4 and 2.
                    LMGoodsTypeAdapter lMGoodsTypeAdapter = new LMGoodsTypeAdapter(lMMarketTopView.context);
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(lMMarketTopView.context, 4);
                    RecyclerView recyclerView = lMMarketTopView.typeList;
                    // Without a typeList view the tabs are skipped, but the goods items below are
                    // still applied.
                    if (recyclerView != null) {
                        lMGoodsTypeAdapter.types = list;
                        recyclerView.setLayoutManager(gridLayoutManager);
                        lMMarketTopView.typeList.setAdapter(lMGoodsTypeAdapter);
                    }
                    LMGoodsAdapter lMGoodsAdapter = MarketResultCallback.this.activity.adapter;
                    lMGoodsAdapter.items = ((MallIndexRequest.MallIndex) obj).items;
                    lMGoodsAdapter.notifyDataSetChanged();
                }
            }
        });
    }
}
