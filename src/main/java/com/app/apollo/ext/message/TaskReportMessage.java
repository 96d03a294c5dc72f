/*
 * Reports a task metric to the report endpoint and returns both the result and re_pull values from
 * the reply. A caller constructs it with type, metric and num and may add extra body fields with
 * addExtParam before the body is built. The caller then reads a Result whose fields default to 0
 * when they are absent. The body also includes the stored mid and two values taken from the
 * current time.
 */
package com.app.apollo.ext.message;

import android.text.TextUtils;

import app.params.ParamEncoder;

import com.app.apollo.LMEventManager;
import app.api.ResultCallback;
import app.global.StringUtils;
import com.app.user.account.SessionManager;
import app.user.callbacks.UiHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TaskReportMessage extends SessionManager.SessionHttpMsg {
    /**
     * Same string as TaskListMessage.KEY_PARAM_MID, so this reads the same store entry.
     */
    public static final String KEY_PARAM_MID = "tasklist_request_params_mid";

    private int type;

    private int metric;

    private int num;

    /**
     * Extra body fields, keyed by name; adding a repeated key keeps only the last value.
     */
    private Map<String, String> extParams = new HashMap<>();

    public TaskReportMessage(int type, int metric, int num) {
        this(type, metric, num, null);
    }

    /**
     * Only entries added before getPostTextParam runs are sent, because the map is read while the
     * body is built.
     */
    public void addExtParam(String key, String value) {
        extParams.put(key, value);
    }

    public TaskReportMessage(int type, int metric, int num, ResultCallback callback) {
        super(true);
        setCallback(callback);
        addSignature();
        this.type = type;
        this.metric = metric;
        this.num = num;
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendBaseUrl(new StringBuilder(), "/act-apollo/v1/task/report");

    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }

    @Override
    public String getPostTextParam() {
        HashMap<String, String> para = new HashMap<>();
        Object value = LMEventManager.getInstance().getLmStore().getValue(KEY_PARAM_MID);
        if (value != null && value instanceof String) {
            para.put("mid", (String) value);
        }
        // room_id and msg_id are both filled from System.currentTimeMillis() as decimal strings at
        // the moment the body is built.
        para.put("room_id", System.currentTimeMillis() + "");
        para.put("msg_id", System.currentTimeMillis() + "");
        // The chained UiHelper calls receive para together with the three int fields and the keys
        // "type", "metric" and "num".
        UiHelper.appendIntToMap(UiHelper.appendIntAndPut(UiHelper.appendIntAndPut(new StringBuilder(), type, "", para, "type"), metric, "", para, "metric"), num, "", para, "num");

        // These are applied after the fixed keys, so an ext entry named "mid", "type" or "room_id"
        // replaces the value set above.
        for (Map.Entry<String, String> entry : extParams.entrySet()) {
            para.put(entry.getKey(), entry.getValue());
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
                result.setResult(dataObj.optInt("result"));
                // Both values use optInt, so a missing key gives 0 while the other is still read;
                // a missing data object throws and returns 2.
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
        private int result;
        private int re_pull;
        public int getRe_pull() {
            return re_pull;
        }

        public int getResult() {
            return result;
        }

        public void setRe_pull(int re_pull) {
            this.re_pull = re_pull;
        }

        public void setResult(int result) {
            this.result = result;
        }
    }
}
