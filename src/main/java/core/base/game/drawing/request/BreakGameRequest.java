/*
 * Sends the session request that ends a live's drawing game. The video and game ids go in the POST
 * body. The reply JSON is read into a BreakGameResponse, which is set as the result object, and
 * the returned code tells the callback whether that worked.
 */
package core.base.game.drawing.request;

import app.callback.HttpCallback;
import app.global.StringUtils;
import app.params.ParamEncoder;
import com.app.user.account.SessionManager.SessionHttpMsg;
import core.base.game.drawing.model.BreakGameResponse;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The drawing game's request that ends the live's running game: its answer is a
 * BreakGameResponse (game_id, time_stamp).
 */
public class BreakGameRequest extends SessionHttpMsg {
    public final String videoId;
    public final String gameId;

    public BreakGameRequest(String videoId, String gameId, HttpCallback callback) {
        super(true);
        this.videoId = videoId;
        this.gameId = gameId;
        addSignature();
        setCallback(callback);
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/game/drawBreak");
    }

    @Override
    public Map<String, String> getGetTextParam() {
        // No query parameters are sent; both ids travel only in the POST body.
        return null;
    }

    @Override
    public String getPostTextParam() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("vid", videoId);
        map.put("game_id", gameId);
        return ParamEncoder.encode(map);
    }

    @Override
    public int onRawResultContent(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONObject data = jsonObject.optJSONObject("data");
            // Success needs status 200 and a data object together; a 200 reply with no data still
            // ends in 2.
            if (jsonObject.optInt("status") == 200 && data != null) {
                BreakGameResponse response = new BreakGameResponse();
                // Missing keys do not fail: optString gives "" and optLong gives 0. So
                // {"status":200,"data":{}} returns 1 with an empty game id and time stamp 0.
                response.gameId = data.optString("game_id");
                response.timeStamp = data.optLong("time_stamp");
                setResultObject(response);
                return 1;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached on malformed JSON, on a status other than 200 or on absent data; no result
        // object is set then.
        return 2;
    }
}
