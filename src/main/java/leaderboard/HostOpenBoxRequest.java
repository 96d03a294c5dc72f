/*
 * Asks the server to open a box by posting videoid, video_uid and box_id to /Host/openBox and
 * turns the reply's data into a BoxOpenResult. The constructor stores the three ids before
 * signing, setting the callback and building. onRawResultContent returns 1 once the result is set,
 * or 2 for empty content, a status other than 200, a missing data object or a JSONException.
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

public class HostOpenBoxRequest extends SessionManager.SessionHttpMsg {

    public HostOpenBoxRequest(String videoId, String videoUid, String boxId, ResultCallback cb) {
        super(true);
        this.videoId = videoId;
        this.videoUid = videoUid;
        this.boxId = boxId;

        addSignature();
        setCallback(cb);
        addSignature();
        build();
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/Host/openBox");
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
        // Null or empty content is a failure (2) without parsing.
        if (TextUtils.isEmpty(content)) {
            return 2;
        }

        try {
            JSONObject wrapper = new JSONObject(content);
            if (wrapper.optInt("status") != 200) {
                return 2;
            }
            JSONObject obj = wrapper.optJSONObject("data");
            if (obj == null) {
                return 2;
            }
            // Gain, remaining gold and link come from data; boxId is copied from the request so
            // the result names the box that was opened.
            BoxOpenResult result = new BoxOpenResult();
            result.link = obj.optString("link");
            result.diamondNum = obj.optInt("get_diamond_num");
            obj.optInt("box_diamond_num");
            // remainGold is read in camelCase unlike the other keys; a missing key gives 0, which
            // BoxGrabResultHandler then passes to setLevelCount.
            result.remainGold = obj.optInt("remainGold");
            result.boxId = boxId;

            JSONObject luckObj = obj.optJSONObject("lucky_star");
            if (luckObj != null) {
                luckObj.optString("uid");
                luckObj.optString("face");
                luckObj.optString("nickname");
                luckObj.optInt("diamond_num");
            }

            // Only the sponsor's nickname and link are stored; without sponsor_info both stay
            // null.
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
            // Malformed JSON is printed and the method falls through to return 2.
            jsone.printStackTrace();
        }

        return 2;
    }

    /**
     * Set in the constructor; read by getPostTextParam and, for boxId, by the response parser.
     */
    public String videoId;
    public String videoUid;
    public String boxId;
}
