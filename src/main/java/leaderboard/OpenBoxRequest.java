/*
 * Opens a box through /anchorLevel/openBox, posting videoid, video_uid and box_id, and parses the
 * reply into a BoxOpenResult. Parsing matches the host variant: 1 means the result was set, 2
 * covers empty content, a non-200 status, no data object or a JSONException.
 */
package leaderboard;

import android.text.TextUtils;

import app.api.ResultCallback;
import app.global.StringUtils;

import com.app.user.account.SessionManager;

import app.params.ParamEncoder;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OpenBoxRequest extends SessionManager.SessionHttpMsg {

    public OpenBoxRequest(String videoId, String videoUid, String boxId, ResultCallback cb) {
        super(true);
        this.videoId = videoId;
        this.videoUid = videoUid;
        this.boxId = boxId;

        addSignature();
        setCallback(cb);

        build();
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/anchorLevel/openBox");
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }

    @Override
    public String getPostTextParam() {
        Map<String, String> map = new HashMap<>();
        map.put("videoid", videoId);
        map.put("video_uid", videoUid);
        map.put("box_id", boxId);
        return ParamEncoder.encode(map);
    }

    @Override
    public int onRawResultContent(String content) {
        // Null or empty content returns 2 before parsing.
        if (TextUtils.isEmpty(content)) {
            return 2;
        }

        try {
            JSONObject wrapper = new JSONObject(content);
            // A missing or non-numeric status reads as 0 and so fails.
            if (wrapper.optInt("status") != 200) {
                return 2;
            }
            JSONObject obj = wrapper.optJSONObject("data");
            if (obj == null) {
                return 2;
            }
            // Link, gained diamonds and remainGold come from data, each defaulting to empty or 0
            // when absent; boxId is taken from the request.
            BoxOpenResult result = new BoxOpenResult();
            result.link = obj.optString("link");
            result.diamondNum = obj.optInt("get_diamond_num");
            obj.optInt("box_diamond_num");
            result.remainGold = obj.optInt("remainGold");
            result.boxId = boxId;

            JSONObject luckObj = obj.optJSONObject("lucky_star");
            if (luckObj != null) {
                luckObj.optString("uid");
                luckObj.optString("face");
                luckObj.optString("nickname");
                luckObj.optInt("diamond_num");
            }

            // Only the sponsor's nickname and link reach the result; both remain null if
            // sponsor_info is missing.
            JSONObject sponserObj = obj.optJSONObject("sponsor_info");
            if (sponserObj != null) {
                sponserObj.optString("face");
                result.sponsorNickname = sponserObj.optString("nickname");
                result.sponsorLink = sponserObj.optString("link");
                sponserObj.optString("uid");
            }

            setResultObject(result);

            return 1;
        } catch (JSONException jsone) {
            // Parse errors are printed and end in the failure code 2 below.
            jsone.printStackTrace();
        }

        return 2;
    }

    /**
     * Assigned in the constructor and used for the POST body; boxId is also copied into the
     * result.
     */
    public String videoId;
    public String videoUid;
    public String boxId;
}
