/*
 * Parses a JSON message carrying step, game id, time and countdown into fields, and prints them
 * back in toString.
 */
package com.app.game.drawinggame.msgcontent;

import android.annotation.SuppressLint;

import app.vcall.probability.ModuleName;

import org.json.JSONException;
import org.json.JSONObject;

@ModuleName("liveme:gartic_0")
@SuppressLint("ParcelCreator")
public class DrawingGameBreakGameMsgContent extends DrawingGameBaseMsgContent {

    public long mCountDownTime;

    public DrawingGameBreakGameMsgContent() {
    }

    /**
     * Missing keys fall back to 0 or an empty string through the opt getters. sync_format is not
     * read, so mSyncType stays 0. Only the JSONObject constructor can throw, so malformed text
     * leaves every field at its Java default. Example: {"step":3,"countdown":10} gives mGameStep
     * 3, mCountDownTime 10 and mGameId "".
     */
    public DrawingGameBreakGameMsgContent(String jsonContent) {
        try {
            JSONObject json = new JSONObject(jsonContent);
            mGameStep = json.optInt("step");
            mGameId = json.optString("game_id");
            mTimeStamp = json.optLong("time");
            mCountDownTime = json.optLong("countdown");
        } catch (JSONException e) {
            StringBuilder builder = new StringBuilder();
            builder.append("JSONException = ").append(e.getMessage()).toString();
        }
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("DrawingGameBreakGameMsgContent{");
        builder.append("mCountDownTime=").append(mCountDownTime);
        builder.append(", mGameStep=").append(mGameStep);
        builder.append(", mGameId='");
        builder.append(mGameId);
        builder.append('\'');
        builder.append(", mTimeStamp=").append(mTimeStamp);
        builder.append('}');
        return builder.toString();
    }
}
