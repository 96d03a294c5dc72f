/*
 * Fetches fan tag info from /fanstag/v1/fans/getFansInfo with an empty query map and no POST body.
 * UserTagExtra.readFromJson first fills the object from the reply's data object. changeTime,
 * changeGold and tagStatus are then written into expireTime, count and rank.
 */
package app.fans.tag;

import android.text.TextUtils;

import app.api.ResultCallback;
import app.global.StringUtils;
import com.app.user.account.SessionManager;
import live.tag.UserTagExtra;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取粉丝标签信息请求
 *
 */
public class FansInfoRequest extends SessionManager.SessionHttpMsg {

    public static class FansInfoResult {
        public UserTagExtra info;
    }

    public FansInfoRequest(ResultCallback callback) {
        super(true);
        setCallback(callback);
        build();
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/fanstag/v1/fans/getFansInfo");
    }

    @Override
    public Map<String, String> getGetTextParam() {

        // An empty map rather than null; the request sends no parameters of its own.
        return new HashMap<>();
    }

    @Override
    public String getPostTextParam() {
        return null;
    }

    @Override
    public int onRawResultContent(String result) {
        if (TextUtils.isEmpty(result)) {
            return 2;
        } else {
            try {
                JSONObject data = new JSONObject(result).optJSONObject("data");
                FansInfoResult ret = new FansInfoResult();

                UserTagExtra extra = null;
                // Without a data object, extra stays null and the method returns 2 with no result
                // set.
                if (data != null) {
                    extra = new UserTagExtra();
                    extra.readFromJson(data);
                    // Assigned after readFromJson, so these three reply keys decide expireTime,
                    // count and rank whatever readFromJson put there.
                    extra.expireTime = data.optLong("changeTime");
                    extra.count = data.optInt("changeGold");
                    extra.rank = data.optInt("tagStatus");
                }

                ret.info = extra;

                // Only a built UserTagExtra leads to result 1.
                if (ret.info != null) {
                    setResultObject(ret);
                    return 1;
                }
            } catch (JSONException e) {
                // Malformed JSON is logged and ends as result 2.
                e.printStackTrace();
            }
            return 2;
        }
    }
}
