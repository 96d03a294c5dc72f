/*
 * Client for three converse endpoints: one turns a host's messages off, one turns them back on,
 * and one reads the host's message and push switch states. Each static entry method builds one
 * request object and hands it to the HttpManager singleton. Each request's constructor stores the
 * arguments, attaches the callback and then calls build(). The two switch requests send an encoded
 * POST body plus common SDK parameters, while the state query sends hostid as a GET parameter.
 * Each onRawResultContent turns the JSON reply into a result object: a code string for the switch
 * requests, or a ConverseSettingInfo for the query.
 */
package app.notification.listener;

import app.api.ResultCallback;
import app.global.StringUtils;
import app.params.ParamEncoder;
import com.app.common.http.HttpManager;
import com.app.live.utils.CommonsSDK;
import com.app.user.account.SessionManager;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ConverseMessageApi {

    /**
     * 屏蔽某信息
     *
     * @param hostId 主播id
     * @param type   屏蔽类型
     * @param rid    房间号 type为2时使用
     */
    public static void setUserMessageOff(String hostId, int type, String rid, int startTime, int endTime, ResultCallback callback) {
        // Uses the six-argument constructor, so levelNum stays 0 and a type 9 request sends
        // levelnum 0.
        SetUserMessageOffRequest request = new SetUserMessageOffRequest(hostId, type, rid, startTime, endTime, callback);
        HttpManager.getInstance().sendMessage(request);
    }

    /**
     * 解除消息屏蔽
     *
     * @param hostId 主播id
     * @param type   屏蔽类型
     * @param rid    房间号 type为2时使用
     */
    public static void setUserMessageOn(String hostId, int type, String rid, ResultCallback callback) {
        SetUserMessageOnRequest request = new SetUserMessageOnRequest(hostId, type, rid, callback);
        HttpManager.getInstance().sendMessage(request);
    }

    /**
     * 查询智能推送开关状态
     *
     * @param hostId 主播id
     */
    public static void requestHostOffOnList(String hostId, ResultCallback callback) {
        GetHostOffOnListRequest request = new GetHostOffOnListRequest(hostId, callback);
        HttpManager.getInstance().sendMessage(request);
    }

    /**
     * 屏蔽消息请求
     */
    public static class SetUserMessageOffRequest extends SessionManager.SessionHttpMsg {

        public String hostId;
        /**
         * type is kept as its decimal string, so the body checks compare it against "2", "3" and
         * "9".
         */
        public String type;
        public String roomId;
        /**
         * startTime and endTime are sent only for type 3, after the local zone and DST hours are
         * taken off in getPostTextParam.
         */
        public int startTime;
        /**
         * levelNum is sent only for type 9 and is 0 unless the seven-argument constructor set it.
         */
        public int levelNum;
        public int endTime;

        public SetUserMessageOffRequest(String hostId, int type, String rid, int startTime, int endTime, ResultCallback callback) {
            super(false);
            this.hostId = hostId;
            this.roomId = rid;
            this.type = String.valueOf(type);
            this.startTime = startTime;
            this.endTime = endTime;
            setCallback(callback);
            // build() is called only after every field and the callback are assigned.
            build();
        }

        /**
         * Same as the six-argument constructor but also sets levelNum; level sits between
         * startTime and endTime in the argument order.
         */
        public SetUserMessageOffRequest(String hostId, int type, String rid, int startTime, int level, int endTime, ResultCallback callback) {
            super(false);
            this.hostId = hostId;
            this.roomId = rid;
            this.type = String.valueOf(type);
            this.startTime = startTime;
            this.levelNum = level;
            this.endTime = endTime;
            setCallback(callback);
            build();
        }

        @Override
        public String getBaseUrl() {
            return StringUtils.appendWithKey(new StringBuilder(), "/converse/setUserMessageOff");
        }

        @Override
        public Map<String, String> getGetTextParam() {
            // No query parameters; everything goes in the POST body built by getPostTextParam.
            return null;
        }

        @Override
        public String getPostTextParam() {
            HashMap<String, String> result = new HashMap<>();
            result.put("hostid", hostId);
            result.put("type", type);
            // Calendar offsets are in milliseconds, and dividing by 3600 * 1000 gives whole hours
            // truncated toward zero, so UTC+5:30 gives 5 and UTC-3 gives -3.
            int offset = Calendar.getInstance().get(Calendar.ZONE_OFFSET) / (3600 * 1000);
            int dstOffset = Calendar.getInstance().get(Calendar.DST_OFFSET) / (3600 * 1000);
            // For type 3 both times are shifted from local to UTC hours: in UTC+8 with no DST, a
            // start of 22 is sent as 14; the result is not wrapped, so a start of 2 is sent as -6.
            if (type.equals("3")) {
                result.put("statstime", String.valueOf(startTime - offset - dstOffset));
                result.put("endtime", String.valueOf(endTime - offset - dstOffset));
            }
            // rid is added only for type 2; other types send no room even when roomId was given.
            if (type.equals("2")) {
                result.put("rid", roomId);
            }

            if ("9".equals(type)) {
                result.put("levelnum", String.valueOf(levelNum));
            }

            // Common SDK parameters are merged last, so any key they share with the fields above
            // replaces that field's value.
            result.putAll(CommonsSDK.buildCommonParams());
            return ParamEncoder.encode(result);
        }

        @Override
        public int onRawResultContent(String content) {
            try {
                JSONObject json = new JSONObject(content);
                // getInt throws JSONException when status is missing or not convertible to an int,
                // which lands in the catch below.
                int status = json.getInt("status");
                if (status == 200) {
                    // Only status 200 sets a result, the data.code string; a missing data object
                    // or code also throws and is caught.
                    json = json.getJSONObject("data");
                    String result = json.getString("code");
                    setResultObject(result);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Returns 1 in every case, including a parse failure or a non-200 status; those cases
            // set no result object.
            return 1;
        }
    }

    /**
     * 解屏蔽消息请求
     */
    public static class SetUserMessageOnRequest extends SessionManager.SessionHttpMsg {

        public String hostId;
        public String type;
        public String roomId;
        public int levelNum;

        public SetUserMessageOnRequest(String hostId, int type, String rid, ResultCallback callback) {
            super(false);
            this.hostId = hostId;
            this.type = String.valueOf(type);
            this.roomId = rid;
            setCallback(callback);
            build();
        }

        public SetUserMessageOnRequest(String hostId, int type, String rid, int levelNum, ResultCallback callback) {
            super(false);
            this.hostId = hostId;
            this.type = String.valueOf(type);
            this.roomId = rid;
            this.levelNum = levelNum;
            setCallback(callback);
            build();
        }

        @Override
        public String getBaseUrl() {
            return StringUtils.appendWithKey(new StringBuilder(), "/converse/setUserMessageOn");
        }

        @Override
        public Map<String, String> getGetTextParam() {
            return null;
        }

        @Override
        public String getPostTextParam() {
            // Unlike the off request, no times are sent for any type: only hostid and type, rid
            // for type 2, levelnum for type 9, then common parameters that override duplicate
            // keys.
            HashMap<String, String> result = new HashMap<>();
            result.put("hostid", hostId);
            result.put("type", type);
            if (type.equals("2")) {
                result.put("rid", roomId);
            }

            if ("9".equals(type)) {
                result.put("levelnum", String.valueOf(levelNum));
            }

            result.putAll(CommonsSDK.buildCommonParams());
            return ParamEncoder.encode(result);
        }

        @Override
        public int onRawResultContent(String content) {
            try {
                JSONObject json = new JSONObject(content);
                int status = json.getInt("status");
                if (status == 200) {
                    json = json.getJSONObject("data");
                    String result = json.getString("code");
                    setResultObject(result);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Returns 1 even when parsing fails or status is not 200, so the code alone does not
            // show whether a result was set.
            return 1;
        }
    }

    /**
     * 智能推送开关状态请求
     */
    public static class GetHostOffOnListRequest extends SessionManager.SessionHttpMsg {

        public String hostId;

        public GetHostOffOnListRequest(String hostId, ResultCallback callback) {
            super(false);
            this.hostId = hostId;
            setCallback(callback);
            build();
        }

        @Override
        public String getBaseUrl() {
            return StringUtils.appendWithKey(new StringBuilder(), "/converse/getHostidOffOnlist");
        }

        @Override
        public Map<String, String> getGetTextParam() {
            // hostid is the only query parameter; common SDK parameters are not added here, unlike
            // in the two POST requests.
            HashMap<String, String> result = new HashMap<>();
            result.put("hostid", hostId);
            return result;
        }

        @Override
        public String getPostTextParam() {
            // No body; this request carries its data only in the query.
            return null;
        }

        @Override
        public int onRawResultContent(String content) {
            try {
                JSONObject json = new JSONObject(content);
                // optInt gives 0 when status is absent, so a reply with no status takes the
                // return-2 path.
                int status = json.optInt("status");
                if (status == 200) {
                    json = json.optJSONObject("data");
                    // A 200 reply without a data object returns 1 with no result set.
                    if (json != null) {
                        ConverseSettingInfo info = new ConverseSettingInfo();
                        info.followoff = json.optInt("followoff");
                        info.useroff = json.optInt("useroff");
                        json.optInt("greetoff");
                        json.optInt("pushoff");
                        info.onfollowpushoff = json.optInt("onfollowpushoff");
                        info.followpushoff = json.optInt("followpushoff");
                        info.levelNum = json.optInt("levelnum");
                        // optString gives an empty string when lowlevel is absent, and absent
                        // numeric fields become 0, which ConverseSettingInfo reads as switched on.
                        info.lowLevel = json.optString("lowlevel");
                        setResultObject(info);
                    }
                } else {
                    // Any status other than 200 returns 2, as does a reply that is not valid JSON.
                    return 2;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                return 2;
            }
            return 1;
        }
    }
}
