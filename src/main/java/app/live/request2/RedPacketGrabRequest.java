/*
 * Posts a red-packet id, a command string and the common parameters to the signed grab endpoint.
 * It hands back the parsed reply JSONObject along with a return code. The callback constructor
 * builds the message at once, while the command constructor only signs it and sets neither a
 * callback nor a build.
 */
package app.live.request2;

import android.text.TextUtils;

import app.api.ResultCallback;
import app.global.StringUtils;
import app.params.ParamEncoder;
import com.app.live.utils.CommonsSDK;
import com.app.user.account.SessionManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RedPacketGrabRequest extends SessionManager.SessionHttpMsg {
    public String redPacketId;
    /**
     * Defaults to empty, so the callback constructor always posts an empty command.
     */
    public String command = "";

    public RedPacketGrabRequest(String redPacketId, ResultCallback callback) {
        super(false);
        setCallback(callback);
        this.redPacketId = redPacketId;
        this.addSignature();
        build();
    }

    public RedPacketGrabRequest(String redPacketId, String command) {
        super(false);
        this.redPacketId = redPacketId;
        this.command = command;
        this.addSignature();
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/redPacket/grab");
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }

    @Override
    public String getPostTextParam() {
        HashMap<String, String> map = new HashMap<>();
        map.put("redPacketId", redPacketId);
        map.put("command", command);
        // Common parameters go in last and replace any key of the same name above.
        map.putAll(CommonsSDK.buildCommonParams());
        return ParamEncoder.encode(map);
    }

    @Override
    public int onRawResultContent(String s) {
        JSONObject value = null;
        // Return code: 1 for any parsed reply, the status itself when it equals 3000001, and 2 for
        // an empty or unparseable reply.
        int ret = 1;
        if(!TextUtils.isEmpty(s)) {
            try {
                value = new JSONObject(s);
                int statusCode = value.optInt("status");
                if(statusCode == 3000001) {
                    ret = statusCode;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                ret = 2;
            }
        } else {
            ret = 2;
        }
        // value stays null when the reply is empty or the JSONObject constructor throws, so a null
        // result is set in those cases.
        setResultObject(value);
        return ret;
    }
}
