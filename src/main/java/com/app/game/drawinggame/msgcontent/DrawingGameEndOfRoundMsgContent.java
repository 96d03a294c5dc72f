/*
 * Parses a JSON message with examiner details, word type, language, the correct answer and a list
 * of per-player scores into fields, and prints them in toString.
 */
package com.app.game.drawinggame.msgcontent;

import android.annotation.SuppressLint;

import com.app.game.drawinggame.DrawingGamePlayer;
import app.vcall.probability.ModuleName;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@ModuleName("liveme:gartic_5")
@SuppressLint("ParcelCreator")
public class DrawingGameEndOfRoundMsgContent extends DrawingGameBaseMsgContent {

    public String mAskedUid;

    public String mNickName;

    public String mFace;

    public long mCountDownTime;

    public String mWordType;

    public String mLanguageName;

    public String mCorrectAnswer;

    /**
     * Never null: it starts empty and gains one DrawingGamePlayer per object entry of
     * integral_info.
     */
    public ArrayList<DrawingGamePlayer> mPlayersList = new ArrayList<>();

    public DrawingGameEndOfRoundMsgContent() {
    }

    /**
     * Only a string that is not a JSON object is caught; scalars then keep their Java defaults and
     * the list stays empty.
     */
    public DrawingGameEndOfRoundMsgContent(String jsonContent) {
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
            mWordType = json.optString("word_type");
            mLanguageName = json.optString("language_name");
            // The correct answer is read from the answer key.
            mCorrectAnswer = json.optString("answer");
            // An absent or non-array integral_info leaves the list empty.
            JSONArray rankList = json.optJSONArray("integral_info");
            if (rankList != null) {
                JSONObject tmpObj;
                DrawingGamePlayer tmpPlayer;
                // List order follows the array and non-object entries are skipped. Only uid and
                // integral are read, so other DrawingGamePlayer fields keep their defaults.
                // [{"uid":"5","integral":30},"x",{"uid":"8"}] gives two players: 5 with 30, and 8
                // with 0.
                for (int i = 0; i < rankList.length(); i++) {
                    tmpObj = rankList.optJSONObject(i);
                    if (tmpObj != null) {
                        tmpPlayer = new DrawingGamePlayer();
                        tmpPlayer.uid = tmpObj.optString("uid");
                        tmpPlayer.score = tmpObj.optInt("integral");
                        mPlayersList.add(tmpPlayer);
                    }
                }
            }
        } catch (JSONException e) {
            StringBuilder builder = new StringBuilder();
            builder.append("JSONException = ").append(e.getMessage()).toString();
        }
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("DrawingGameEndOfRoundMsgContent{");
        builder.append("mAskedUid='").append(mAskedUid).append('\'');
        builder.append(", mNickName='").append(mNickName).append('\'');
        builder.append(", mFace='").append(mFace).append('\'');
        builder.append(", mCountDownTime=").append(mCountDownTime);
        builder.append(", mWordType='").append(mWordType).append('\'');
        builder.append(", mLanguageName='").append(mLanguageName).append('\'');
        builder.append(", mPlayersList=").append(mPlayersList);
        builder.append(", mGameStep=").append(mGameStep);
        builder.append(", mGameId='").append(mGameId).append('\'');
        builder.append(", mTimeStamp=").append(mTimeStamp);
        builder.append(", mSyncType=").append(mSyncType);
        builder.append(", mCorrectAnswer=").append(mCorrectAnswer);
        builder.append('}');
        return builder.toString();
    }
}
