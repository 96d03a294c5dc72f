/*
 * Carries a deferred callback in untyped slots and picks its behaviour from kind, which is set by
 * the last constructor argument. Kind 0 is built by SendResultCallback and posted to the main
 * handler, and it finishes a media-message send. It reads target as that callback, mode as the
 * request status, payload as the server code, listener as the IMManager callback, msg as the
 * BaseMsg and message as the Rong Message. Any other kind forwards an H5 event to the dialog
 * fragment's host, with mode as the event type and the next four slots as strings.
 */
package app.letter.chat;

import com.app.letter.message.rong.BaseMsg;
import com.app.letter.util.SendMediaMsgResponseCode;
import com.app.notification.H5DialogFragment;
import com.app.notification.H5JsBridge;
import com.live.imutil.IMManager;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

public final class CallbackRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final int mode;
    public final Object payload;
    public final Object listener;
    public final Object msg;
    public final Object message;

    public CallbackRunnable(Object target, int mode, Object payload, Object listener, Object msg, Object message, int type) {
        this.kind = type;
        this.target = target;
        this.mode = mode;
        this.payload = payload;
        this.listener = listener;
        this.msg = msg;
        this.message = message;
    }

    @Override
    public final void run() {
        switch(this.kind){
            case 0:
                SendResultCallback sender = (SendResultCallback)this.target;
                int resultCode = this.mode;
                Object data = this.payload;
                IMManager.MessageCallback callback = (IMManager.MessageCallback)this.listener;
                BaseMsg msg = (BaseMsg)this.msg;
                Message message = (Message)this.message;
                // Status 1 means a server reply arrived, so payload must then be a non-null
                // Integer, since unboxing null throws.
                if (resultCode == 1) {
                    int code = (Integer)data;
                    if (code == SendMediaMsgResponseCode.SUCCESS.getCode()) {
                        if (callback != null) {
                            callback.onSuccess(null);
                        }
                        return;
                    }

                    // Codes other than success and the two blacklist codes leave errorCode null,
                    // and that null is passed on to toErrorCode and to onError.
                    RongIMClient.ErrorCode errorCode = null;
                    if (code == SendMediaMsgResponseCode.CODE_SELF_BLACK_LIST.getCode()) {
                        errorCode = RongIMClient.ErrorCode.LM_IN_YOUR_BLACKLISTED;
                    } else if (code == SendMediaMsgResponseCode.CODE_OTHER_BLACK_LIST.getCode()) {
                        errorCode = RongIMClient.ErrorCode.LM_IN_RECEIVER_BLACKLISTED;
                    }

                    msg.onMessage(LetterMsgFactory.toErrorCode(errorCode), false, null);
                    // A failed send is dropped from mPendingMsgList by its key so it is no longer
                    // tracked as in flight.
                    sender.owner.mPendingMsgList.remove(msg.getKey());
                    if (callback != null) {
                        callback.onError(message, errorCode);
                    }
                } else if (callback != null) {
                    callback.onError(null, RongIMClient.ErrorCode.UNKNOWN);
                }
                return;
            default:
                H5JsBridge bridge = (H5JsBridge)this.target;
                int type = this.mode;
                String json = (String)this.payload;
                String id = (String)this.listener;
                String status = (String)this.msg;
                String callback1 = (String)this.message;
                H5DialogFragment.H5Host host = bridge.dialogFragment.host;
                // With no host, the event is dropped.
                if (host != null) {
                    host.reportEvent(type, json, id, status, callback1);
                }
        }

    }
}
