/*
 * Posts a voice mute change for the user ouid to "/groupLive/setVoiceMute". Unlike the
 * GET-parameter requests in this package, getGetTextParam returns null and the ouid, type and mute
 * values go into the encoded body built by getPostTextParam. The reply counts as success only when
 * its JSON status is 200.
 */
package app.vcall.host;

import android.text.TextUtils;

import com.app.user.account.SessionManager;

import app.global.StringUtils;
import app.pay.CommonUtils2;
import app.params.ParamEncoder;
import app.user.callbacks.UiHelper;
import app.api.ResultCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SetVoiceMuteRequest extends SessionManager.SessionHttpMsg {
    /**
     * The three fields are assigned before build is called, since build assembles the request from
     * them; the message is signed and the callback attached first.
     */
    public SetVoiceMuteRequest(String ouid, String muteType, int muteStatus, ResultCallback callback) {
        super(true);
        this.ouid = ouid;
        this.muteType = CommonUtils2.concatTwoStrings(muteType, "");
        this.muteStatus = muteStatus;
        addSignature();
        setCallback(callback);
        build();
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/groupLive/setVoiceMute");
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }

    @Override
    public String getPostTextParam() {
        HashMap<String, String> reqparams = new HashMap<>();
        reqparams.put("ouid", ouid);
        // The helper calls put muteType under "type" and muteStatus under "mute" into the same
        // map, which ParamEncoder then encodes as the POST body.
        UiHelper.appendIntToMap(UiHelper.putAndNewBuilder(reqparams, "type", muteType), muteStatus, "", reqparams, "mute");
        return ParamEncoder.encodeParams(reqparams);
    }

    @Override
    public int onRawResultContent(String raw) {
        if (TextUtils.isEmpty(raw)) {
            return 2;
        } else {
            int status;
            try {
                JSONObject json = new JSONObject(raw);
                status = json.optInt("status");
                // The raw reply string, not a parsed object, becomes the result, and it is set
                // before the status check, so a non-200 reply still stores it while returning 2.
                setResultObject(raw);
            } catch (JSONException e) {
                e.printStackTrace();
                return 2;
            }

            if (status == 200) {
                return 1;
            } else {
                return 2;
            }
        }
    }

    public String ouid;
    public String muteType;
    public int muteStatus;
}
