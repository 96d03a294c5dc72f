package letterview;

import app.api.ResultCallback;
import app.logging.MainHandler;
import app.ui.toast.ToastUtils;

import com.app.chatview.R;
import com.app.letter.view.chat.LetterChatAct;

/**
 * Answer of collecting a chat message (request.AddBuffRequest, i.e. CollectAddRequest): status 200
 * (result object 1) shows "collected"; any other server status is shown as the collection being
 * full. A request that failed outright shows nothing. Shown on the main thread while the chat is
 * open.
 */
public class BuffResultCallback implements ResultCallback {
    public final LetterChatAct activity;

    public BuffResultCallback(LetterChatAct activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(final int resultCode, final Object result) {
        if (resultCode != 1) {
            return;
        }
        MainHandler.post2(new Runnable() {
            @Override
            public void run() {
                if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                boolean saved = result instanceof Integer && (Integer) result == 1;
                ToastUtils.showResource(activity, saved ? R.string.letter_collected : R.string.letter_collected_full, 0);
            }
        });
    }
}
