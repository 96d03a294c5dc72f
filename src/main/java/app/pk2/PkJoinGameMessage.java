/*
 * Builds the POST request for joining and parses the reply. The constructor stores the video, room
 * and stream ids and an optional pk type, then signs, sets the callback and builds.
 * getPostTextParam adds the current account's user id. onRawResultContent fills a fresh
 * RendaBexInfoData through parseJson and returns 1 only when status is 200; every other path
 * returns 2.
 */
package app.pk2;

import android.text.TextUtils;

import app.api.ResultCallback;
import app.global.StringUtils;

import app.params.ParamEncoder;

import com.app.game.pk.rendabex.data.RendaBexInfoData;
import com.app.user.account.AccountManager2;
import com.app.user.account.SessionManager;
import com.ralviria.recordlib.service.util.LogHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Joins a pk game. On success, the callback receives the RendaBexInfoData parsed from "data".
 */
public class PkJoinGameMessage extends SessionManager.SessionHttpMsg {

    public String videoId;
    public String roomId;
    public String streamId;
    public String pkType;

    public PkJoinGameMessage(boolean isVisitMode, String videoId, String roomId, String streamId, String pkType, ResultCallback callback) {
        super(isVisitMode);
        LogHelper.d("pk_game", "RendaBexJoinGameMessage");
        this.videoId = videoId;
        this.roomId = roomId;
        this.streamId = streamId;
        this.pkType = pkType;

        addSignature();
        setCallback(callback);
        build();
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(),"/prileTec/addPk");
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }

    @Override
    public String getPostTextParam() {
        Map<String, String> infoMap = new HashMap<>();
        infoMap.put("vid", videoId);
        infoMap.put("roomid", roomId);
        infoMap.put("streamid", streamId);
        infoMap.put("vuid", AccountManager2.INSTANCE.getUserId() + "");
        // pktype is optional: null or "" leaves the key out, and any other value is sent as given.
        if (!TextUtils.isEmpty(pkType)) {
            infoMap.put("pktype", pkType);
        }
        return ParamEncoder.encode(infoMap);
    }

    @Override
    public int onRawResultContent(String rawContent) {
        LogHelper.d("pk_game", "RendaBexJoinGameMessage: onRawResultContent = " + rawContent);
        if (TextUtils.isEmpty(rawContent)) {
            return 2;
        }
        try {
            JSONObject object = new JSONObject(rawContent);
            int status = object.optInt("status");
            // A non-200 status skips the parse and falls through to the final return 2, as does a
            // JSONException, which is only printed.
            if (status == 200) {
                JSONObject dataObject = object.optJSONObject("data");
                RendaBexInfoData gameInfoData = new RendaBexInfoData();
                // parseJson receives whatever optJSONObject returned, which is null when "data" is
                // absent or is not an object.
                gameInfoData.parseJson(dataObject);
                setResultObject(gameInfoData);
                return 1;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 2;
    }

}
