/*
 * Parses a JSON message with a countdown and a ranked player list. Each entry gives uid, score,
 * face, nickname, rank, gift count and gift icon. Both parts are printed in toString.
 */
package com.app.game.drawinggame.msgcontent;

import android.annotation.SuppressLint;

import com.app.game.drawinggame.DrawingGamePlayer;
import app.vcall.probability.ModuleName;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@ModuleName("liveme:gartic_6")
@SuppressLint("ParcelCreator")
public class DrawingGameEndShowRankMsgContent extends DrawingGameBaseMsgContent {

    public long mCountDownTime;

    /**
     * Never null; it stays empty when ranks is absent, is not an array, or has no object entries.
     */
    public ArrayList<DrawingGamePlayer> mPlayersList = new ArrayList<>();

    public DrawingGameEndShowRankMsgContent() {
    }

    /**
     * Unlike the other messages, this one reads no examiner fields. Malformed text is caught and
     * leaves everything at its defaults.
     */
    public DrawingGameEndShowRankMsgContent(String jsonContent) {
        try {
            JSONObject json = new JSONObject(jsonContent);
            mGameStep = json.optInt("step");
            mGameId = json.optString("game_id");
            mTimeStamp = json.optLong("time");
            mSyncType = json.optInt("sync_format");
            mCountDownTime = json.optLong("countdown");
            JSONArray rankList = json.optJSONArray("ranks");
            if (rankList != null) {
                JSONObject tmpObj;
                DrawingGamePlayer tmpPlayer;
                // Rank comes from each entry's rank key, not its position, and list order follows
                // the array; non-object entries are skipped. {"uid":"3","rank":1,"gift_num":2}
                // yields rank 1, giftCount 2, score 0 and empty strings for the rest.
                for (int i = 0; i < rankList.length(); i++) {
                    tmpObj = rankList.optJSONObject(i);
                    if (tmpObj != null) {
                        tmpPlayer = new DrawingGamePlayer();
                        tmpPlayer.uid = tmpObj.optString("uid");
                        tmpPlayer.score = tmpObj.optInt("integral");
                        tmpPlayer.faceUrl = tmpObj.optString("face");
                        tmpPlayer.nickname = tmpObj.optString("nickname");
                        tmpPlayer.rank = tmpObj.optInt("rank");
                        tmpPlayer.giftCount = tmpObj.optInt("gift_num");
                        tmpPlayer.giftIconUrl = tmpObj.optString("icon");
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
        builder.append("DrawingGameEndShowRankMsgContent{");
        builder.append("mCountDownTime=").append(mCountDownTime);
        builder.append(", mPlayersList=").append(mPlayersList);
        builder.append(", mGameStep=").append(mGameStep);
        builder.append(", mGameId='").append(mGameId).append('\'');
        builder.append(", mTimeStamp=").append(mTimeStamp);
        builder.append(", mSyncType=").append(mSyncType);
        builder.append('}');
        return builder.toString();
    }
}
