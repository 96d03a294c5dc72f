/*
 * Forwards each result to the activity's handler as message 1, with status in arg1, the payload in
 * obj and the activity's page in arg2.
 */
package gamematch;

import android.os.Message;

import app.api.ResultCallback;

import com.app.game.match.GameInviteActivity;

/**
 * 邀请结果回调处理器
 */
public class InviteResultHandler implements ResultCallback {

    public final GameInviteActivity activity;

    public InviteResultHandler(GameInviteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int status, Object obj) {
        Message msg = this.activity.handler.obtainMessage(1);
        msg.arg1 = status;
        // The page is read when the result arrives, not when the request was made.
        msg.arg2 = this.activity.page;
        msg.obj = obj;
        this.activity.handler.sendMessage(msg);
    }
}
