/*
 * Posts to the task check endpoint and exposes the reply's re_pull value through a Result. The
 * body carries only the mid stored in the LMEventManager store under
 * TaskListMessage.KEY_PARAM_MID, and when no String is stored there it is encoded with no
 * parameters at all. onRawResultContent sets the Result and returns 1 for a status 200 reply with
 * a data object, and 2 otherwise.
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

public class TaskListCheckMessage extends SessionManager.SessionHttpMsg {
    public TaskListCheckMessage() {
        this(null);
    }

    public TaskListCheckMessage(ResultCallback callback) {
        super(true);
        setCallback(callback);
        addSignature();
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendBaseUrl(new StringBuilder(), "/act-apollo/v1/task/check");
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }

    @Override
    public String getPostTextParam() {
        Map<String, String> para = new HashMap<>();
        // Reuses TaskListMessage's key constant, so both requests send the same stored mid.
        Object value = LMEventManager.getInstance().getLmStore().getValue(TaskListMessage.KEY_PARAM_MID);
        // A missing or non-String value is skipped rather than converted, so the mid is simply
        // left out.
        if (value != null && value instanceof String) {
            para.put("mid", (String) value);
        }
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
                Result result = new Result();
                // optInt yields 0 when re_pull is missing. For example
                // {"status":200,"data":{"re_pull":1}} gives 1, and {"status":200,"data":{}} gives
                // 0; a missing data object throws and returns 2.
                result.setRe_pull(dataObj.optInt("re_pull"));
                setResultObject(result);
                return 1;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 2;
    }

    public static class Result {
        private int re_pull;

        public int getRe_pull() {
            return re_pull;
        }

        public void setRe_pull(int re_pull) {
            this.re_pull = re_pull;
        }
    }
}
