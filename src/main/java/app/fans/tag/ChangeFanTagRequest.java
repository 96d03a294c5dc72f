/*
 * Sends the caller-filled tagMap, form-encoded, to /fanstag/v1/fans/changeMyTag and reads status
 * and remainGold from the reply's data object into a ChangeTagResult. The constructor passes false
 * to the superclass and only keeps the callback in its own field. Callers put their parameters
 * into tagMap directly.
 */
package app.fans.tag;

import android.text.TextUtils;

import app.api.ResultCallback;
import app.global.StringUtils;
import app.params.ParamEncoder;
import com.app.user.account.SessionManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改标签请求
 *
 */
public class ChangeFanTagRequest extends SessionManager.SessionHttpMsg {

    /**
     * Both fields come from optInt, so missing keys read as 0.
     */
    public static class ChangeTagResult {
        public int status;

        public int remainGold;
    }

    public HashMap<String, String> tagMap = new HashMap<>();

    public ResultCallback callback;

    public ChangeFanTagRequest(ResultCallback call) {
        super(false);
        callback = call;
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/fanstag/v1/fans/changeMyTag");
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }

    @Override
    public String getPostTextParam() {
        return ParamEncoder.encode(tagMap);
    }

    @Override
    public int onRawResultContent(String result) {
        try {
            if (!TextUtils.isEmpty(result)) {

                ChangeTagResult changeTagResult;
                try {
                    // When the reply has no data object, tempObj is null and the optInt call
                    // throws NullPointerException. The outer catch turns that into result 2.
                    JSONObject tempObj = new JSONObject(result).optJSONObject("data");
                    changeTagResult = new ChangeTagResult();
                    changeTagResult.status = tempObj.optInt("status");
                    changeTagResult.remainGold = tempObj.optInt("remainGold");
                } catch (JSONException e) {
                    e.printStackTrace();
                    changeTagResult = null;
                }
                setResultObject(changeTagResult);

                return 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An empty body or any exception caught above ends with result 2.
        return 2;
    }
}
