/*
 * Receives an AccountInfo lookup result. On code 1 with a non-null account, it posts a task to the
 * adapter's handler that tells the adapter's StateListener whether the account is blocked.
 */
package whisper;

import com.app.user.account.AccountInfo;
import com.torrovex.video.chat.whisper.adapter.WhisperChatAdapter;

import app.api.ResultCallback;
import app.letter.listeners.StateListener;

public class WhisperAdapterCallback implements ResultCallback {

    public final WhisperChatAdapter adapter;

    public WhisperAdapterCallback(WhisperChatAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onResult(int code, Object dataObj) {
        switch(code) {
            case 1 :
                final AccountInfo accountInfo = (AccountInfo)dataObj;
                if (accountInfo == null) {
                    return;
                }

                adapter.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The listener is read when the task runs, not when the result arrives,
                        // and the call is skipped if the listener is null at that moment.
                        StateListener stateListener = adapter.listener;
                        if (stateListener != null) {
                            // Any nonzero blockState counts as blocked.
                            stateListener.onStateChanged(accountInfo.blockState != 0);
                        }
                    }
                });
                break;
        }
    }
}
