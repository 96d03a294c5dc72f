/*
 * Decodes a tagged instant message whose JSON has a numeric msg_type and a nested message object,
 * and turns it into a Parcelable bean chosen by type. BaseContent's common fields are read after
 * the bean, from both JSON and parcels. The parcel form writes the type first so the reading
 * constructor can choose which bean class to rebuild.
 */
package com.app.game.match.message;

import android.os.Parcel;
import android.os.Parcelable;

import com.app.game.match.dao.GameBean;
import com.live.immsgmodel.BaseContent;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "app:weldadex", flag = 3)
public class GameMatchMessage extends BaseContent {

    public static final Parcelable.Creator<GameMatchMessage> CREATOR = new Parcelable.Creator<GameMatchMessage>() {
        @Override
        public GameMatchMessage createFromParcel(Parcel source) {
            return new GameMatchMessage(source);
        }

        @Override
        public GameMatchMessage[] newArray(int size) {
            return new GameMatchMessage[size];
        }
    };

    private int messageType;
    private Parcelable messageBean;

    /**
     * Any failure, such as malformed JSON or a missing user entry, is caught and printed. That can
     * leave messageType set but messageBean null, with no common data, so callers should check
     * getMessageBean for null.
     */
    public GameMatchMessage(byte[] data) {
        try {
            String jsonStr = new String(data, "UTF-8");
            JSONObject jsonObject = new JSONObject(jsonStr);
            messageType = jsonObject.optInt("msg_type");

            jsonObject.toString();

            JSONObject jsonContent = jsonObject.optJSONObject("message");
            messageBean = parseJsonByType(messageType, jsonContent);
            readCommonDataFromJson(jsonObject);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Missing keys become empty strings, age 0 and sex 1; an age of 0 makes GameResultDialog hide
     * the age badge.
     */
    private GameMatchConstants$User getUserFromJson(JSONObject obj) {
        GameMatchConstants$User user = new GameMatchConstants$User();
        user.userId = obj.optString("uid", "");
        user.age = obj.optInt("age", 0);
        user.faceUrl = obj.optString("face", "");
        user.sex = obj.optInt("sex", 1);
        user.nickname = obj.optString("nickname", "");
        user.area = obj.optString("area", "");
        return user;
    }

    /**
     * Returns null when the message object is absent or the type is not 10001, 10002 or 10004
     * through 10007. Example: type 10005 with playid "p1" and timestamp 7 becomes a MatchBean with
     * those two values.
     */
    private Parcelable parseJsonByType(int type, JSONObject json) throws JSONException {
        if (json == null) {
            return null;
        }
        Parcelable p;
        switch (type) {
            case 10001:
            case 10005:
            case 10006:
            case 10007: {
                GameMatchConstants$MatchBean matchBean = new GameMatchConstants$MatchBean();
                matchBean.playId = json.optString("playid");
                matchBean.timestamp = json.optLong("timestamp");
                p = matchBean;
                break;
            }
            case 10004: {
                GameMatchConstants$InviteSuccessBean successBean = new GameMatchConstants$InviteSuccessBean();
                successBean.timestamp = json.optLong("timestamp");
                successBean.startTime = json.optLong("start_time");
                successBean.stopTime = json.optLong("stop_time");
                successBean.playId = json.optString("playid");
                p = successBean;
                break;
            }
            case 10002: {
                GameMatchConstants$MatchSuccessBean matchSuccessBean = new GameMatchConstants$MatchSuccessBean();
                matchSuccessBean.playId = json.optString("playid");
                matchSuccessBean.wsUrl = json.optString("ws");
                matchSuccessBean.roomId = json.optLong("roomid");
                matchSuccessBean.isTcLine = json.optInt("isTCLine");
                matchSuccessBean.timestamp = json.optString("timestamp");
                matchSuccessBean.game = GameBean.fromJson(json.optJSONObject("game"));
                // The first entry becomes ownUser and the second rivalUser. A missing array, or
                // fewer than two entries, throws, and the byte constructor catches it.
                JSONArray users = json.optJSONArray("game_userinfo");
                matchSuccessBean.ownUser = getUserFromJson(users.getJSONObject(0));
                matchSuccessBean.rivalUser = getUserFromJson(users.getJSONObject(1));
                p = matchSuccessBean;
                break;
            }
            default:
                p = null;
        }
        return p;
    }

    public Parcelable getMessageBean() {
        return messageBean;
    }

    public int getType() {
        return messageType;
    }

    /**
     * The type goes first because the parcel constructor needs it to pick the bean class; common
     * data goes last to match the read order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, messageType);
        ParcelUtils.writeToParcel(dest, messageBean);
        writeCommonDataToParcel(dest);
    }

    public GameMatchMessage(Parcel source) {
        messageType = ParcelUtils.readIntFromParcel(source);
        Class clazz;
        // Types map to the same beans as parseJsonByType, plus 10003 to InviteBean; any other type
        // is read as a MatchBean.
        switch (messageType) {
            case 10001:
            case 10005:
            case 10006:
            case 10007:
                clazz = GameMatchConstants$MatchBean.class;
                break;
            case 10002:
                clazz = GameMatchConstants$MatchSuccessBean.class;
                break;
            case 10004:
                clazz = GameMatchConstants$InviteSuccessBean.class;
                break;
            case 10003:
                clazz = GameMatchConstants$InviteBean.class;
                break;
            default:
                clazz = GameMatchConstants$MatchBean.class;
        }
        messageBean = ParcelUtils.readFromParcel(source, clazz);
        readCommonDataFromParcel(source);
    }

    @Override
    public double probabilityOfSend(int status) {
        return 0;
    }

    @Override
    public double probabilityOfShow(int status) {
        return 0;
    }
}
