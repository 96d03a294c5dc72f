package lib.core.mall;

import lib.core.mall.message.BuyMessage;

/**
 * Buys mall products with the account's gold (MallGiftsDetailActivity's purchase). The purchase
 * request's address is given nowhere in the app, so no purchase is sent: every purchase is
 * answered as unavailable.
 */
public final class MallBuyManager {

    public static final MallBuyManager instance = new MallBuyManager();

    /** The answer of one purchase; may come on any thread. */
    public interface BuyCallback {
        void onFail(int code, String msg);

        void onSuccess(BuyMessage.Result result);

        void onPurchaseRejected(String msg);

        void onInsufficientBalance(String msg);

        void onPurchaseUnavailable(String msg);
    }

    private MallBuyManager() {
    }

    public void buy(BuyCallback callback, int productType, int productId, int quantity) {
        if (callback == null) {
            return;
        }
        callback.onPurchaseUnavailable("");
    }
}
