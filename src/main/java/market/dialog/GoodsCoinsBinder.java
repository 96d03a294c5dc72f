/*
 * Implements GoodsCoinsHost by holding a goods dialog and its coins adapter; it adds no behaviour
 * beyond keeping both references.
 */
package market.dialog;

import com.app.market.view.LMBuyGoodsDialog;
import com.app.market.view.LMGoodsCoinsAdapter;

import app.market.handler.GoodsCoinsHost;

public class GoodsCoinsBinder implements GoodsCoinsHost {

    public final LMBuyGoodsDialog dialog;
    public final LMGoodsCoinsAdapter adapter;

    public GoodsCoinsBinder(LMBuyGoodsDialog dialog, LMGoodsCoinsAdapter adapter) {
        this.dialog = dialog;
        this.adapter = adapter;
    }
}
