package lib.shared.dynamic.view.listener;

import android.os.Message;

import app.api.ResultCallback;

import com.app.dynamic.view.fragment.LetterNoticeLikeFra;

/**
 * The answer to a page of like notices: handed to the tab's handler (what 51, arg1 the result code,
 * obj the NoticeRepository.Result).
 */
public class LikeLoadCallback implements ResultCallback {
    public final LetterNoticeLikeFra fragment;

    public LikeLoadCallback(LetterNoticeLikeFra fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(int resultCode, Object data) {
        Message msg = Message.obtain();
        msg.what = 51;
        msg.arg1 = resultCode;
        msg.obj = data;
        fragment.handler.sendMessage(msg);
    }
}
