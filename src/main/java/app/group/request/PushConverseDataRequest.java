/*
 * Pushes a conversation message from sid to rid through /converse/pushConverseData and reads back
 * a server message code. The shorter constructors delegate to the full one with extra1 set to "",
 * version and miniversion set to 1, and a null callback; the full constructor then calls build.
 * After a 200 reply, the data.code string is the result object, and relation and time are kept on
 * the request for the caller to read.
 */
package app.group.request;

import com.app.live.utils.CommonsSDK;
import com.app.user.account.SessionManager;
import com.im.imlogic.LVIMSDK;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.api.ResultCallback;
import app.user.callbacks.UiHelper;
import app.global.StringUtils;
import app.params.ParamEncoder;

public class PushConverseDataRequest extends SessionManager.SessionHttpMsg {

    public String sid, rid, content, extra1;
    public int version;
    public int miniversion;
    public int type;
    public long timestamp;


    public PushConverseDataRequest(String sid, String rid, String content, int type) {
        this(sid, rid, content, type, "", 1, 1, null);
    }

    public PushConverseDataRequest(String sid, String rid, String content, int type, String extra1,
                                   int version, int miniversion) {
        this(sid, rid, content, type, extra1, version, miniversion, null);
    }

    public PushConverseDataRequest(String sid, String rid, String content, int type, String extra1,
                                   int version, int miniversion, ResultCallback callback) {
        super(false);

        this.sid = sid;
        this.rid = rid;
        this.content = content;
        this.type = type;
        this.extra1 = extra1;
        this.version = version;
        this.miniversion = miniversion;

        setCallback(callback);
        build();
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(
                new StringBuilder(),
                "/converse/pushConverseData");
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }

    @Override
    public String getPostTextParam() {
        HashMap<String, String> map = new HashMap<>();
        map.put("sid", sid);

        // putAndNewBuilder receives the map, the rid key and rid. Its builder is passed to
        // appendIntToMap together with type and the type key.
        UiHelper.appendIntToMap(
                UiHelper.putAndNewBuilder(map, "rid", rid),
                type,
                "", map, "type");

        map.put("content", content);

        // The chain starts from extra1 and continues with version, then miniversion, each call
        // receiving the map and its key. The final builder has the device ID appended to form
        // cmimDeviceId.
        String buffer = UiHelper.appendIntAndPut(
                UiHelper.appendIntAndPut(
                        UiHelper.putAndNewBuilder(map, "extra1", extra1),
                        version, "", map, "version"),
                miniversion,
                "", map, "miniversion")
                .append(LVIMSDK.sharedInstance().getDeviceID()).append("").toString();
        map.put("cmimDeviceId", buffer);

        // Here chatSystem 3 depends on isPrivateEnabled, not on the group flag.
        if (LVIMSDK.sharedInstance().isPrivateEnabled()) {
            map.put("chatSystem", "3");
        }

        map.putAll(CommonsSDK.buildCommonParams());

        return ParamEncoder.encode(map);
    }

    /**
     * Both fields stay -1 until a 200 reply is parsed, and relation keeps -1 if its key is absent.
     */
    public int relation = -1;
    public long time = -1;

    @Override
    public int onRawResultContent(String s) {

        try {
            JSONObject json = new JSONObject(s);
            // getInt, getJSONObject and getString throw when status, data or data.code is missing.
            // Such replies therefore end in code 261, the same as malformed JSON.
            int status = json.getInt("status");

            if (status == 200) {
                JSONObject data = json.getJSONObject("data");
                String serverMsgNo = data.getString("code");

                relation = data.optInt("relation", -1);
                // A missing time falls back to the device clock, in milliseconds, at parse time.
                time = data.optLong("time", System.currentTimeMillis());

                setResultObject(serverMsgNo);
                return 1;

            } else {
                // Any non-200 status returns 260 and stores no result.
                return 260;
            }

        } catch (JSONException e) {
            e.printStackTrace();
            return 261;
        }
    }
}
