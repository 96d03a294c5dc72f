/*
 * Builds a batchable POST to getHostCurrency with the host and video ids, adds end-of-live report
 * values when liveEndState is 1, and maps the reply's data object into a LiveRoomState. Reply keys
 * go into fields whose names differ from the keys: hostcurrencynum into offset, videocurrencynum
 * into total, score into pageIndex, and so on. Each video_info entry becomes a VideoDataInfo
 * tagged with the reply's rid and wrapped in its own VideoEntry. The result is 1 with the state on
 * success, or 2 with a null result object.
 */
package app.live.request2;

import android.text.TextUtils;

import com.app.LiveMeCommonFlavor;
import com.app.live.activity.VideoDataInfo;
import com.app.live.utils.CommonsSDK;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.livegift.LiveRoomState;
import app.counter.VideoEntry;
import app.api.ResultCallback;
import app.global.StringUtils;
import app.params.ParamEncoder;
import com.app.user.account.SessionManager;

public class HostCurrencyRequest extends SessionManager.SessionHttpMsg {
    public String hostId;
    public String videoId;
    public int liveEndState;

    public HostCurrencyRequest(String hostId, String videoId, int liveEndState, ResultCallback callback) {
        super(false);
        this.hostId = hostId;
        this.videoId = videoId;
        this.liveEndState = liveEndState;
        this.setCallback(callback);
        // The request is marked batchable and built with build(), unlike the pet requests, which
        // call addSignature.
        this.setCanBatch(true);
        this.build();
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/message/getHostCurrency");
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }

    @Override
    public String getPostTextParam() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("hostid", this.hostId);
        params.put("videoid", this.videoId);
        // Only a value of exactly 1 adds isLiveEnd, pid and posid. Any other value sends just the
        // ids and the common parameters.
        if (this.liveEndState == 1) {
            params.put("isLiveEnd", String.valueOf(this.liveEndState));
            //直播结束的时候上报
            params.put("pid", LiveMeCommonFlavor.getPackageName());
            params.put("posid", "8040");
        }
        // Common parameters are added last, so any key they share with the entries above replaces
        // that entry.
        params.putAll(CommonsSDK.buildCommonParams());
        return ParamEncoder.encode(params);
    }

    @Override
    public int onRawResultContent(String content) {
        LiveRoomState state = null;
        if (!TextUtils.isEmpty(content)) {
            try {
                LiveRoomState s = new LiveRoomState();
                JSONObject obj = new JSONObject(content);
                // getJSONObject and getInt throw when data, hostcurrencynum or videocurrencynum is
                // missing. The exception lands in the catch and leaves state null. The other
                // fields fall back to opt defaults.
                JSONObject d = obj.getJSONObject("data");
                s.offset = d.getInt("hostcurrencynum");
                s.total = d.getInt("videocurrencynum");
                s.pageIndex = d.optInt("score");
                s.flag = d.optInt("hoststarax", 0);
                d.optLong("groupdividediamond", 0);
                s.cost = d.optInt("firstRechargeGift");
                s.count = d.optInt("contribution");
                // is_show_diamond defaults to 1 when absent, not 0.
                s.version = d.optInt("is_show_diamond", 1);
                d.optInt("is_show_gold", 1);
                String rid = d.optString("rid");
                JSONArray info = d.optJSONArray("video_info");
                ArrayList<VideoDataInfo> videoList = new ArrayList<VideoDataInfo>();
                ArrayList<VideoEntry> audienceList = new ArrayList<VideoEntry>();
                // Each entry gets its own VideoEntry with rank 1 and one video, so both lists end
                // up the same length. For example, three entries give three videos and three
                // VideoEntry objects.
                if (info != null && info.length() > 0) {
                    for (int j = 0; j < info.length(); j++) {
                        VideoEntry audience = new VideoEntry();
                        audience.rank = 1;
                        VideoDataInfo videoInfo = VideoDataInfo.fromJson(info.optJSONObject(j));
                        // Every video carries the reply-level rid in remark.
                        videoInfo.remark = rid;
                        videoList.add(videoInfo);
                        audience.videos.add(videoInfo);
                        audienceList.add(audience);
                    }
                }
                s.videos = videoList;
                s.audienceList = audienceList;
                state = s;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The result object is set even on failure, in which case it is null.
        this.setResultObject(state);
        return state != null ? 1 : 2;
    }
}
