/*
 * Forwards a request result to the group share fragment's handler as message 1, with the result
 * code in arg1 and the result object in obj, so the result is processed on that handler's thread.
 */
package app.live.listener;

import android.os.Message;

import app.api.ResultCallback;
import com.app.live.activity.fragment.GroupShareSelectFragment;

public class GroupShareResultHandler implements ResultCallback {
    public final GroupShareSelectFragment fragment;

    public GroupShareResultHandler(GroupShareSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override // app.callback.ResultCallback
    public void onResult(int code, Object result) {
        Message obtain = Message.obtain();
        obtain.obj = result;
        obtain.arg1 = code;
        obtain.what = 1;
        this.fragment.handler.sendMessage(obtain);
    }
}
