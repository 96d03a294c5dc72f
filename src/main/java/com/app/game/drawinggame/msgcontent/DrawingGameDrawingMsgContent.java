/*
 * Parses a JSON message about the drawing phase: examiner details, language, countdown and word
 * type. When someone answers correctly, it also carries that person's uid and score.
 * mOperationType tells the two cases apart using the MSG_TYPE constants.
 */
package com.app.game.drawinggame.msgcontent;

import android.annotation.SuppressLint;

import app.vcall.probability.ModuleName;

import org.json.JSONException;
import org.json.JSONObject;

@ModuleName("liveme:gartic_4")
@SuppressLint("ParcelCreator")
public class DrawingGameDrawingMsgContent extends DrawingGameBaseMsgContent {
    public static final int MSG_TYPE_INIT = 1;
    public static final int MSG_TYPE_ANSWER_RIGHT = 2;
    /**
     * 1 -- 第一次发
     * 2 -- 有人答对了
     */
    public int mOperationType = 1;

    public String mAskedUid;

    public String mNickName;

    public String mFace;

    public String mLanguageName;

    public long mCountDownTime;

    public String mWordType;

    public String mAnsweredUid;

    public int mAnsweredScore;

    public DrawingGameDrawingMsgContent() {
    }

    /**
     * Only text that fails to parse as a JSON object is caught. Every field then keeps its Java
     * default and mOperationType keeps 1.
     */
    public DrawingGameDrawingMsgContent(String jsonContent) {
        try {
            JSONObject json = new JSONObject(jsonContent);
            mGameStep = json.optInt("step");
            mGameId = json.optString("game_id");
            mTimeStamp = json.optLong("time");
            mSyncType = json.optInt("sync_format");
            mAskedUid = json.optString("examiner");
            mNickName = json.optString("nickname");
            mFace = json.optString("face");
            // The language name comes from language_name here.
            mLanguageName = json.optString("language_name");
            mCountDownTime = json.optLong("countdown");
            // optInt returns 0 when operation_type is absent, which overwrites the default of 1
            // with a value that matches neither MSG_TYPE constant.
            mOperationType = json.optInt("operation_type");
            mWordType = json.optString("word_type");
            // submitter and submitter_integral fill the answerer's uid and score. For
            // {"operation_type":2,"submitter":"9","submitter_integral":5} they are "9" and 5.
            mAnsweredUid = json.optString("submitter");
            mAnsweredScore = json.optInt("submitter_integral");
        } catch (JSONException e) {
            StringBuilder builder = new StringBuilder();
            builder.append("JSONException = ").append(e.getMessage()).toString();
        }
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("DrawingGameDrawingMsgContent{");
        builder.append("mOperationType=").append(mOperationType);
        builder.append(", mAskedUid='").append(mAskedUid).append('\'');
        builder.append(", mNickName='").append(mNickName).append('\'');
        builder.append(", mFace='").append(mFace).append('\'');
        builder.append(", mCountDownTime=").append(mCountDownTime);
        builder.append(", mWordType='").append(mWordType).append('\'');
        builder.append(", mAnsweredUid='").append(mAnsweredUid).append('\'');
        builder.append(", mAnsweredScore='").append(mAnsweredScore).append('\'');
        builder.append(", mGameStep=").append(mGameStep);
        builder.append(", mGameId='").append(mGameId).append('\'');
        builder.append(", mTimeStamp=").append(mTimeStamp);
        builder.append(", mSyncType=").append(mSyncType);
        builder.append('}');
        return builder.toString();
    }
}
