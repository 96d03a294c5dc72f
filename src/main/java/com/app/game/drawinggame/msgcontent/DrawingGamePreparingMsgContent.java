/*
 * Parses a JSON message giving the opening type (manual or automatic), the examiner's uid,
 * nickname and face, and the shared step, game id, time and sync type. isAutoPrepare reports the
 * automatic case.
 */
package com.app.game.drawinggame.msgcontent;

import android.annotation.SuppressLint;

import app.vcall.probability.ModuleName;

import org.json.JSONException;
import org.json.JSONObject;

@ModuleName("liveme:gartic_1")
@SuppressLint("ParcelCreator")
public class DrawingGamePreparingMsgContent extends DrawingGameBaseMsgContent {

    /**
     * 开场类型，manual 手动
     */
    public static final int INIT_TYPE_MANUAL = 1;

    /**
     * 开场类型，auto 自动
     */
    public static final int INIT_TYPE_AUTO = 2;

    /**
     * Defaults to INIT_TYPE_MANUAL, but a parsed message replaces it with the type key, which
     * gives 0 when absent.
     */
    public int mInitType = INIT_TYPE_MANUAL;

    public String mUid;

    public String mNickName;

    public String mFace;

    public DrawingGamePreparingMsgContent() {
    }

    /**
     * Malformed text is caught before any field is set, so mInitType keeps INIT_TYPE_MANUAL.
     */
    public DrawingGamePreparingMsgContent(String jsonContent) {
        try {
            JSONObject json = new JSONObject(jsonContent);
            mInitType = json.optInt("type");
            mGameStep = json.optInt("step");
            mGameId = json.optString("game_id");
            mTimeStamp = json.optLong("time");
            mSyncType = json.optInt("sync_format");
            // The uid comes from the examiner key, the same key that other messages store in
            // mAskedUid.
            mUid = json.optString("examiner");
            mNickName = json.optString("nickname");
            mFace = json.optString("face");
        } catch (JSONException e) {
            StringBuilder builder = new StringBuilder();
            builder.append("JSONException = ").append(e.getMessage()).toString();
        }
    }

    /**
     * True only for exactly 2; 1, the 0 from a missing type key, or any other number gives false.
     * {"type":2} gives true and {} gives false.
     */
    public boolean isAutoPrepare() {
        return mInitType == INIT_TYPE_AUTO;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("DrawingGamePreparingMsgContent{");
        builder.append("mUid='").append(mUid).append('\'');
        builder.append(", mNickName='").append(mNickName).append('\'');
        builder.append(", mFace='").append(mFace).append('\'');
        builder.append(", mInitType=").append(mInitType);
        builder.append(", mGameStep=").append(mGameStep);
        builder.append(", mSyncType=").append(mSyncType);
        builder.append(", mGameId='").append(mGameId).append('\'');
        builder.append(", mTimeStamp=").append(mTimeStamp);
        builder.append('}');
        return builder.toString();
    }
}
