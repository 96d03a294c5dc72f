/*
 * Builds the signed POST for a scene's gold count, sending the scene id and an integer type, and
 * parses the reply into the nested Result. It returns 1 with that Result for status 200 with a
 * data object, and 2 otherwise.
 */
package core.base.gift.model.request;

import app.callback.HttpCallback;

import com.app.user.account.SessionManager.SessionHttpMsg;

import java.util.Map;
import app.global.StringUtils;
import app.params.ParamEncoder;
import java.util.HashMap;
import org.json.JSONException;

import org.json.JSONObject;

/**
 * The gold count of a short video's gift panel (ShortGiftWorkManager.requestRank): the callback hears 1
 * with its Result.
 */
public class GoldCountRequest extends SessionHttpMsg {

    /** The gold count of the scene. */
    public static class Result {
        /**
         * Stays 0 when the reply's data lacks gold_count, so 0 can mean either no gold or a
         * missing field.
         */
        public int goldCount;
    }

    public final String sceneId;
    public final int type;
    public final HttpCallback callback;

    public GoldCountRequest(String sceneId, int type, HttpCallback callback) {
        super(true);
        this.sceneId = sceneId;
        this.type = type;
        this.callback = callback;
        addSignature();
        setCallback(callback);
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/gift/goldCount");
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }

    @Override
    public String getPostTextParam() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("scene_id", sceneId);
        // The type is sent as its decimal text; for example, 3 becomes "3".
        map.put("type", String.valueOf(type));
        return ParamEncoder.encode(map);
    }

    @Override
    public int onRawResultContent(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONObject data = jsonObject.optJSONObject("data");
            if (jsonObject.optInt("status") == 200 && data != null) {
                Result count = new Result();
                count.goldCount = data.optInt("gold_count");
                setResultObject(count);
                return 1;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Also reached when the text is not JSON; the exception is only printed.
        return 2;
    }
}
