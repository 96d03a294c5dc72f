/*
 * Fetches the users on mic positions in a room and turns the reply into an OnlineListResult. The
 * request posts roomid, type and the isfirst string to a path chosen by type. A 200 reply hands
 * its data object to the static parse method. parse fills in room-level settings and adds one
 * GroupAudioUser for each list entry that is a JSON object. parse has no dependence on the
 * request's fields, so it works on any data object of the same shape.
 */
package app.norvoria;

import android.text.TextUtils;

import app.api.ResultCallback;
import app.params.ParamEncoder;
import app.global.StringUtils;
import app.groupaudio.GroupAudioUser;
import app.pay.CommonUtils2;
import app.user.callbacks.UiHelper;

import com.app.user.account.SessionManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上麦序列
 */
public class OnlineListRequest extends SessionManager.SessionHttpMsg {
    public String roomId;
    public String isFirst;
    public int type;

    public OnlineListRequest(String roomId, String first, int type, ResultCallback callback) {
        super(false);
        this.roomId = roomId;
        this.isFirst = first;
        this.type = type;
        addSignature();
        setCallback(callback);
    }

    @Override
    public String getBaseUrl() {
        // Type 4 uses the legion list path; any other type uses norvoRia onlineList.
        if (type == 4) {
            return StringUtils.appendWithKey(new StringBuilder(), "/legion/v1/mic/list");
        } else {
            return StringUtils.appendWithKey(new StringBuilder(), "/norvoRia/onlineList");
        }
    }

    @Override
    public String getPostTextParam() {
        HashMap<String, String> map = new HashMap<>();
        UiHelper.appendIntAndPutLast(UiHelper.putAndNewBuilder(map, "roomid", roomId), type, "", map, "type");
        // isfirst is put into the map exactly as the caller passed it, so a null string is stored
        // as a null value.
        map.put("isfirst", isFirst);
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
            JSONObject ob = new JSONObject(rawContent);
            int status = ob.optInt("status");
            if (status == 200) {
                // A 200 reply with no data object makes parse return null, so the call returns 2;
                // a reply whose list is empty still succeeds.
                OnlineListResult result = parse(ob.optJSONObject("data"));
                if (result != null) {
                    setResultObject(result);
                    ret = 1;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Returns null only for a null object. Missing fields take defaults: is_tcline 4, game_type
     * -1, audio_model 1 and role 2, with 0 or an empty string for the rest.
     */
    public static OnlineListResult parse(JSONObject jo) {
        if (jo == null) {
            return null;
        }
        OnlineListResult result = new OnlineListResult();
        int tc_line = jo.optInt("is_tcline", 4);
        String roomId = jo.optString("roomid");
        int heart_interval = jo.optInt("heart_interval");
        String chatroom_id = jo.optString("chatroomid");
        int im_type = jo.optInt("im_type");
        jo.optString("iheart_title");
        jo.optString("iheart_url");
        JSONArray array = jo.optJSONArray("list");
        // Entries that are not JSON objects are skipped, so userList can end up shorter than the
        // array.
        if (array != null && array.length() > 0) {
            int len = array.length();
            for (int i = 0; i < len; i++) {
                JSONObject ob = array.optJSONObject(i);
                GroupAudioUser user = null;
                if (ob != null) {
                    user = new GroupAudioUser();
                    String uid = ob.optString("uid");
                    String nickname = ob.optString("nickname");
                    String face = ob.optString("face");
                    int voice = ob.optInt("voice");
                    int position = ob.optInt("position");
                    int user_level = ob.optInt("user_level");
                    int anchor_level = ob.optInt("anchor_level");
                    int voice_type = ob.optInt("voice_type");
                    int role =  ob.optInt("role",2);
                    int iheart_index = ob.optInt("iheart_index");
                    ob.optInt("identity");
                    user.uid = uid;
                    user.nickname = nickname;
                    user.face = face;
                    // voice 0 marks the user muted and any other value leaves them unmuted. Every
                    // parsed user has isVcallIng set to true, and showPosition takes iheart_index.
                    user.muted = voice == 0 ? true : false;
                    user.role = role;
                    user.position = position;
                    // level is a string that CommonUtils2.concatIntString builds from user_level
                    // and an empty suffix.
                    user.level = CommonUtils2.concatIntString(user_level, "");
                    user.anchorLevel = anchor_level;
                    user.voiceLevel = voice_type;
                    user.isVcallIng = true;
                    user.showPosition = iheart_index;
                }
                if (user != null) {
                    result.userList.add(user);
                }

            }
        }
        result.tcLine = tc_line;
        result.roomId = roomId;
        result.heartInterval = heart_interval;
        result.chatRoomId = chatroom_id;
        result.imType = im_type;
        result.gameType = jo.optInt("game_type", -1);
        result.audioModel = jo.optInt("audio_model", 1 );
        return result;
    }

    public static class OnlineListResult {
        public String roomId;
        public ArrayList<GroupAudioUser> userList = new ArrayList<>();
        public int tcLine;
        public int heartInterval;
        public String chatRoomId;
        public int imType;
        /**
         * These field defaults match the parse fallbacks, so a result built directly reads
         * audioModel 1 and gameType -1.
         */
        public int audioModel = 1;
        public int gameType = -1;
    }

}
