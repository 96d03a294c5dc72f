/*
 * Sends a signed session POST to the decorate_pet endpoint with the dress-up, live and backdrop
 * ids, and parses the reply into a DecoratePetResult. getPostTextParam reads the ids stored by the
 * constructor and sends an empty string for any null or empty id. onRawResultContent returns 1
 * only when status is 200 and data parses to a PetSummary. Every other case returns 2, and only a
 * non-200 status also attaches an error code.
 */
package app.live.request2;

import android.text.TextUtils;

import com.ralviria.recordlib.service.util.LogHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.global.StringUtils;
import app.pet.PetSummary;
import app.params.ParamEncoder;
import com.app.user.account.SessionManager;

public class DecoratePetRequest extends SessionManager.SessionHttpMsg {

    public static class DecoratePetResult {
        public DecoratePetError error;
        public PetSummary pet;
    }

    public static class DecoratePetError {
        public int code;
    }

    public DecoratePetRequest(String dressUpId, String liveId, String backdropId) {
        super(true);
        this.dressUpId = dressUpId;
        this.liveId = liveId;
        this.backdropId = backdropId;
        this.addSignature();
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/artemis/v1/user/decorate_pet");
    }

    @Override
    public Map<String, String> getGetTextParam() {
        // There are no query parameters, so every input goes in the POST body.
        return new HashMap<>();
    }

    @Override
    public String getPostTextParam() {
        HashMap<String, String> params = new HashMap<>();
        params.put("dress_up_id", (TextUtils.isEmpty(dressUpId) ? "" : dressUpId));
        params.put("live_id", (TextUtils.isEmpty(liveId) ? "" : liveId));
        params.put("backdrop_id", (TextUtils.isEmpty(backdropId) ? "" : backdropId));
        return ParamEncoder.encode(params);
    }

    @Override
    public int onRawResultContent(String content) {
        LogHelper.d("DecoratePetMessage", "onRawResultContent content = " + content);
        // Empty or null content returns 2 without setting a result object, so the caller gets no
        // error code.
        if (TextUtils.isEmpty(content)) {
            return 2;
        }
        try {
            JSONObject json = new JSONObject(content);
            // optInt gives 0 when status is missing, so such a reply takes the error path.
            int status = json.optInt("status");
            DecoratePetResult result = new DecoratePetResult();
            if (status != 200) {
                DecoratePetError error = new DecoratePetError();
                error.code = json.optInt("code");
                // The message is read and discarded, so only the numeric code reaches the caller.
                json.optString("msg");
                result.error = error;
                // The result is set before returning 2 so that a caller can read error.code.
                setResultObject(result);
                return 2;
            }
            JSONObject data = json.optJSONObject("data");
            if (data != null) {
                // If data is missing or parse returns null, the method falls through to return 2
                // with no result object.
                PetSummary petModel = PetSummary.parse(data);
                if (petModel != null) {
                    result.pet = petModel;
                    setResultObject(result);
                    return 1;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 2;
    }

    public final String dressUpId;
    public final String liveId;
    public final String backdropId;
}
