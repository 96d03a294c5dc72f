/*
 * Receives the result of a gift order request and handles it on the main thread. A successful
 * order is recorded through ParamEncoder.trackOrder with this callback's mode, the order id and
 * the account's current gold. Any other result goes to the failure branch with its code.
 */
package app.letter.listeners;

import app.params.ParamEncoder;
import app.api.ResultCallback;
import app.config3.ApiRequest;
import app.config3.GiftServiceHolder;
import app.config3.SharedHolder;
import app.logging.MainHandler;
import com.app.letter.view.chat.ChatGiftTabFragment;
import com.app.user.account.AccountManager2;
import helper.common.text.StringUtil;

import java.util.Objects;

public class ChatGiftOrderCallback implements ResultCallback {
    public final ChatGiftTabFragment fragment;
    public final int mode;

    public ChatGiftOrderCallback(ChatGiftTabFragment chatGiftTabFragment, int mode) {
        this.fragment = chatGiftTabFragment;
        this.mode = mode;
    }

    @Override
    public void onResult(final int result, final Object data) {
        MainHandler.post2(new Runnable() {
            @Override
            public void run() {
                // Success needs both result 1 and an OrderResult payload; result 1 with another
                // payload type takes the failure branch.
                if (result == 1 && (data instanceof ApiRequest.OrderResult)) {
                    ApiRequest.OrderResult orderResult = (ApiRequest.OrderResult) data;
                    GiftServiceHolder service = SharedHolder.getInstance().store;
                    ChatGiftOrderCallback.this.fragment.getActivity();
                    Objects.requireNonNull(service);
                    // mode is passed as the first argument, so one class serves several order
                    // sources; gold is read when the posted runnable runs, not when the result
                    // arrived.
                    ParamEncoder.trackOrder(ChatGiftOrderCallback.this.mode, 1, orderResult.orderId, AccountManager2.INSTANCE.getCurrentAccount().gold, 0);
                    return;
                }
                twitter4j.a_2.k(StringUtil.newBuilder("get orderId failed, result: "), result, "StreamApp");
            }
        });
    }
}
