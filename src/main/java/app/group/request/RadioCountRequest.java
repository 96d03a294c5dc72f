/*
 * Posts a room id and the CommonsSDK common parameters to /converse/countRadioData and maps the
 * reply's status to a code. Status 404 gives 4 and 200 gives 1. Everything else gives 2, including
 * an empty body or malformed JSON. No result object is stored.
 */
package app.group.request;

import android.text.TextUtils;

import com.app.user.account.SessionManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.api.ResultCallback;
import com.app.live.utils.CommonsSDK;
import app.global.StringUtils;
import app.params.ParamEncoder;

public class RadioCountRequest extends SessionManager.SessionHttpMsg {

    public String roomId;

    public RadioCountRequest(String roomId, ResultCallback callback) {
        super(false);

        this.roomId = roomId;

        setCallback(callback);
        addSignature();
        build();
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(
                new StringBuilder(),
                "/converse/countRadioData");
    }

    @Override
    public int onRawResultContent(String s) {

        if (TextUtils.isEmpty(s)) {
            return 2;
        }

        int code = 2;

        try {
            JSONObject json = new JSONObject(s);
            if (json.optInt("status") == 404) {
                code = 4;
            } else if (json.optInt("status") != 200) {
            } else {
                code = 1;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return code;
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }

    @Override
    public String getPostTextParam() {
        Map<String, String> map = new HashMap<>();
        map.put("rid", roomId);
        // Because putAll runs after rid is set, a common parameter named rid would overwrite the
        // room id.
        map.putAll(CommonsSDK.buildCommonParams());

        return ParamEncoder.encode(map);
    }
}
