/*
 * Sends a signed session POST to the task up_notify endpoint with a pid and an integer type, and
 * wraps the reply's data.result in a Result object. Callers choose the pid and type in the
 * constructor, and getPostTextParam encodes them into the body. onRawResultContent sets the Result
 * and returns 1 only when status is 200 and a data object exists; otherwise it returns 2.
 */
package com.app.apollo.ext.message;

import android.text.TextUtils;

import app.params.ParamEncoder;

import app.api.ResultCallback;
import app.global.StringUtils;
import com.app.user.account.SessionManager;
import app.user.callbacks.UiHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 任务标记完成接口
 */
public class TaskCompleteMessage extends SessionManager.SessionHttpMsg {
    private String pid;

    private int type;

    public TaskCompleteMessage(String pid, int type) {
        this(pid, type, null);
    }

    public TaskCompleteMessage(String pid, int type, ResultCallback callback) {
        super(true);
        setCallback(callback);
        addSignature();
        this.pid = pid;
        this.type = type;
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendBaseUrl(new StringBuilder(), "/act-apollo/v1/task/up_notify");
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }

    @Override
    public String getPostTextParam() {
        // getGetTextParam returns null, so no query parameters are sent and both values travel in
        // this encoded body.
        HashMap<String, String> para = new HashMap<>();
        UiHelper.appendIntToMap(new StringBuilder(), type, "", para, "type");
        para.put("pid", pid);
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
                // optInt falls back to 0 when "result" is absent or cannot be converted, so
                // {"status":200,"data":{}} still returns 1 with result 0.
                result.setResult(dataObj.optInt("result"));
                setResultObject(result);
                return 1;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 2;
    }

    /**
     * Plain holder passed to setResultObject; its result stays 0 unless it is set.
     */
    public static class Result {
        private int result;

        public int getResult() {
            return result;
        }

        public void setResult(int result) {
            this.result = result;
        }
    }
}
