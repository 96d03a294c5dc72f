package app.letter.listener3;

import android.os.Message;

import com.app.letter.view.fragment.MsgContactFragment;
import app.api.ResultCallback;

/**
 * Callback result listener for contact list requests.
 *
 * Sends a handler message with arg1=result code, arg2=page number, obj=result data.
 */
public class ContactResultListener implements ResultCallback {

    public final MsgContactFragment fragment;

    public ContactResultListener(MsgContactFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The page is read when the result arrives, not when the request was sent, so a later page
     * change gives a different arg2.
     */
    @Override
    public void onResult(int code, Object result) {
        Message msg = fragment.handler.obtainMessage(1);
        msg.arg1 = code;
        msg.arg2 = fragment.page;
        msg.obj = result;
        fragment.handler.sendMessage(msg);
    }
}
