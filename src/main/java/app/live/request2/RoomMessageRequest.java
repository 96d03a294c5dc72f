/*
 * Posts a room id, a user id, a host id, a message type and the common parameters to a URL the
 * caller gives, and returns the raw reply string as the result. The constructor attaches the
 * callback and builds the message.
 */
package app.live.request2;

import app.api.ResultCallback;
import app.params.ParamEncoder;
import com.app.live.utils.CommonsSDK;
import com.app.user.account.SessionManager;

import java.util.HashMap;
import java.util.Map;
import app.global.StringUtils;

public class RoomMessageRequest extends SessionManager.SessionHttpMsg {

    public String uid;
    public String hostId;
    public String roomId;
    /**
     * Holds the roomMessageType passed to the constructor; it is posted as the content field.
     */
    public int content;

    public String url;

    public RoomMessageRequest(String url, String roomId, String uid, String hostId, int roomMessageType, ResultCallback callback) {
        super(true);
        this.url = url;
        this.roomId = roomId;
        this.uid = uid;
        this.hostId = hostId;
        this.content = roomMessageType;
        setCallback(callback);
        this.build();
    }

    @Override
    public String getBaseUrl() {
        return url;
    }

    @Override
    public String getPostTextParam() {
        String roomId = this.roomId;
        String uid = this.uid;
        String hostid = this.hostId;
        int content = this.content;

        HashMap<String, String> params = StringUtils.newParams("roomid", roomId, "uid", uid);
        params.put("hostid", hostid);
        // content is sent as its decimal string, so 2 becomes "2". Common parameters added after
        // it replace any key of the same name.
        params.put("content", content + "");
        params.putAll(CommonsSDK.buildCommonParams());
        return ParamEncoder.encode(params);
    }

    @Override
    public int onRawResultContent(String s) {
        setResultObject(s);
        return 1;
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }

}
