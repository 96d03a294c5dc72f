/*
 * Records a share of a feed post through a signed POST with its feed id and reads back the updated
 * share count. The raw reply is set as the result first. The count replaces it only when status is
 * 200 and a data object exists; every other path returns 2 with the raw text.
 */
package app.feed;

import app.api.ResultCallback;
import app.global.StringUtils;
import app.params.ParamEncoder;

import com.app.user.account.SessionManager;
import com.ralviria.recordlib.service.util.LogHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DynamicShareRequest extends SessionManager.SessionHttpMsg {
    public String feedId;

    public DynamicShareRequest(String id,
                               ResultCallback callback) {
        super(false);
        feedId = id;
        setNeedCheckStatus(false);
        addSignature();
        setCallback(callback);
        build();
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/feed-app/v1/feed/share/incr");
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }

    @Override
    public String getPostTextParam() {
        HashMap<String, String> params = new HashMap<>();
        params.put("feed_id", feedId);
        return ParamEncoder.encode(params);
    }

    /**
     * onCancel and onError only delegate to the parent.
     */
    @Override
    public void onCancel(JSONObject message) {
        super.onCancel(message);
    }

    @Override
    public void onError(Exception error) {
        super.onError(error);
    }

    @Override
    public int onRawResultContent(String content) {
        try {
            JSONObject js = new JSONObject(content);
            int status = js.optInt("status");
            // The raw content stays as the result on every path that returns 2.
            setResultObject(content);
            if (status == 200) {
                JSONObject jsData = js.optJSONObject("data");
                if (jsData == null) {
                    return 2;
                }
                // The boxed share_count becomes the result; a missing value reads as 0.
                int sareCount = jsData.optInt("share_count");
                setResultObject(sareCount);
                return 1;
            }
        } catch (JSONException e) {
            LogHelper.d("DynamicShareMessage", "JSONException=" + e + "==content=" + content);
        }
        // Reached for a non-200 status or for unparseable content.
        setResultObject(content);
        return 2;
    }
}
