package lib.shared.dynamic.view.listener;

import android.os.Message;

import app.api.ResultCallback;

import com.app.dynamic.view.fragment.LetterNoticeGiftFra;

/**
 * The answer to a page of gift notices: handed to the tab's handler (what 51, arg1 the result code,
 * obj the NoticeRepository.Result).
 */
public class GiftLoadCallback implements ResultCallback {
    public final LetterNoticeGiftFra fragment;

    public GiftLoadCallback(LetterNoticeGiftFra fragment) {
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
