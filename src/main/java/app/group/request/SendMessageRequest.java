/*
 * Sends a message to /Converse/sendmessage with a form body that depends on the message type. Type
 * 5 adds extra, full, imageUrl and localPath; type 20 adds extra and duration; type 14 sends extra
 * under extra1; other types send none of these. All three constructors set rid, pushMsg, type and
 * extra, and the two longer ones also set the fields their type needs. None of them sets a
 * callback, signs the request or calls build.
 */
package app.group.request;

import com.app.user.account.AccountManager2;
import com.app.user.account.SessionManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.user.callbacks.UiHelper;
import app.global.StringUtils;
import app.params.ParamEncoder;

public class SendMessageRequest extends SessionManager.SessionHttpMsg {

    public final String rid, pushMsg;
    public final int type;
    public String extra;
    // used for type 5 msg
    public int full;
    // used for type 5 msg
    public String imageUrl, localPath;
    // used for type 20 msg
    public int duration;

    public SendMessageRequest(String rid, String pushMsg, int type, String extra) {
        super(true);

        this.rid = rid;
        this.type = type;
        this.extra = extra;
        this.pushMsg = pushMsg;
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(
                new StringBuilder(),
                "/Converse/sendmessage");
    }

    @Override
    public int onRawResultContent(String s) {

        // Every path below reassigns code, to 1, 260 or 261.
        int code = 2;

        try {
            JSONObject json = new JSONObject(s);
            int status = json.optInt("status");

            String msg = "";

            if (status == 200) {
                JSONObject data = json.optJSONObject("data");
                // On status 200 without a data object, no result is stored, yet the code is still
                // 1. Otherwise data.code is stored as an Integer, or 0 if the key is missing.
                if (data != null) {
                    int serverMsgNo = data.optInt("code");
                    setResultObject(serverMsgNo);
                }
                code = 1;

            } else {
                // A failing status is stored as its decimal text; for example, status 403 gives
                // the result "403" with code 260.
                msg = String.valueOf(status);
                setResultObject(msg);
                code = 260;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            code = 261;
        }

        return code;
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }

    @Override
    public String getPostTextParam() {
        HashMap<String, String> map = new HashMap<>();
        // sid and tuid are both the current account's user id.
        map.put("sid", AccountManager2.INSTANCE.getUserId());
        map.put("tuid", AccountManager2.INSTANCE.getUserId());
        UiHelper.appendIntToMap(
                UiHelper.putAndNewBuilder(map, "rid", rid),
                type,
                "", map, "type");

        // Fields that the chosen type does not use are never sent; for example, a duration set on
        // a type 5 request is ignored.
        if (type == 5) {
            UiHelper.appendIntToMap(
                    UiHelper.putAndNewBuilder(map, "extra", extra),
                    full, "",
                    map, "full");
            map.put("imageUrl", imageUrl);
            map.put("localPath", localPath);
        } else if (type == 20) {
            UiHelper.appendIntToMap(
                    UiHelper.putAndNewBuilder(map, "extra", extra),
                    duration,
                    "", map, "duration");
        } else if (type == 14) {
            map.put("extra1", extra);
        }

        // pushmsg is sent for every type.
        map.put("pushmsg", pushMsg);

        return ParamEncoder.encode(map);
    }

    /**
     * used for type 20 msg
     */
    public SendMessageRequest(String rid, String pushMsg, int type, String extra, int duration) {
        super(true);

        this.rid = rid;
        this.type = type;
        this.extra = extra;
        this.pushMsg = pushMsg;
        // duration reaches the body only when type is 20.
        this.duration = duration;
    }

    /**
     * used for type 5 msg
     */
    public SendMessageRequest(String rid, String pushMsg, int type, String extra, int full,
                              String imageUrl, String localPath) {
        super(true);

        this.rid = rid;
        this.type = type;
        this.extra = extra;
        this.pushMsg = pushMsg;
        // full, imageUrl and localPath reach the body only when type is 5.
        this.full = full;
        this.imageUrl = imageUrl;
        this.localPath = localPath;
    }
}
