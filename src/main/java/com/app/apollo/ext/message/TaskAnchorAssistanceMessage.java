/*
 * Builds a signed session POST to the task supportInfo endpoint carrying one anchor id, then turns
 * the JSON reply into a Boolean result. The constructor sets the callback and signature before
 * storing the id, and getPostTextParam reads the id when the body is built. onRawResultContent
 * returns 1 only for a status 200 reply whose data object holds an integer result, and 2
 * otherwise.
 */
package com.app.apollo.ext.message;

import android.text.TextUtils;

import app.params.ParamEncoder;

import app.api.ResultCallback;
import app.global.StringUtils;
import com.app.user.account.SessionManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TaskAnchorAssistanceMessage extends SessionManager.SessionHttpMsg {

    private String anchorId;

    public TaskAnchorAssistanceMessage(String anchorId) {
        this(anchorId, null);
    }

    public TaskAnchorAssistanceMessage(String anchorId, ResultCallback callback) {
        super(true);
        setCallback(callback);
        addSignature();
        this.anchorId = anchorId;
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendBaseUrl(new StringBuilder(), "/act-apollo/v1/task/supportInfo");
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }

    @Override
    public String getPostTextParam() {
        Map<String, String> para = new HashMap<>();
        para.put("anchor_uid", anchorId);
        return ParamEncoder.encode(para);
    }

    @Override
    public int onRawResultContent(String data) {
        // A null or zero-length body returns 2 before any parsing.
        if (TextUtils.isEmpty(data)) {
            return 2;
        }

        try {
            JSONObject jsonObject = new JSONObject(data);
            int status = jsonObject.getInt("status");
            if (status == 200) {
                JSONObject dataObj = jsonObject.getJSONObject("data");
                // getInt throws if "result" is missing, which lands in the catch and returns 2.
                // For example {"status":200,"data":{"result":1}} yields true, while result 0 or 3
                // yields false.
                boolean result = dataObj.getInt("result") == 1;
                setResultObject(result);
                return 1;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 2;
    }

}
