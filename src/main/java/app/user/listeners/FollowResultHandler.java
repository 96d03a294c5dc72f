/*
 * Receives an asynchronous result, logs event 1, then hands the code in arg1 and the payload in
 * obj to FollowFra's resultHandler as message 1, so processing continues on that handler's thread.
 */
package app.user.listeners;

import android.os.Message;

import app.api.ResultCallback;
import com.app.user.fra.FollowFra;

public class FollowResultHandler implements ResultCallback {
    public final FollowFra followFra;

    public FollowResultHandler(FollowFra followFra) {
        this.followFra = followFra;
    }

    @Override
    public void onResult(int resultCode, Object result) {
        followFra.logEvent(1);
        Message msg = followFra.resultHandler.obtainMessage();
        msg.what = 1;
        msg.arg1 = resultCode;
        msg.obj = result;
        followFra.resultHandler.sendMessage(msg);
    }
}
