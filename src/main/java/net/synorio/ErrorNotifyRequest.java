/*
 * Prepares a POST to /orderMsg/errorNotify carrying type, code, err_msg and err_code. The
 * constructor stores the fields, registers a null callback and calls build() at once. Any
 * non-empty body that parses as JSON counts as success and returns 1 with the whole object as
 * result. An empty or malformed body returns 2. No status field is checked.
 */
package net.synorio;

import android.text.TextUtils;

import app.api.ResultCallback;
import app.global.StringUtils;
import app.user.callbacks.UiHelper;

import app.params.ParamEncoder;

import com.app.user.account.SessionManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ErrorNotifyRequest extends SessionManager.SessionHttpMsg {
    public String code;
    public int errCode;
    public String errMsg;
    /**
     * Field initializers run before the constructor body, so build() already sees type 1.
     */
    public int type = 1;

    public ErrorNotifyRequest(String code, int errCode, String errMsg, ResultCallback callback) {
        super(true);
        this.code = code;
        this.errCode = errCode;
        this.errMsg = errMsg;

        // the callback argument is not used
        setCallback(null);

        // build() runs last so that every field it may read is already set.
        build();
    }

    @Override
    public String getBaseUrl() {
        StringBuilder builder = new StringBuilder();
        return StringUtils.appendWithKey(builder, "/orderMsg/errorNotify");
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }

    @Override
    public String getPostTextParam() {
        HashMap<String, String> map = new HashMap<>();
        UiHelper.appendIntToMap(new StringBuilder(), type, "", map, "type");
        map.put("code", code);
        UiHelper.appendIntToMap(UiHelper.putAndNewBuilder(map, "err_msg", errMsg), errCode, "", map, "err_code");
        return ParamEncoder.encode(map);
    }

    @Override
    public int onRawResultContent(String content) {
        if (TextUtils.isEmpty(content)) {
            return 2;
        }
        try {
            JSONObject jsonObj = new JSONObject(content);
            jsonObj.optJSONObject("data");
            setResultObject(jsonObj);
            return 1;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 2;
    }
}
