/*
 * Posts taguid, action and the common SDK parameters to /fanstag/v1/fans/choseMyFansTag. The
 * reply's data object becomes a ChooseTagResult holding a status and a UserTag with uid, url, text
 * and level. The constructor stores both arguments, registers the callback and then calls build.
 */
package app.fans.tag;

import android.text.TextUtils;

import app.api.ResultCallback;
import app.global.StringUtils;
import app.user.callbacks.UiHelper;
import app.params.ParamEncoder;
import com.app.live.utils.CommonsSDK;
import com.app.user.account.SessionManager;
import live.tag.UserTag;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择粉丝标签请求
 *
 */
public class ChooseFansTagRequest extends SessionManager.SessionHttpMsg {

    public static class ChooseTagResult {
        public int status;
        public UserTag tagInfo;
    }

    public String tagUid;
    public int action;

    public ChooseFansTagRequest(String uid, int a, ResultCallback callback) {
        super(true);
        tagUid = uid;
        action = a;

        setCallback(callback);
        build();
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/fanstag/v1/fans/choseMyFansTag");
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }

    @Override
    public String getPostTextParam() {
        final HashMap<String, String> map = new HashMap<>();
        // The map, the taguid key and tagUid go to UiHelper.putAndNewBuilder. The action int is
        // appended to the StringBuilder it returns, and the result is stored under action.
        map.put("action", UiHelper.putAndNewBuilder(map, "taguid", tagUid).append(action).append("").toString());
        // Merged last, so any common key that matches taguid or action replaces that value.
        map.putAll(CommonsSDK.buildCommonParams());
        return ParamEncoder.encode(map);
    }

    @Override
    public int onRawResultContent(String result) {
        if (TextUtils.isEmpty(result)) {
            return 2;
        } else {
            try {
                JSONObject data = new JSONObject(result).optJSONObject("data");

                ChooseTagResult ret = new ChooseTagResult();
                ret.status = data.optInt("status");
                ret.tagInfo = new UserTag();
                // optString gives an empty string and optInt gives 0 for absent keys, so a sparse
                // data object still yields a filled UserTag.
                ret.tagInfo.uid = data.optString("tagUid");
                ret.tagInfo.url = data.optString("tagUrl");
                ret.tagInfo.text = data.optString("tagTxt");
                ret.tagInfo.level = data.optInt("tagLevel");

                setResultObject(ret);

                return 1;
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return 2;
        }
    }
}
