/*
 * Sends an open or closed flag of a given type for a video to the invite-management endpoint and
 * reports only success or failure. The constructor stores the type, video id and flag, then signs,
 * sets the callback and builds. getPostTextParam sends these with the current account's user id.
 * onRawResultContent returns 1 for status 200 and 2 for empty, unparsable or non-200 replies.
 */
package app.pk2;

import android.text.TextUtils;

import app.api.ResultCallback;
import app.global.StringUtils;

import app.params.ParamEncoder;

import com.app.user.account.AccountManager2;
import com.app.user.account.SessionManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PkInviteManageMessage extends SessionManager.SessionHttpMsg {

    public String videoId;
    public boolean open;
    public String type;

    public PkInviteManageMessage(boolean isVisitMode, String type, String videoId, boolean isOpen, ResultCallback callback) {
        super(isVisitMode);
        this.videoId = videoId;
        this.open = isOpen;
        this.type = type;

        addSignature();
        setCallback(callback);
        build();
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(),"/prileTec/inviteManage");
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }

    @Override
    public String getPostTextParam() {
        Map<String, String> infoMap = new HashMap<>();
        infoMap.put("vid", videoId);
        infoMap.put("uid" ,AccountManager2.INSTANCE.getUserId() + "");
        // open maps to "1" when true and "0" when false. type is passed through unchanged, so a
        // null type goes into the map as null.
        infoMap.put("open", open ? "1" : "0");
        infoMap.put("type", type);
        return ParamEncoder.encode(infoMap);
    }

    @Override
    public int onRawResultContent(String rawContent) {
        if (TextUtils.isEmpty(rawContent)) {
            return 2;
        }
        try {
            JSONObject object = new JSONObject(rawContent);
            int status = object.optInt("status");
            if (status != 200) {
                return 2;
            }

        } catch (JSONException e) {
            e.printStackTrace();
            return 2;
        }
        return 1;
    }

}
