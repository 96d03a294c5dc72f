/*
 * Handles the contribute info reply for the up-live screen. A successful parse sends the hot value
 * to the chat fragment and posts the whole result as an event. It then marks push started, and if
 * the room update is also done, it posts the finish runnable.
 */
package app.live.callback;

import android.text.TextUtils;

import com.app.live.activity.UpLiveActivity;
import com.torrovex.video.chat.activity.ChatFraBase.HotValueTask;
import com.torrovex.video.chat.activity.ChatFraUpliveBase;
import com.torrovex.video.chat.request.result.ContributeInfoResult;

import app.api.ResultCallback;
import events.EventPoster;

public class ContributeInfoCallback implements ResultCallback {
    public final UpLiveActivity activity;

    public ContributeInfoCallback(UpLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int code, Object obj) {
        if(code != 1) {
            return;
        }
        // The reply body arrives as a raw JSON string and is parsed here.
        String data = (String) obj;
        if(TextUtils.isEmpty(data)) {
            return;
        }
        // When parsing fails or the result is not a success, pushStarted is not set, so the finish
        // runnable is not posted from this path.
        ContributeInfoResult result = ContributeInfoResult.parse(data);
        if(result == null || !result.isSuccess()) {
            return;
        }
        if (activity.chatFragment != null) {
            if (!TextUtils.isEmpty(result.data.rewardPrivilege)) {
            }
            ChatFraUpliveBase base = activity.chatFragment;
            int hotValue = result.data.hotValue;
            // The hot value is applied through the fragment's own handler rather than directly.
            base.mBaseHandler.post(new HotValueTask(base, hotValue));
        }
        EventPoster.getInstance().post(result);
        // The after-start actions wait for this reply and the begin-push report's; whichever
        // arrives last posts the finish runnable.
        activity.pushStarted.set(true);
        if(activity.roomUpdated.get() && activity.pushStarted.get()) {
            activity.mainHandler.post(new UpLiveFinishRunnable(activity, 0));
        }
    }
}
