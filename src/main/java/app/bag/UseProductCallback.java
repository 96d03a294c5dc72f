/*
 * Handles the reply to using a bag product, posted onto the activity's uiHandler. On result 1 with
 * a BagAttrDetailResult it either consumes the product or updates the status of products whose
 * code equals position, then shows a toast chosen by position; any other reply refreshes the info
 * dialog and shows a failure toast.
 */
package app.bag;

import android.text.TextUtils;

import com.app.live.uicommon.R;
import com.app.user.bag.MyBagActivity;

import app.api.ResultCallback;
import app.gift.GiftListClearTask;
import app.gift.GiftListManager;
import app.bag2.CountdownItem;
import app.bag.request.BagAttrDetailRequest;
import app.logging.MainHandler;

import java.util.ArrayList;

public class UseProductCallback implements ResultCallback {

    public final MyBagActivity activity;
    public final int position;
    public final String cardId;

    public UseProductCallback(MyBagActivity activity, int position, String cardId) {
        this.activity = activity;
        this.position = position;
        this.cardId = cardId;
    }

    @Override
    public void onResult(final int result, final Object obj) {
        activity.uiHandler.post(new Runnable() {

            @Override
            public void run() {
                // Cleared before branching, so both the success and failure paths reset it.
                activity.setLoadingFlag(position, false);

                CountdownItem item = MyBagActivity.findProductById(activity, cardId);

                if (result == 1 && obj != null && obj instanceof BagAttrDetailRequest.BagAttrDetailResult) {
                    // Items with sortOrder 1 go to consumeProduct; other items instead walk
                    // productList and change statuses.
                    if (item.sortOrder == 1) {
                        MyBagActivity.consumeProduct(activity, item);
                    } else {
                        ArrayList<CountdownItem> productList = activity.productList;
                        if (productList != null && productList.size() > 0 && !TextUtils.isEmpty(cardId)) {
                            for (CountdownItem product : activity.productList) {
                                // Among products whose code equals position, level-one products
                                // get status 0 and the one titled cardId gets status 1, e.g. two
                                // level-one items plus the used item, all with code 4, end with
                                // statuses 0, 0 and 1; a level-one product gets 0 even if its
                                // title equals cardId.
                                if (product.code == position) {
                                    if (product.isLevelOne()) {
                                        activity.setProductStatus(product, 0, false);
                                        continue;
                                    }
                                    if (TextUtils.equals(product.title, cardId)) {
                                        activity.setProductStatus(product, 1, true);
                                    }
                                }
                            }
                        }
                    }
                    // Each case returns, so the failure lines below run only when the result check
                    // fails; position 4 also posts a GiftListClearTask for the gift list manager.
                    switch (position) {
                        case 4:
                            activity.showToast(R.string.bagproduct_expcard_succ);
                            GiftListManager giftListManager = GiftListManager.getInstance();
                            MainHandler.post(new GiftListClearTask(giftListManager));
                            return;
                        case 26:
                            activity.showToast(R.string.bagproduct_use_coupon);
                            return;
                        case 28:
                            activity.showToast(R.string.toast_use_anchorlevel_exp_card);
                            return;
                        default:
                            activity.showToast(R.string.bagproduct_use_succ);
                            return;
                    }
                }

                activity.refreshInfoDialog(item, position);
                activity.showToast(R.string.bagproduct_use_fail);
            }
        });
    }
}
