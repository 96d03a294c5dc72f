/*
 * Carries doodle canvas content between chat-room members. sendMsg builds and sends the outgoing
 * JSON, and the String constructor parses an incoming one. Both use the game_id, draw_uid, time
 * and doodle_content keys. The parser also reads sync_format and doodle_position, which sendMsg
 * does not write.
 */
package com.app.game.drawinggame.msgcontent;

import android.annotation.SuppressLint;
import android.os.SystemClock;
import android.text.TextUtils;

import base.app.account.session.UserSession;
import app.vcall.probability.ModuleName;

import org.json.JSONException;
import org.json.JSONObject;

@ModuleName("liveme:doodlepadmsg")
@SuppressLint("ParcelCreator")
public class DrawingGameDoodlePadMsgContent extends DrawingGameBaseMsgContent {

    /**
     * Uid of the drawer, read from draw_uid.
     */
    public String mDrawingUid;
    public int mDoodlePosition;
    public String mDoodleJson;
    
    public DrawingGameDoodlePadMsgContent() {

    }
    
    /**
     * 同步画板内容到聊天室
     * @param jsonString 绘图内容的json字符串
     */
    public void sendMsg(String gameId, String jsonString, boolean isDrawingStart) {
        // doodle_content is put as a string value, so the canvas JSON travels as escaped text
        // inside the outer object, not as a nested object.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("game_id", gameId);
            jsonObject.put("draw_uid", UserSession.current.getUid());
            jsonObject.put("draw_nickname", UserSession.current.getUserInfo().nickname);
            // elapsedRealtime is milliseconds since this device booted, not wall-clock time.
            jsonObject.put("time", SystemClock.elapsedRealtime());
            jsonObject.put("doodle_content",  jsonString);
            // Both flags are set on this object before sendMsgToChatRoom is called; isDrawingStart
            // becomes mIsMaster.
            setIsMine(true);
            mIsMaster = isDrawingStart;
            sendMsgToChatRoom(jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * mGameStep is not read here and stays 0. Absent keys give 0 or "", and malformed text is
     * caught before any field is set.
     */
    public DrawingGameDoodlePadMsgContent(String jsonContent) {
        try {
            JSONObject json = new JSONObject(jsonContent);
            mGameId = json.optString("game_id");
            mTimeStamp = json.optLong("time");
            mSyncType = json.optInt("sync_format");
            mDrawingUid = json.optString("draw_uid");
            mDoodlePosition = json.optInt("doodle_position");
            mDoodleJson = json.optString("doodle_content");
        } catch (JSONException e) {
            StringBuilder builder = new StringBuilder();
            builder.append("JSONException = ").append(e.getMessage()).toString();
        }
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("DrawingGameDoodlePadMsgContent{");
        builder.append("mGameId='");
        builder.append(mGameId);
        builder.append('\'');
        builder.append(", mTimeStamp=").append(mTimeStamp);
        builder.append(", mDrawingUid='");
        builder.append(mDrawingUid);
        builder.append('\'');
        builder.append(", mSyncType='");
        builder.append(mSyncType);
        builder.append('\'');
        // Only the content length is printed, or "empty" for null or "". A 120-character payload
        // prints mDoodleJson.size='120'.
        builder.append(", mDoodleJson.size='");
        if (TextUtils.isEmpty(mDoodleJson)) {
            builder.append("empty");
        } else {
            builder.append(mDoodleJson.length());
        }
        builder.append('\'');
        builder.append('}');
        return builder.toString();
    }
}
