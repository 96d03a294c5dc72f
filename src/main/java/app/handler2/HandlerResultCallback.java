/*
 * Adapts ResultCallback to an Android Handler, so results are handled on that handler's thread.
 */
package app.handler2;

import android.os.Handler;
import android.os.Message;

import app.api.ResultCallback;

public class HandlerResultCallback implements ResultCallback {

    public final Handler handler;

    public final int what;


    public HandlerResultCallback(Handler handler,int what)
    {
        this.handler = handler;
        this.what = what;
    }

    @Override
    public void onResult(int i, Object o) {

        // The message is taken from the handler, so sendMessage delivers it back to this handler.
        Message message = handler.obtainMessage();

        message.what = what;

        // For onResult(3, data), handleMessage sees what, arg1 = 3 and obj = data.
        message.arg1 = i;

        message.obj = o;

        handler.sendMessage(message);


    }
}
