/*
 * Builds a signed session request that posts a video id to the paid-description endpoint and turns
 * the JSON reply into a PaidDescResult. The constructor sets vid and the callback, then adds the
 * signature and builds, in that order. onRawResultContent reads the reply's data object through
 * parseResult and stores the parsed value as the request's result object.
 */
package app.holder;

import android.text.TextUtils;

import com.app.user.account.SessionManager;

import app.api.ResultCallback;
import app.user.callbacks.UiHelper;
import app.global.StringUtils;
import app.params.ParamEncoder;
import app.pay.CommonUtils2;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PaidDescRequest extends SessionManager.SessionHttpMsg {
    public String vid;

    public PaidDescRequest(String vid, ResultCallback resultCallback) {
        super(true);
        this.vid = vid;
        setCallback(resultCallback);
        addSignature();
        build();
    }

    @Override
    public String getBaseUrl() {
        // /live/getPdesc
        return StringUtils.appendWithKey(new StringBuilder(), "/live/getPdesc");
    }

    @Override
    public int onRawResultContent(String content) {
        // Empty or null content is a failure (2), and no parse is attempted.
        if (TextUtils.isEmpty(content)) {
            return 2;
        }
        // Returns 1 only after a parsed result is stored. A missing data object throws
        // JSONException, and a non-numeric pgold or ispvt throws NumberFormatException from
        // parseResult; both paths end in 2.
        try {
            JSONObject jsonObject = new JSONObject(content);
            PaidDescResult result = parseResult(jsonObject.getJSONObject("data"));
            if (result != null) {
                setResultObject(result);
                return 1;
            }
        } catch (JSONException e) {
            e.toString();
        } catch (NumberFormatException e) {
            e.toString();
        }
        return 2;
    }

    public final PaidDescResult parseResult(JSONObject json) {
        if (json == null) {
            return null;
        }
        // optString returns missing text fields as empty strings. An empty pgold or ispvt leaves
        // gold or videoType at 0, while pgold "50" gives gold 50.
        PaidDescResult result = new PaidDescResult();
        result.description = json.optString("pdesc");
        result.password = json.optString("passwd");
        String gold = json.optString("pgold");
        String ispvt = json.optString("ispvt");
        if (!TextUtils.isEmpty(gold)) {
            result.gold = Integer.valueOf(gold);
        }
        if (!TextUtils.isEmpty(ispvt)) {
            result.videoType = Integer.valueOf(ispvt);
        }
        return result;
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }

    /**
     * The video id is the only POST field, and ParamEncoder encodes it.
     */
    @Override
    public String getPostTextParam() {
        HashMap hashMap = new HashMap();
        hashMap.put("vid", this.vid);
        return ParamEncoder.encode(hashMap);
    }

    public final static class PaidDescResult {
        public String description;
        public int gold;
        public String password;
        public int videoType;

        @Override
        public String toString() {
            StringBuilder sb = CommonUtils2.newBuilderWith("Result{mDescription='");
            UiHelper.appendCharJoin(sb, description, '\'', ", mGold='");
            UiHelper.appendField(sb, gold, '\'', ", mPassword='");
            UiHelper.appendCharJoin(sb, password, '\'', ", mVideoType='");
            return sb.append(videoType).append('\'').append('}').toString();
        }
    }
}
