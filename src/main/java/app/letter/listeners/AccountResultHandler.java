/*
 * Copies a fetched account into the chat adapter and hands the flag derived from it to the
 * adapter's media cache on the adapter's handler.
 */
package app.letter.listeners;

import app.api.ResultCallback;

import com.app.letter.view.chat.LetterChatAdapter;
import com.app.user.account.AccountInfo;

public class AccountResultHandler implements ResultCallback {
    public final LetterChatAdapter adapter;

    public AccountResultHandler(LetterChatAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onResult(int code, Object result) {
        // Any other code, or a null result, leaves the adapter untouched.
        if (code == 1) {
            AccountInfo accountInfo = (AccountInfo) result;
            if (accountInfo == null) return;
            adapter.accountInfo = accountInfo;
            // A blockState of 1 sets isRefreshing true and any other value sets it false. The
            // posted task reads this field when it runs rather than a copy taken now.
            adapter.isRefreshing = accountInfo.blockState == 1;
            adapter.handler.post(new Runnable() {
                @Override
                public void run() {
                    if (adapter.mediaCache != null) {
                        adapter.mediaCache.onStateChanged(adapter.isRefreshing);
                    }
                }
            });
        }
    }
}
