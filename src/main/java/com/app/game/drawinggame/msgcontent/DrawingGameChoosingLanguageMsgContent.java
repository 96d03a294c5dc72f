/*
 * Parses a JSON message naming the examiner by uid, nickname and face, along with step, game id,
 * time, sync format and countdown, and prints them in toString.
 */
package com.app.game.drawinggame.msgcontent;

import android.annotation.SuppressLint;

import app.vcall.probability.ModuleName;

import org.json.JSONException;
import org.json.JSONObject;

@ModuleName("liveme:gartic_2")
@SuppressLint("ParcelCreator")
public class DrawingGameChoosingLanguageMsgContent extends DrawingGameBaseMsgContent {

    /**
     * Read from the examiner key.
     */
    public String mAskedUid;

    public String mNickName;

    public String mFace;

    public long mCountDownTime;

    public DrawingGameChoosingLanguageMsgContent() {
    }

    /**
     * Each value goes through an opt getter, so an absent key gives 0 or an empty string instead
     * of an error. Only text that is not a JSON object is caught, and then every field keeps its
     * Java default: null strings and zero numbers. Example: {"examiner":"42","countdown":15} sets
     * mAskedUid to "42", mCountDownTime to 15 and mNickName to "".
     */
    public DrawingGameChoosingLanguageMsgContent(String jsonContent) {
        try {
            JSONObject json = new JSONObject(jsonContent);
            mGameStep = json.optInt("step");
            mGameId = json.optString("game_id");
            mTimeStamp = json.optLong("time");
            mSyncType = json.optInt("sync_format");
            mAskedUid = json.optString("examiner");
            mNickName = json.optString("nickname");
            mFace = json.optString("face");
            mCountDownTime = json.optLong("countdown");
        } catch (JSONException e) {
            StringBuilder builder = new StringBuilder();
            builder.append("JSONException = ").append(e.getMessage()).toString();
        }
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("DrawingGameChoosingLanguageMsgContent{");
        builder.append("mAskedUid='").append(mAskedUid).append('\'');
        builder.append(", mNickName='").append(mNickName).append('\'');
        builder.append(", mFace='").append(mFace).append('\'');
        builder.append(", mCountDownTime=").append(mCountDownTime);
        builder.append(", mGameStep=").append(mGameStep);
        builder.append(", mGameId='").append(mGameId).append('\'');
        builder.append(", mTimeStamp=").append(mTimeStamp);
        builder.append(", mSyncType=").append(mSyncType);
        builder.append('}');
        return builder.toString();
    }
}
