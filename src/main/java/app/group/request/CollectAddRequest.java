/*
 * Posts the source id, source type and Base64-encoded content to the /message/collectAdd endpoint
 * for the current user. The constructor assigns the three fields before it calls addSignature,
 * setCallback and build, in that order. onRawResultContent turns the JSON reply into a result code
 * and a result object for the callback.
 */
package app.group.request;

import android.text.TextUtils;

import com.im.imlogic.utils.Base64Utils;
import com.app.user.account.AccountManager2;
import com.app.user.account.SessionManager;

import app.api.ResultCallback;
import app.global.StringUtils;
import app.params.ParamEncoder;
import app.user.callbacks.UiHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CollectAddRequest extends SessionManager.SessionHttpMsg {
    public String sourceId;
    public String content;
    public int sourceType;

    public CollectAddRequest(boolean batch, int sourceType, String sourceId, String content, ResultCallback resultCallback) {
        super(batch);
        this.sourceId = sourceId;
        this.content = content;
        this.sourceType = sourceType;
        addSignature();
        setCallback(resultCallback);
        build();
    }

    @Override
    public String getPostTextParam() {
        HashMap hashMap = new HashMap();
        hashMap.put("source_id", this.sourceId);
        // content must not be null. getBytes uses the platform default charset, which is UTF-8 on
        // Android.
        String encoded = Base64Utils.encode(this.content.getBytes());
        // The replaced string is discarded; the plain Base64 value is sent.
        encoded.replaceAll("\\+", "*").replaceAll("/", "-").replaceAll("=", ".");
        // The tuid value is the text of the builder chain, which ends with the current user id and
        // an empty string. The content and source_type keys are handed to the UiHelper calls along
        // with the same map.
        hashMap.put("tuid", UiHelper.appendIntAndPut(UiHelper.putAndNewBuilder(hashMap, "content", encoded), this.sourceType, "", hashMap, "source_type").append(AccountManager2.INSTANCE.getUserId()).append("").toString());
        return ParamEncoder.encode(hashMap);
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/message/collectAdd");
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }

    @Override
    public int onRawResultContent(String response) {
        if (TextUtils.isEmpty(response)) {
            return 2;
        }
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.optInt("status") == 200) {
                setResultObject(Integer.valueOf(1));
            } else {
                setResultObject(jsonObject.optInt("status"));
            }
            return 1;
        } catch (JSONException e) {
            e.printStackTrace();
            return 2;
        }
    }
}
