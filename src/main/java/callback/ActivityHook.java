package callback;

import com.app.util.VideoUtil.CommandHandler.ResultCallback;

/**
 * The host's side of a subscription purchase: asks the server to create the order for a sku.
 */
public interface ActivityHook {
    void subscribeCreate(String sku, ResultCallback callback);
}
