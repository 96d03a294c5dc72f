/*
 * Sends a signed GET to /finan/group/invitelist with the uid as its only query parameter and
 * parses the data array into GroupRechargeUser entries. A result object is stored only when the
 * status is 200 and data holds at least one element. An empty body, another status, an empty or
 * missing array, or a JSON error all return 2 with no result stored.
 */
package com.torrovex.video.chat.request.param;

import android.text.TextUtils;

import com.app.user.account.SessionManager;
import com.torrovex.video.chat.request.result.GroupRechargeUser;

import app.global.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShareGroupRechargeMessage extends SessionManager.SessionHttpMsg {

    public String uid;

    public ShareGroupRechargeMessage(String uid) {
        super(false);
        this.uid = uid;
        this.addSignature();
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/finan/group/invitelist");
    }

    @Override
    public Map<String, String> getGetTextParam() {
        Map<String, String> map = new HashMap<>();
        // Query parameters only; getPostTextParam returns null, so no form body is sent.
        map.put("uid", uid);
        return map;
    }

    @Override
    public String getPostTextParam() {
        return null;
    }

    @Override
    public int onRawResultContent(String resultString) {

        if (TextUtils.isEmpty(resultString)) {
            return 2;
        }

        try {
            JSONObject json = new JSONObject(resultString);
            int statusCode = json.optInt("status");

            if (statusCode != 200) {
                return 2;
            }

            JSONArray jsonArray = json.optJSONArray("data");
            Result result = new Result();
            // An empty data array falls through to return 2, so a stored Result always has at
            // least one user.
            if (jsonArray != null && jsonArray.length() > 0) {

                ArrayList<GroupRechargeUser> list = new ArrayList<>();

                for (int i = 0; i < jsonArray.length(); i++) {
                    // getJSONObject throws when an element is not an object, which fails the whole
                    // parse and returns 2.
                    GroupRechargeUser groupRecUserMessage = GroupRechargeUser.parse(jsonArray.getJSONObject(i));
                    list.add(groupRecUserMessage);

                }

                result.mList = list;
                setResultObject(result);
                return 1;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 2;

    }

    public static class Result {

        /**
         * Starts as an empty list; parsing replaces it with the parsed list.
         */
        public List<GroupRechargeUser> mList = new ArrayList<>();
    }

}
