/*
 * Builds the signed session HTTP call that puts a user on a mic position and maps its reply status
 * into an OnlineResult. The constructor derives sourceType from the room online state before
 * signing. getPostTextParam sends roomid, type, position and sourceType. onRawResultContent treats
 * three reply statuses as handled outcomes.
 */
package app.norvoria;

import android.text.TextUtils;

import app.api.ResultCallback;
import app.params.ParamEncoder;
import app.global.StringUtils;
import app.user.callbacks.UiHelper;

import com.app.user.account.SessionManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上麦
 */
public class OnlineRequest extends SessionManager.SessionHttpMsg {
    public String roomId;
    public int position;
    public int type;
    public int sourceType;

    /**
     * 创建上麦请求
     * @param roomId        房间ID
     * @param position      麦位
     * @param type          房间类型
     * @param roomOnlineState    房间状态，2 按 1 上报
     * @param callback      回调
     */
    public OnlineRequest(String roomId, int position, int type,  int roomOnlineState, ResultCallback callback) {
        super(false);
        this.roomId = roomId;
        this.position = position;
        this.type = type;
        // Any state other than 2 is passed through unchanged, so 0 stays 0 and 3 stays 3.
        if(roomOnlineState == 2){
            sourceType = 1;
        }else{
            sourceType = roomOnlineState;
        }

        addSignature();
        setCallback(callback);
    }

    @Override
    public String getBaseUrl() {
        // Type 4 posts to the legion mic online path; every other type uses the norvoRia online
        // path.
        if (type == 4) {
            return StringUtils.appendWithKey(new StringBuilder(), "/legion/v1/mic/online");
        } else {
            return StringUtils.appendWithKey(new StringBuilder(), "/norvoRia/online");
        }
    }

    @Override
    public String getPostTextParam() {
        HashMap<String, String> map = new HashMap<>();
        map.put("roomid", roomId);
        map.put("type", type + "" );
        // position goes through the UiHelper chain starting from a fresh StringBuilder, and
        // sourceType is sent under the key soucesType, spelled exactly as written.
        UiHelper.appendIntAndPutLast(UiHelper.appendIntAndPut(new StringBuilder(), position, "", map, "position"), sourceType, "", map, "soucesType");
        return ParamEncoder.encode(map);
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }

    @Override
    public int onRawResultContent(String rawContent) {
        // 1: success, 2: failure
        int ret = 2;
        if (TextUtils.isEmpty(rawContent)) {
            return ret;
        }
        try {
            JSONObject jo = new JSONObject(rawContent);
            // Statuses 200, 2451 and 2534 all return 1 and set a result whose status field is 0, 1
            // or 2 respectively; only status 200 reads time from data. Any other status returns 2.
            int status = jo.optInt("status");
            if (status == 200) {
                JSONObject data = jo.optJSONObject("data");
                OnlineResult result = new OnlineResult();
                result.time = data.optLong("time");
                result.status = 0;
                setResultObject(result);
                ret = 1;
            }else if(status == 2451){
                OnlineResult result = new OnlineResult();
                result.status = 1;
                setResultObject(result);
                ret = 1;
            }else if(status == 2534){
                OnlineResult result = new OnlineResult();
                result.status = 2;
                setResultObject(result);
                ret = 1;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ret;
    }

    public static class OnlineResult {
        public long time;
        public int status;
    }

}
