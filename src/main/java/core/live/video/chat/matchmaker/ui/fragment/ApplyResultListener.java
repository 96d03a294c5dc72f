package core.live.video.chat.matchmaker.ui.fragment;

import android.os.Message;

import app.api.ResultCallback;

import com.torrovex.video.chat.matchmaker.ui.fragment.ApplyFemaleMaleFra;

/**
 * The apply list request's answer: handed to the page's handler as message 1 (arg1 the result
 * code, obj the result), where the page shows the list or its empty view.
 */
public class ApplyResultListener implements ResultCallback {
    public final ApplyFemaleMaleFra fragment;

    public ApplyResultListener(ApplyFemaleMaleFra fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(int code, Object result) {
        Message msg = Message.obtain(fragment.messageHandler, 1);
        msg.arg1 = code;
        msg.obj = result;
        fragment.messageHandler.sendMessage(msg);
    }
}
