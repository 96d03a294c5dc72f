/*
 * Sends a result to MyFamAct's handler field, not mainHandler, as message 101 with the status in
 * arg1 and the info in obj.
 */
package app.letter.listeners;

import android.os.Message;

import com.app.letter.view.chat.MyFamAct;

import app.api.ResultCallback;

public class MyFamResultPoster implements ResultCallback {

    public final MyFamAct activity;

    public MyFamResultPoster(MyFamAct activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int statusCode, Object info) {
        Message message = activity.handler.obtainMessage();
        message.what = 101;
        message.arg1 = statusCode;
        message.obj = info;
        activity.handler.sendMessage(message);
    }
}
