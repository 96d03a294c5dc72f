/*
 * Builds the signed, batchable POST request for a group live's apply list and parses its JSON
 * reply into an ApplyListResult. The constructor sets vid, vtype and time before the base-class
 * setup calls. getPostTextParam turns those fields into the form body, and onRawResultContent maps
 * the reply to a result code: 1 for status 200 and 2 otherwise.
 */
package com.torrovex.video.chat.grouplive.message;

import android.text.TextUtils;

import app.api.ResultCallback;
import app.global.StringUtils;
import com.app.user.account.SessionManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApplyListRequest extends SessionManager.SessionHttpMsg {
    public String vid;
    public String vtype;
    public String time;

    public ApplyListRequest(String vtype, String vid, String time, ResultCallback callback) {
        super(false);
        this.vid = vid;
        this.vtype = vtype;
        this.time = time;
        addSignature();
        setCallback(callback);
        setCanBatch(true);
        build();
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/groupLive/applyList");
    }

    @Override
    public String getPostTextParam() {
        // Each non-empty field is URL-encoded as UTF-8 and appended. Only vid lacks a leading
        // ampersand, so when vid is empty the body starts with one. Example: vid v1, an empty time
        // and vtype 2 give vid=v1&vtype=2.
        StringBuilder sb = new StringBuilder();
        try {
            if (!TextUtils.isEmpty(vid)) {
                sb.append("vid=" + URLEncoder.encode(vid, "UTF-8"));
            }

            if (!TextUtils.isEmpty(time)) {
                sb.append("&time=" + URLEncoder.encode(time, "UTF-8"));
            }

            if (!TextUtils.isEmpty(vtype)) {
                sb.append("&vtype=" + URLEncoder.encode(vtype, "UTF-8"));
            }

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            // An encoding failure yields an empty body rather than a partial one.
            return "";
        }
        return sb.toString().trim();
    }

    @Override
    public int onRawResultContent(String rawResult) {
        try {
            JSONObject json = new JSONObject(rawResult);
            int status = json.optInt("status");
            // Status 200 returns 1 even when data is absent, and in that case no result object is
            // set.
            if (status == 200) {
                JSONObject data = json.optJSONObject("data");
                if (data != null) {
                    ApplyListResult result = new ApplyListResult();
                    result.isApply = data.optInt("isapply");
                    result.totalApply = data.optInt("totalApply");
                    JSONArray array = data.optJSONArray("applylist");
                    // applyList stays null when the reply has no applylist array, and is an empty
                    // list when the array is empty.
                    if (array != null) {
                        result.applyList = new ArrayList<>();
                        for (int i = 0; i < array.length(); i++) {
                            // optString gives each element's JSON text, which
                            // ApplyUserInfo.fromJson then parses again.
                            GroupLiveApplyOrCancelData.ApplyUserInfo info = GroupLiveApplyOrCancelData.ApplyUserInfo.fromJson(array.optString(i));
                            result.applyList.add(info);
                        }
                    }
                    setResultObject(result);
                }
                return 1;
            }
            return 2;
        } catch (JSONException e) {
            e.printStackTrace();
            return 2;
        }
    }
}
