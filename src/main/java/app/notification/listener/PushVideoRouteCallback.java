/*
 * Callback that routes a video push once the video query returns, running through
 * MainHandler.post2. It reports push event "32" with a state extra, 1 when it opens the replay
 * player for the first returned video and 2 when it opens the video list. Both paths start the
 * chosen activity with the same intent and request code 201.
 */
package app.notification.listener;

import android.content.Intent;

import app.callback.CancelableCallback;
import app.logging.MainHandler;
import app.config3.SharedHolder;
import app.params.ParamEncoder;
import com.app.live.activity.LiveVideoPlayerFragment;
import com.app.live.activity.VideoDataInfo;
import com.app.live.activity.VideoListActivity;
import com.app.live.activity.fragment.LiveVideoPlayerActivity;
import com.app.notification.NotificationCommonAct;
import com.app.notification.NotificationHelper;
import com.torrovex.push.common.bean.PushMessage;

import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

public class PushVideoRouteCallback implements CancelableCallback {
    public final Intent intent;
    public final NotificationCommonAct activity;

    public PushVideoRouteCallback(NotificationCommonAct activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    /**
     * Cancellation is ignored: no event is reported and nothing is opened.
     */
    @Override
    public void onCancel(JSONObject cancel) {

    }

    @Override
    public void onResult(int code, final Object result) {
        MainHandler.post2(new Runnable() {
            @Override
            public void run() {
                PushMessage pushMessage = new PushMessage();
                pushMessage.addExtra("action", "1004");
                // The push id is read from the activity's launch intent; string concatenation
                // turns a missing id into the text null.
                pushMessage.addExtra("pushid", "" + activity.launchIntent.getStringExtra("gcm_key_push_id"));
                // The player path needs code 1, a JSONObject result, a data object, a non-empty
                // video_info array, and a non-blank vid and userid in its first entry; failing any
                // step drops to the list path below.
                if (code == 1 && result instanceof JSONObject) {
                    JSONObject object = (JSONObject) result;
                    object = object.optJSONObject("data");
                    if (null != object) {
                        JSONArray array = object.optJSONArray("video_info");
                        if (null != array && array.length() > 0) {
                            JSONObject obj = array.optJSONObject(0);
                            String vid = obj.optString("vid");
                            String userid = obj.optString("userid");
                            if (!ParamEncoder.isBlank(vid) && !ParamEncoder.isBlank(userid)) {
                                VideoDataInfo dataInfo = new VideoDataInfo("");
                                dataInfo.proxy.access_vid(vid, 2);
                                dataInfo.proxy.access_userid(userid, 2);

                                // Replay extras for vid are put on the intent before its class is
                                // switched to LiveVideoPlayerActivity.
                                LiveVideoPlayerFragment.putReplayExtras(intent, vid, 3, false);

                                pushMessage.addExtra("state", "1");
                                NotificationHelper.reportPushEvent("32", 2, 5, pushMessage, 0, "");

                                intent.setClass(activity, LiveVideoPlayerActivity.class);
                                activity.startActivityForResult(intent, 201, null);
                                // Returning here keeps the list-path report and launch from also
                                // running.
                                return;
                            }
                        }

                    }
                }
                pushMessage.addExtra("state", "2");
                NotificationHelper.reportPushEvent("32", 2, 5, pushMessage, 0, "");

                // Throws NullPointerException when the shared client is null, before the list
                // activity is started.
                Objects.requireNonNull(SharedHolder.getInstance().client);
                intent.setClass(activity, VideoListActivity.class);
                activity.startActivityForResult(intent, 201, null);
            }
        });
    }
}
