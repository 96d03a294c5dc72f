/*
 * Fetches the values of the listed switch keys through a batchable, signed session request to
 * /offon/all that has no POST body. On a status-200 reply it returns 1 and sets, as the result
 * object, a map from each requested key to its value in the data object; anything else returns 2.
 */
package app.live.offon;

import android.text.TextUtils;

import com.app.user.account.SessionManager;

import app.global.StringUtils;

import app.api.ResultCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OffonAllRequest extends SessionManager.SessionHttpMsg {
    public List<String> keys;

    public OffonAllRequest(List<String> keys, ResultCallback resultCallback) {
        super(true);
        this.setCallback(resultCallback);
        this.keys = keys;
        this.setCanBatch(true);
        this.addSignature();
    }

    @Override
    public String getBaseUrl() {
        StringBuilder builder = new StringBuilder();
        return StringUtils.appendWithKey(builder,"/offon/all");
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }

    @Override
    public String getPostTextParam() {
        return null;
    }

    @Override
    public int onRawResultContent(String content) {
        int result = 2;
        if(TextUtils.isEmpty(content)) {
            return result;
        }

        try {
            JSONObject jsonObj = new JSONObject(content);
            if(jsonObj.optInt("status") == 200) {
                jsonObj = jsonObj.optJSONObject("data");
                Map hashMap = new HashMap();
                int i;
                // Only requested keys that are present are copied, so missing keys are absent from
                // the map rather than null. For example, keys [a, b] with data {a: 1, c: 2} give
                // {a=1}, and a key listed twice just writes the same entry again.
                for(i = 0; i < this.keys.size(); ++i) {
                    Object offon = jsonObj.opt(this.keys.get(i));
                    if(offon != null) {
                        hashMap.put(this.keys.get(i), offon);
                    }
                }

                this.setResultObject(hashMap);
                return 1;
            }
        }
        catch(JSONException e) {
            e.printStackTrace();
        }

        return result;
    }
}
