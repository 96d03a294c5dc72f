package shared.app.core.interest;

import android.os.Message;

import app.api.ResultCallback;

import com.app.user.account.EditInterestActivity;

/**
 * Hands the recommended-tag result to the interest editor's handler (arg1 = result code, obj = the
 * tag list), which fills the recommend layout or shows the network error on the main thread.
 */
public class InterestResultCallback implements ResultCallback {
    public final EditInterestActivity activity;

    public InterestResultCallback(EditInterestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int code, Object data) {
        Message msg = activity.handler.obtainMessage();
        msg.arg1 = code;
        msg.obj = data;
        activity.handler.sendMessage(msg);
    }
}
