package lib.shared.dynamic.view.listener;

import android.os.Message;

import app.api.ResultCallback;

import com.app.dynamic.view.fragment.LetterNoticeCommentFra;

/**
 * The answer to a page of comment notices: handed to the tab's handler (what 51, arg1 the result code,
 * obj the NoticeRepository.Result).
 */
public class CommentLoadCallback implements ResultCallback {
    public final LetterNoticeCommentFra fragment;

    public CommentLoadCallback(LetterNoticeCommentFra fragment) {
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
