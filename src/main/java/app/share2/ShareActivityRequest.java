/*
 * Signed session HTTP request to /Activity/share that posts a source code and an activity id as
 * encoded form text. It reads a result of 1 or 2 from the raw reply. No query parameters are sent,
 * and the callback installed in the constructor ignores the result.
 */
package app.share2;

import android.text.TextUtils;

import app.api.ResultCallback;
import app.global.StringUtils;
import app.params.ParamEncoder;
import app.user.callbacks.UiHelper;

import com.app.user.account.SessionManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareActivityRequest extends SessionManager.SessionHttpMsg {
    public String actId;

    public int source;

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/Activity/share");
    }

    @Override
    public String getPostTextParam() {
        HashMap<String, String> params = new HashMap<>();
        UiHelper.appendIntToMap(
                new StringBuilder(),
                this.source,
                "",
                params,
                "source"
        );
        params.put("act_id", this.actId);

        return ParamEncoder.encode(params);
    }

    // 原始结果返回
    @Override
    public int onRawResultContent(String response) {
        // 2 is returned for an empty reply, unparsable JSON, a top-level status other than 200, or
        // a missing data object. A data object without its own status counts as 1, so
        // {"status":200,"data":{}} gives 1.
        int ret = 2;

        if (TextUtils.isEmpty(response)) {
            return ret;
        }

        try {
            JSONObject json = new JSONObject(response);
            int status = json.optInt("status");
            JSONObject data = json.optJSONObject("data");

            if (status == 200 && data != null) {
                if (data.optInt("status", 1) == 1) {
                    ret = 1;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return ret;
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }

    public ShareActivityRequest(String actId, int source) {
        super(true);
        this.actId = actId;
        this.source = source;
        setCallback(new ResultCallback() {
            @Override
            public void onResult(int code, Object result) {
            }
        });
        addSignature();
    }
}
