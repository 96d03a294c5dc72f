/*
 * Passes a result to MyFamAct's handler as message 103, with the result code in arg1 and the
 * payload in obj, so the result is processed on the handler's thread.
 */
package app.letter.listeners;

import android.os.Message;

import app.api.ResultCallback;
import com.app.letter.view.chat.MyFamAct;

public class MyFamResultCallback implements ResultCallback {
    public final MyFamAct activity;

    public MyFamResultCallback(MyFamAct myFamAct) {
        this.activity = myFamAct;
    }

    @Override
    public void onResult(int result, Object obj) {
        Message obtainMessage = this.activity.handler.obtainMessage();
        obtainMessage.what = 103;
        obtainMessage.arg1 = result;
        obtainMessage.obj = obj;
        this.activity.handler.sendMessage(obtainMessage);
    }
}
