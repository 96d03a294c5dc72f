/*
 * Sends a content string to /message/getInfo and builds a MessageInfo with two tip texts and two
 * lists of LetterUser. Recent users are parsed as they arrive. Each live user is first given the
 * new-user and unpaid flags from the matching "userList" entry, joined on uid, and only then
 * parsed.
 */
package app.group.request;

import android.text.TextUtils;

import app.api.ResultCallback;
import app.params.ParamEncoder;
import app.global.StringUtils;
import app.letter.LetterUser;
import com.app.user.account.SessionManager.SessionHttpMsg;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageInfoRequest extends SessionHttpMsg {

    /**
     * Sent unchanged as the only form field "content".
     */
    public String content;

    public MessageInfoRequest(String content, ResultCallback callback) {
        super(false);

        this.content = content;
        setCallback(callback);
        build();
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/message/getInfo");
    }

    @Override
    public String getPostTextParam() {
        Map<String, String> params = new HashMap<>();

        params.put("content", content);

        return ParamEncoder.encode(params);
    }

    @Override
    public int onRawResultContent(String str) {
        if (TextUtils.isEmpty(str)) {
            return 2;
        }

        try {
            JSONObject json = new JSONObject(str);
            JSONObject dataJson = json.optJSONObject("data");

            // A 200 status without a "data" object also counts as failure and gives code 2.
            if (json.optInt("status") != 200 || dataJson == null) return 2;

            MessageInfo messageInfo = new MessageInfo();
            messageInfo.innerTip = dataJson.optString("innerTip");
            messageInfo.outerTip = dataJson.optString("outerTip");

            JSONArray recentJson = dataJson.optJSONArray("recentList");
            JSONArray liveJson = dataJson.optJSONArray("liveList");
            JSONArray userJson = dataJson.optJSONArray("userList");

            // Absent or empty arrays leave recentList and liveList null rather than empty.
            if (recentJson != null && recentJson.length() > 0) {
                messageInfo.recentList = new ArrayList<>();
                for (int i = 0; i < recentJson.length(); i ++) {
                    messageInfo.recentList.add(LetterUser.fromJson(recentJson.optJSONObject(i)));
                }
            }

            if (liveJson != null && liveJson.length() > 0) {
                messageInfo.liveList = new ArrayList<>();
                for (int i = 0; i < liveJson.length(); i ++) {
                    // For each live entry, the user list is scanned for the first entry whose uid
                    // matches; both uids must be non-empty. For example, live {"uid":"7"} and user
                    // {"uid":"7","is_new_user":1,"is_unpaid":0} give the live object is_new_user 1
                    // and is_unpaid 0. Without a match, the live entry is parsed as received.
                    if (userJson != null && userJson.length() > 0) {
                        for (int j = 0; j < userJson.length(); j ++) {
                            String uid1 = userJson.optJSONObject(j).optString("uid");
                            String uid2 = liveJson.optJSONObject(i).optString("uid");
                            if (!TextUtils.isEmpty(uid1) && !TextUtils.isEmpty(uid2)
                                    && uid1.equals(uid2)) {
                                // The flags are written into the reply's own JSON object, so
                                // LetterUser.fromJson reads them as if the server had sent them in
                                // liveList. A flag absent from the user entry is written as 0.
                                liveJson.optJSONObject(i).put("is_new_user", userJson.optJSONObject(j).optInt("is_new_user"));
                                liveJson.optJSONObject(i).put("is_unpaid", userJson.optJSONObject(j).optInt("is_unpaid"));
                                break;
                            }
                        }
                    }
                    messageInfo.liveList.add(LetterUser.fromJson(liveJson.optJSONObject(i)));
                }
            }
            setResultObject(messageInfo);

            return 1;
        } catch (JSONException e) {
            e.printStackTrace();

            return 2;
        }
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }


    /**
     * Result handed to the callback; either list may be null.
     */
    public static class MessageInfo {
        public String innerTip;
        public String outerTip;
        public ArrayList<LetterUser> recentList;
        public ArrayList<LetterUser> liveList;
    }
}
