/*
 * Moves a request result onto the activity's message handler as message 801, with the code in arg1
 * and the result in obj, so it is handled on that handler's thread.
 */
package app.user.callbacks;

import android.os.Message;

import com.app.user.LevelActivity;

import app.api.ResultCallback;

public class LevelActivityResultCallback implements ResultCallback {
    public final LevelActivity activity;

    public LevelActivityResultCallback(LevelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int code, Object obj) {
        Message msg = activity.messageHandler.obtainMessage();
        msg.what = 801;
        msg.arg1 = code;
        msg.obj = obj;
        activity.messageHandler.sendMessage(msg);
    }
}
