/*
 * Requests the task list from the list endpoint and hands the data object on as a JSON string,
 * leaving interpretation to whoever receives the result object. The body combines the stored mid,
 * when a String is present under KEY_PARAM_MID, with fixed user_type and reach_type values of "0".
 */
package com.app.apollo.ext.message;

import android.text.TextUtils;

import app.params.ParamEncoder;

import com.app.apollo.LMEventManager;
import app.api.ResultCallback;
import app.global.StringUtils;
import com.app.user.account.SessionManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TaskListMessage extends SessionManager.SessionHttpMsg {
    /**
     * Key into the LMEventManager store. TaskListCheckMessage reads this constant and
     * TaskReportMessage declares an identical string, so all three requests send the same mid.
     */
    public static final String KEY_PARAM_MID = "tasklist_request_params_mid";

    public TaskListMessage() {
        this(null);
    }

    public TaskListMessage(ResultCallback callback) {
        super(true);
        setCallback(callback);
        addSignature();
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendBaseUrl(new StringBuilder(), "/act-apollo/v1/task/list");

    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }

    @Override
    public String getPostTextParam() {
        Map<String, String> para = new HashMap<>();
        Object value = LMEventManager.getInstance().getLmStore().getValue(KEY_PARAM_MID);
        if (value != null && value instanceof String) {
            para.put("mid", (String) value);
        }
        // Both fixed values are sent on every request, whether or not a mid was found.
        para.put("user_type", "0");
        para.put("reach_type", "0");
        return ParamEncoder.encode(para);

    }

    @Override
    public int onRawResultContent(String data) {
        if (TextUtils.isEmpty(data)) {
            return 2;
        }

        try {
            JSONObject jsonObject = new JSONObject(data);
            int status = jsonObject.getInt("status");
            if (status == 200) {
                JSONObject dataObj = jsonObject.getJSONObject("data");
                // The data object is re-serialised with toString instead of being parsed into
                // fields, so any content under "data" is accepted as long as it is a JSON object.
                setResultObject(dataObj.toString());
                return 1;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 2;
    }

}
