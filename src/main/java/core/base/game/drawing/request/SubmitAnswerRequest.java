/*
 * Builds the signed POST that sends one answer text for a drawing game, keyed by video and game
 * id, and reads back whether the answer was judged right. Parsing follows the same rule as the
 * other drawing requests: 1 with a SubmitAnswerResponse only for status 200 with a data object,
 * otherwise 2.
 */
package core.base.game.drawing.request;

import app.callback.HttpCallback;
import app.global.StringUtils;
import app.params.ParamEncoder;
import com.app.user.account.SessionManager.SessionHttpMsg;
import core.base.game.drawing.model.SubmitAnswerResponse;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The drawing game's request that sends a viewer's answer for the round: its answer is a
 * SubmitAnswerResponse (game_id, result 1 when right).
 */
public class SubmitAnswerRequest extends SessionHttpMsg {
    public final String videoId;
    public final String gameId;
    public final String answer;

    public SubmitAnswerRequest(String videoId, String gameId, String answer, HttpCallback callback) {
        super(true);
        this.videoId = videoId;
        this.gameId = gameId;
        this.answer = answer;
        addSignature();
        setCallback(callback);
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/game/drawSubmitAnswer");
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }

    @Override
    public String getPostTextParam() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("vid", videoId);
        map.put("game_id", gameId);
        map.put("answer", answer);
        return ParamEncoder.encode(map);
    }

    @Override
    public int onRawResultContent(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONObject data = jsonObject.optJSONObject("data");
            if (jsonObject.optInt("status") == 200 && data != null) {
                SubmitAnswerResponse response = new SubmitAnswerResponse();
                response.gameId = data.optString("game_id");
                // A missing result key reads as 0, so an incomplete reply counts as not right
                // rather than failing the parse; gameId likewise falls back to an empty string.
                response.result = data.optInt("result");
                setResultObject(response);
                return 1;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Returned for any non-200 status, absent data, or text that does not parse.
        return 2;
    }
}
