/*
 * Sends the invite code to the friends-recall autoApply endpoint and parses the reply into an
 * AutoApplyResult. The constructor sets the callback and batching and then calls build, so the
 * code field must be set before build runs. onRawResultContent maps the reply to 1 (parsed, result
 * object set), 13 (server reports result 0) or 2 (anything else). The outcome reaches the callback
 * through the base class.
 */
package app.newcomer;

import android.text.TextUtils;

import app.params.ParamEncoder;

import app.api.ResultCallback;
import app.global.StringUtils;
import com.app.homepage.newcomer.bean.NewcomerAwardInfo;
import com.app.user.account.SessionManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AutoApplyRequest extends SessionManager.SessionHttpMsg {
    public String code;

    public AutoApplyRequest(ResultCallback resultCallback, String code) {
        super(false);
        // This is assigned before build, since getPostTextParam reads it.
        this.code = code;
        setCallback(resultCallback);
        setCanBatch(true);
        build();
    }

    /**
     * This holds the inviter's profile, the award list, an optional letter and two status codes
     * that MainThreadCallback checks before showing a dialog.
     */
    public static class AutoApplyResult {
        public String face;
        public String uid;
        public String nickname;
        public int sex;
        public List<NewcomerAwardInfo> awards;
        public String message;
        public int autoAwardStatus;
        public int applyStatus;
        public String content;
        public String picUrl;
        public String link;
    }

    @Override
    public int onRawResultContent(String content) {
        if (TextUtils.isEmpty(content)) {
            // Return 2 marks failure, and an empty body counts as failure.
            return 2;
        }
        try {
            JSONObject json = new JSONObject(content);
            if (json.optInt("status") == 200) {
                JSONObject data = json.optJSONObject("data");
                // A result of 0 inside a 200 reply is reported as code 13, distinct from failure
                // 2, so callers can tell it apart.
                if (data.optInt("result") == 0) {
                    return 13;
                }
                JSONArray awardJSONArray = data.optJSONArray("awards");
                JSONObject letter = data.optJSONObject("letter");

                // A reply without an awards array is treated as failure even when other fields are
                // present.
                if (awardJSONArray == null) {
                    return 2;
                }

                AutoApplyResult result = new AutoApplyResult();
                List<NewcomerAwardInfo> awards = new ArrayList<>();
                for (int i = 0; i < awardJSONArray.length(); i++) {
                    JSONObject awardJson = awardJSONArray.optJSONObject(i);
                    NewcomerAwardInfo awardInfo = new NewcomerAwardInfo();
                    // Count is kept as a string, as optString returns it.
                    awardInfo.setImg(awardJson.optString("img"));
                    awardInfo.setCount(awardJson.optString("count"));
                    awardInfo.setName(awardJson.optString("name"));
                    awards.add(awardInfo);
                }

                // The letter is optional, and without it content, picUrl and link stay null.
                if (letter != null) {
                    result.content = letter.optString("content");
                    result.picUrl = letter.optString("pic");
                    result.link = letter.optString("link");
                }

                JSONObject info = data.optJSONObject("info");
                // Only a reply with an info object produces a result. Without one, the parsed
                // awards are dropped and the method falls through to 2.
                if (info != null) {
                    JSONObject inviteUser = info.optJSONObject("invite_user_info");
                    if (inviteUser != null) {
                        result.face = inviteUser.optString("face");
                        result.uid = inviteUser.optString("uid");
                        result.nickname = inviteUser.optString("nickname");
                        result.sex = inviteUser.optInt("sex");
                    }

                    result.awards = awards;
                    result.message = info.optString("message");
                    result.autoAwardStatus = info.optInt("auto_award_status");
                    result.applyStatus = info.optInt("apply_status");

                    setResultObject(result);
                    // Return 1 is success, and the result object has been set just before it.
                    return 1;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This is reached for a non-200 status, a missing info object or a JSONException.
        return 2;
    }

    @Override
    public String getPostTextParam() {
        Map<String, String> map = new HashMap<>();
        map.put("code", code);
        // The only POST field is the invite code, encoded by ParamEncoder.
        return ParamEncoder.encode(map);
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/Activitys/friendsRecall/autoApply");
    }
}
