/*
 * Posts a room id and a model type to the switch-model endpoint as a signed session request, and
 * keeps the parsed JSON reply as the result object. The constructor sets both fields, adds the
 * signature and sets the callback before calling build(), so the values are in place before the
 * request is built.
 */
package app.chat.message;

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

public class SwitchModelRequest extends SessionManager.SessionHttpMsg {
    public int modelType;
    public String roomId;

    public SwitchModelRequest(String str, int i, ResultCallback resultCallback) {
        super(true);
        this.roomId = str;
        this.modelType = i;
        addSignature();
        setCallback(resultCallback);
        build();
    }

    @Override // com.app.user.account.SessionManager.SessionHttpMsg
    public String getBaseUrl() {
        StringBuilder append = new StringBuilder();
        return StringUtils.appendWithKey(append, "/NorvoRia/switchModel");
    }

    @Override // com.app.user.account.SessionManager.SessionHttpMsg
    public Map<String, String> getGetTextParam() {
        return null;
    }

    @Override // com.app.user.account.SessionManager.SessionHttpMsg
    public String getPostTextParam() {
        // The map starts with a fixed "type" of "2". The model_type and roomid entries are added
        // next to it.
        HashMap map = StringUtils.newParams("type", "2");
        UiHelper.appendIntToMap(new StringBuilder(), this.modelType, "", map, "model_type");
        map.put("roomid", this.roomId);
        return ParamEncoder.encode(map);
    }

    @Override // com.app.user.account.SessionManager.SessionHttpMsg
    public int onRawResultContent(String str) {
        // Any body that parses as a JSON object counts as success with status 1, whatever it
        // contains. Empty or unparsable bodies give 2.
        if (!TextUtils.isEmpty(str)) {
            try {
                setResultObject(new JSONObject(str));
                return 1;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return 2;
    }
}
