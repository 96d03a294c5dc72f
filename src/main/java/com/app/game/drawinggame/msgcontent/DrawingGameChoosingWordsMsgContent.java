/*
 * Parses a JSON message with examiner details, countdown and language. It builds the list of
 * candidate words only when the examiner is the current session user. For any other session uid,
 * mWordsList stays empty.
 */
package com.app.game.drawinggame.msgcontent;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import base.app.account.session.UserSession;
import com.app.game.drawinggame.data.ChooseLanguageResponse;
import app.vcall.probability.ModuleName;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@ModuleName("liveme:gartic_3")
@SuppressLint("ParcelCreator")
public class DrawingGameChoosingWordsMsgContent extends DrawingGameBaseMsgContent {

    public String mAskedUid;

    public String mNickName;

    public String mFace;

    public long mCountDownTime;

    public String mLanguageName;

    /**
     * Initialised empty and never replaced, so it is never null; toString prints [] when no words
     * were parsed.
     */
    public ArrayList<ChooseLanguageResponse.WordTypeInfo> mWordsList = new ArrayList<>();

    public DrawingGameChoosingWordsMsgContent() {
    }

    /**
     * Only the JSONObject constructor can throw, so bad text leaves every scalar at its Java
     * default and the word list empty.
     */
    public DrawingGameChoosingWordsMsgContent(String jsonContent) {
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
            // This message reads the key language, where the drawing and end-of-round messages
            // read language_name.
            mLanguageName = json.optString("language");
            // TextUtils.equals is true for two nulls and false when only one side is null; words
            // are parsed only on a match with the session uid.
            if (TextUtils.equals(mAskedUid, UserSession.current.getUid())) {
                JSONArray wordList = json.optJSONArray("title_list");
                if (wordList != null) {
                    ArrayList<ChooseLanguageResponse.WordTypeInfo> tmpList = new ArrayList<>();
                    ChooseLanguageResponse.WordTypeInfo wordTypeInfo;
                    // Entries that are not JSON objects are skipped, so
                    // [{"word_id":"7","word":"cat","word_type":"a"}, 5] yields one WordTypeInfo.
                    // Missing word keys become empty strings.
                    for (int i = 0; i < wordList.length(); i++) {
                        JSONObject tmpObj = wordList.optJSONObject(i);
                        if (tmpObj != null) {
                            wordTypeInfo = new ChooseLanguageResponse.WordTypeInfo();
                            wordTypeInfo.wordId = tmpObj.optString("word_id");
                            wordTypeInfo.word = tmpObj.optString("word");
                            wordTypeInfo.wordType = tmpObj.optString("word_type");
                            tmpList.add(wordTypeInfo);
                        }
                    }
                    // Words are gathered in tmpList and appended in one step, in array order.
                    mWordsList.addAll(tmpList);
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
        builder.append("DrawingGameChoosingWordsMsgContent{");
        builder.append("mAskedUid='").append(mAskedUid).append('\'');
        builder.append(", mNickName='").append(mNickName).append('\'');
        builder.append(", mFace='").append(mFace).append('\'');
        builder.append(", mCountDownTime=").append(mCountDownTime);
        builder.append(", mLanguageName='").append(mLanguageName).append('\'');
        builder.append(", mWordsList=").append(mWordsList);
        builder.append(", mGameStep=").append(mGameStep);
        builder.append(", mGameId='").append(mGameId).append('\'');
        builder.append(", mTimeStamp=").append(mTimeStamp);
        builder.append(", mSyncType=").append(mSyncType);
        builder.append('}');
        return builder.toString();
    }
}
