/*
 * Sends a mute request for a video id as GET parameters and reports 1 only when the reply's status
 * is 200. The constructor converts its arguments to strings once, so getGetTextParam just copies
 * the stored fields into a map.
 */
package app.vcall.request;

import android.text.TextUtils;

import app.api.ResultCallback;
import app.global.StringUtils;
import app.pay.CommonUtils2;
import com.app.user.account.SessionManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MuteRequest extends SessionManager.SessionHttpMsg {
    public String videoId;
    public String type;
    public String soundUid;
    public String videoType;
    public String isSelf;

    /**
     * Arguments are mapped crosswise. The boolean videoType becomes the type field ("0" when true,
     * "1" when false), and the String type becomes the videoType field, sent as vtype. isSelf
     * becomes "1" or "0".
     */
    public MuteRequest(boolean needSession, boolean videoType, String videoId, String soundUid, String type, boolean isSelf, ResultCallback callback) {
        super(needSession);
        this.videoId = videoId;
        this.type = videoType ? "0" : "1";
        this.soundUid = CommonUtils2.concatTwoStrings(soundUid, "");
        this.videoType = type;
        this.isSelf = isSelf ? "1" : "0";
        addSignature();
        setCallback(callback);
        build();
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/groupLive/mute");
    }

    @Override
    public Map<String, String> getGetTextParam() {
        Map<String, String> params = new HashMap();
        params.put("vid", videoId);
        params.put("type", type);
        params.put("sounduid", soundUid);
        params.put("vtype", videoType);
        params.put("isself", isSelf);
        return params;
    }

    @Override
    public String getPostTextParam() {
        return null;
    }

    @Override
    public int onRawResultContent(String in) {
        // Returns 2 for an empty body, a non-200 status or unparsable JSON.
        if (TextUtils.isEmpty(in)) {
            return 2;
        }
        try {
            JSONObject jsonObject = new JSONObject(in);
            int status = jsonObject.optInt("status");
            if (status == 200) {
                return 1;
            } else {
                return 2;
            }

        } catch (JSONException e) {
            e.printStackTrace();
            return 2;
        }
    }

}
