/*
 * Posts a follow result to the activity's handler as message 10, carrying the code in arg1 and the
 * payload in obj; the message is taken from Android's reusable pool through obtain.
 */
package guide;

import android.os.Message;

import app.api.ResultCallback;
import com.app.user.guide.NewGuideFollowActivity;

public class GuideFollowSuccessCallback implements ResultCallback {

    public final NewGuideFollowActivity activity;

    public GuideFollowSuccessCallback(NewGuideFollowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int msgType, Object objParam) {
        Message msg = Message.obtain();
        msg.obj = objParam;
        msg.what = 10;
        msg.arg1 = msgType;
        activity.handler.sendMessage(msg);
    }
}
