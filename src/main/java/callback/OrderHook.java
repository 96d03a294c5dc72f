package callback;

import com.app.util.VideoUtil.CommandHandler.ResultCallback;

/**
 * The host's side of a finished purchase: hands the purchase to the server to complete the NFT order.
 */
public interface OrderHook {
    void completeNftOrder(String accountId, String purchaseJson, ResultCallback callback);
}
