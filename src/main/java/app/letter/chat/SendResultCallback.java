/*
 * Carries the result of a send request back to the main thread. onResult wraps the code, the
 * result and the saved listener, BaseMsg and Rong Message into a kind-0 CallbackRunnable and posts
 * it to MainHandler. Passing itself as target lets that runnable reach owner.mPendingMsgList.
 */
package app.letter.chat;

import android.os.Handler;

import app.api.ResultCallback;
import app.logging.MainHandler;
import com.app.letter.message.rong.BaseMsg;
import com.live.imutil.IMManager;

import io.rong.imlib.model.Message;

public class SendResultCallback implements ResultCallback {
    public final LetterDispatcher owner;
    public final IMManager.MessageCallback listener;
    public final BaseMsg msg;
    public final Message message;

    public SendResultCallback(LetterDispatcher owner, IMManager.MessageCallback callback, BaseMsg msg, Message message) {
        this.owner = owner;
        this.listener = callback;
        this.msg = msg;
        this.message = message;
    }

    @Override
    public void onResult(int code, Object result) {
        Handler mainHandler = MainHandler.getMainHandler();
        CallbackRunnable msgCallbackRunnable=new CallbackRunnable(this,code,result,this.listener,this.msg,this.message,0);
        mainHandler.post(msgCallbackRunnable);
    }
}
