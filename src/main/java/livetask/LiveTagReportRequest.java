/*
 * Builds a signed POST to the live tag report path from the fields given at construction and maps
 * the reply to 1 on status 200 or 2 otherwise, as the end and location reports do.
 */
package livetask;

import android.location.Location;

import java.util.Map;
import app.global.StringUtils;
import app.params.ParamEncoder;
import java.util.HashMap;
import org.json.JSONException;
import org.json.JSONObject;

import app.api.ResultCallback;
import com.app.user.account.SessionManager.SessionHttpMsg;

/**
 * Reports a live's tags, location, chosen video, keyword and metadata.. Its listener, when it is a result
 * callback, hears 1 with the reply's data.
 */
public class LiveTagReportRequest extends SessionHttpMsg {
    public final String uid;
    public final String liveId;
    public final String videoId;
    public final Location location;
    public final String tag;
    public final String likeTag;
    public final String dislike;
    public final String keyword;
    public final String searchUid;
    public final String metadata;

    public LiveTagReportRequest(String uid, String liveId, String videoId, Location location, String tag,
                                String likeTag, String dislike, String keyword, String searchUid,
                                String metadata, Object listener) {
        super(true);
        this.uid = uid;
        this.liveId = liveId;
        this.videoId = videoId;
        this.location = location;
        this.tag = tag;
        this.likeTag = likeTag;
        this.dislike = dislike;
        this.keyword = keyword;
        this.searchUid = searchUid;
        this.metadata = metadata;
        addSignature();
        // A listener of any other type, or null, is ignored, so the request then runs with no
        // callback set.
        if (listener instanceof ResultCallback) {
            setCallback((ResultCallback) listener);
        }
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/live/liveTagReport");
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }

    @Override
    public String getPostTextParam() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("uid", uid);
        // Body keys differ from field names: liveId goes out as liveid, videoId as vid, likeTag as
        // like_tag, searchUid as search_uid.
        map.put("liveid", liveId);
        map.put("vid", videoId);
        // Coordinates are sent only with a location; without one, lat and lng are left out of the
        // body entirely, while a location at 31.5, 121.25 sends "31.5" and "121.25".
        if (location != null) {
            map.put("lat", String.valueOf(location.getLatitude()));
            map.put("lng", String.valueOf(location.getLongitude()));
        }
        // The remaining keys are always put, even when their value is null.
        map.put("tag", tag);
        map.put("like_tag", likeTag);
        map.put("dislike", dislike);
        map.put("keyword", keyword);
        map.put("search_uid", searchUid);
        map.put("metadata", metadata);
        return ParamEncoder.encode(map);
    }

    @Override
    public int onRawResultContent(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            if (jsonObject.optInt("status") == 200) {
                JSONObject data = jsonObject.optJSONObject("data");
                // The reply's data object, or the whole reply when data is absent, becomes the
                // result.
                setResultObject(data != null ? data : jsonObject);
                return 1;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 2;
    }
}
