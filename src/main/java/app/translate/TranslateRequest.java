/*
 * Builds a signed POST to the /translate/trans path that asks for content to be translated, then
 * parses the JSON reply. The constructor sets the source, target and record ids from direction and
 * signs the message. getPostTextParam encodes those ids, the text, type "1" and the channel as the
 * body. onRawResultContent turns the reply into a TranslateResult and returns 1 for success or 2
 * for failure.
 */
package app.translate;

import android.text.TextUtils;

import app.api.ResultCallback;

import app.global.StringUtils;

import app.user.callbacks.UiHelper;

import app.params.ParamEncoder;

import com.app.user.account.AccountManager2;
import com.app.user.account.SessionManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TranslateRequest extends SessionManager.SessionHttpMsg {
    public String recordId;
    public String sourceId;
    public String targetId;
    public String content;

    /**
     * The default 5001 is always overwritten by the constructor's channelId argument.
     */
    public int channelId = 5001;

    /**
     * @param otherId   对方Id
     * @param content   要翻译的文本
     */
    public TranslateRequest(String otherId, String content, int direction,
                            int channelId, ResultCallback listener) {
        super(true);
        // With direction 0, the other user is the source and the current user is both target and
        // record id. With any other value, the current user is the source and the other user is
        // both target and record id.
        if (direction == 0) {
            sourceId = otherId;
            recordId = targetId = AccountManager2.INSTANCE.getUserId();
        } else {
            sourceId = AccountManager2.INSTANCE.getUserId();
            targetId = otherId;
            recordId = otherId;
        }
        this.content = content;
        this.channelId = channelId;
        setCallback(listener);
        super.addSignature();
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/translate/trans");
    }

    @Override
    public Map<String, String> getGetTextParam() {
        // Supplies no GET parameters; all request data is built in getPostTextParam.
        return null;
    }

    @Override
    public String getPostTextParam() {
        final Map params = new HashMap();
        params.put("tid", targetId);
        params.put("sid", sourceId);
        params.put("rid", recordId);
        params.put("content", content);
        params.put("type", "1");
        // Adds channelId to the same map under the key "chid" through UiHelper before encoding.
        UiHelper.appendIntToMap(new StringBuilder(), channelId, "", (HashMap<String, String>) params,
                "chid");

        return ParamEncoder.encode(params);
    }

    @Override
    public int onRawResultContent(String result) {
        // An empty or null body counts as failure and returns 2.
        if (TextUtils.isEmpty(result)) {
            return 2;
        }

        try {
            JSONObject json = new JSONObject(result);
            int status = json.optInt("status");
            // Only status 200 is a success. A 200 reply without a data object still returns 1,
            // with a null result object.
            if (status == 200) {
                JSONObject data = json.optJSONObject("data");
                TranslateResult tr = null;
                if (data != null) {
                    tr = new TranslateResult();
                    tr.status = data.optInt("status");
                    tr.content = data.optString("content");
                }
                setResultObject(tr);
                return 1;
            }
        } catch (JSONException ex) {
            // Malformed JSON is printed and, like any status other than 200, falls through to 2.
            ex.printStackTrace();
        }

        return 2;
    }

    /**
     * The translated text and the status read from the reply's data object.
     */
    public static class TranslateResult {
        public String content;
        public int status;
    }
}
