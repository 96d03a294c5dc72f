/*
 * Result callback that opens a live video from a push: it scans the replay list in the result for
 * the first video whose status check passes and launches that video's id, or falls back to liveId
 * when none is found.
 */
package app.notification.listener;

import android.content.Intent;

import app.api.ResultCallback;
import com.app.live.activity.VideoDataInfo;
import com.app.notification.NotificationCommonAct;
import com.app.user.account.AccountHttp;

import java.util.List;

public class PushLiveRouteCallback implements ResultCallback {

    public final Intent intent;
    public final NotificationCommonAct activity;
    public final String pushId;
    public final String source;
    public final String liveId;

    public PushLiveRouteCallback(NotificationCommonAct activity, Intent intent, String pushId, String source, String liveId) {
        this.activity = activity;
        this.intent = intent;
        this.pushId = pushId;
        this.source = source;
        this.liveId = liveId;
    }

    @Override
    public void onResult(int code, Object result) {
        VideoDataInfo dataInfo = null;
        List<VideoDataInfo> list = null;
        // The code argument is not checked; any result that is not a ReplayVideosResult, or one
        // with a null list, takes the liveId fallback.
        if (null != result && result instanceof AccountHttp.ReplayVideosRequest.ReplayVideosResult) {
            list = ((AccountHttp.ReplayVideosRequest.ReplayVideosResult) result).videos;
        }
        if (null != list) {
            for (VideoDataInfo info : list) {
                if (null != info && info.isStatusZero()) {
                    dataInfo = info;
                    break;
                }
            }
        }
        if (null != dataInfo) {
            // When a found video fails isTypeTen, the audio-live extra is removed from the intent
            // before launch; a type-ten video keeps it.
            if (!dataInfo.isTypeTen()) {
                if (intent.hasExtra("extra_notification_audio_live")) {
                    intent.removeExtra("extra_notification_audio_live");
                }
            }
            activity.startLiveVideoFromPush(intent, dataInfo.vid, pushId, source);
        } else {
            activity.startLiveVideoFromPush(intent, liveId, pushId, source);
        }
    }
}
