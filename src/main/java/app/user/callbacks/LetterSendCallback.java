/*
 * Result callback for sending a letter to a user. Only result code 1 is handled, on the main
 * thread. An Integer result is read as an error code that may show a toast. A HashMap result calls
 * the holder's listener onSuccess, takes the user's last message from the map by user id and hands
 * the user to the shared store. A cancel is sent to onResult as code 5, which this handler
 * ignores.
 */
package app.user.callbacks;

import app.callback.CancelableCallback;
import app.context.AppState;
import app.jsbridge.AppNavigator;
import app.config3.SharedHolder;
import app.logging.MainHandler;
import app.ui.toast.ToastUtils;

import com.app.letter.data.UserInfo;
import com.app.livesdk.R;

import java.util.HashMap;
import java.util.Objects;

import org.json.JSONObject;

public class LetterSendCallback implements CancelableCallback {
    public final UserInfo userInfo;
    public final LetterChatHolder chatHolder;

    public LetterSendCallback(LetterChatHolder holder, UserInfo user) {
        this.chatHolder = holder;
        this.userInfo = user;
    }

    @Override
    public void onResult(final int i, final Object result) {
        if (i == 1) {
            MainHandler.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (result instanceof Integer) {
                        if (chatHolder.listener != null) {
                            Objects.requireNonNull(chatHolder.listener);
                        }
                        int code = ((Integer) result).intValue();
                        // Only these two codes raise a toast, each with its own string; any other
                        // Integer result shows nothing.
                        if (code == 40202) {
                            ToastUtils.showResource(AppState.getContext(), R.string.letter_chat_send_fail_block_others, 0);
                        } else if (code == 40203) {
                            ToastUtils.showResource(AppState.getContext(), R.string.letter_chat_send_fail_block_self, 0);
                        }
                    } else if ((result instanceof HashMap) && userInfo != null) {
                        if (chatHolder.listener != null) {
                            chatHolder.listener.onSuccess();
                        }
                        // The map is keyed by user id; if this user's id is missing, lastMsg
                        // becomes null before the message is sent.
                        userInfo.lastMsg = (String) ((HashMap) result).get(userInfo.userId);
                        AppNavigator store = SharedHolder.getInstance().store;
                        store.sendPureMessage(userInfo);
                    }
                }
            });
        }
    }

    @Override
    public void onCancel(JSONObject object) {
        // Code 5 fails the i == 1 check, so a cancel changes nothing on screen.
        onResult(5, null);
    }
}
