/*
 * Passes only results with code 1 to the collect activity's handler, as a message with what 2 and
 * the payload as obj. Any other code is dropped without notice.
 */
package app.letter.listener;

import android.os.Handler;

import app.api.ResultCallback;
import com.app.letter.view.activity.MsgCollectActivity;

public class MsgCollectResultHandler implements ResultCallback {
    public final MsgCollectActivity activity;
    public MsgCollectResultHandler(MsgCollectActivity activity) { this.activity = activity; }

    @Override public void onResult(int code, Object obj) {
        if (code == 1) {
            Handler handler = activity.handler;
            handler.sendMessage(handler.obtainMessage(2, obj));
        }
    }
}
