/*
 * Builds the signed POST that asks the server to prepare a drawing game for one video, and turns
 * its JSON reply into a PrepareGameResponse. The constructor fixes the two parameters,
 * getPostTextParam encodes them as vid and is_broadcaster, and onRawResultContent parses the reply
 * and reports 1 or 2.
 */
package core.base.game.drawing.request;

import app.callback.HttpCallback;
import app.global.StringUtils;
import app.params.ParamEncoder;
import com.app.user.account.SessionManager.SessionHttpMsg;
import core.base.game.drawing.model.PrepareGameResponse;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The drawing game's request that prepares a new game in the live: its answer is a
 * PrepareGameResponse (game_id, time_stamp, sync_type).
 */
public class PrepareGameRequest extends SessionHttpMsg {
    public final String videoId;
    public final boolean isBroadcaster;

    public PrepareGameRequest(String videoId, boolean isBroadcaster, HttpCallback callback) {
        super(true);
        this.videoId = videoId;
        this.isBroadcaster = isBroadcaster;
        addSignature();
        setCallback(callback);
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/game/drawPrepare");
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }

    @Override
    public String getPostTextParam() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("vid", videoId);
        // The flag is sent as the string "1" for the broadcaster and "0" for anyone else.
        map.put("is_broadcaster", isBroadcaster ? "1" : "0");
        return ParamEncoder.encode(map);
    }

    @Override
    public int onRawResultContent(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONObject data = jsonObject.optJSONObject("data");
            // Success needs both status 200 and an object under data; a missing status reads as 0,
            // so {"data":{}} alone yields 2. Missing fields inside data read as "" or 0:
            // {"status":200,"data":{"game_id":"g"}} gives gameId "g", timeStamp 0 and syncType 0.
            if (jsonObject.optInt("status") == 200 && data != null) {
                PrepareGameResponse response = new PrepareGameResponse();
                response.gameId = data.optString("game_id");
                response.timeStamp = data.optLong("time_stamp");
                response.syncType = data.optInt("sync_type");
                setResultObject(response);
                return 1;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 2;
    }
}
