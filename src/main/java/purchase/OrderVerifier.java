package purchase;

import app.api.ResultCallback;

/**
 * Verifies a billing purchase with the server: the purchase's signature and order id go to the
 * server, and the callback learns whether the order is valid.
 */
public interface OrderVerifier {
    void verify(String sign, String orderId, ResultCallback<Boolean> callback);
}
