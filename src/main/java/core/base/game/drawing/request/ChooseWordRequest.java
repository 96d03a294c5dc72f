/*
 * Sends the session request that sets the drawer's word for a drawing game round. It posts the
 * video, game and word ids, then reads the reply's data object field by field into a
 * ChooseWordResponse. That response is set as the result object and 1 is returned; any other reply
 * returns 2 without a result.
 */
package core.base.game.drawing.request;

import app.callback.HttpCallback;
import app.global.StringUtils;
import app.params.ParamEncoder;
import com.app.user.account.SessionManager.SessionHttpMsg;
import core.base.game.drawing.model.ChooseWordResponse;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The drawing game's request that sets the drawer's word for the round: its answer is a
 * ChooseWordResponse (game_id, time_stamp, count_down_time, language_name, word_type, word).
 */
public class ChooseWordRequest extends SessionHttpMsg {
    public final String videoId;
    public final String gameId;
    public final String wordId;

    public ChooseWordRequest(String videoId, String gameId, String wordId, HttpCallback callback) {
        super(true);
        this.videoId = videoId;
        this.gameId = gameId;
        this.wordId = wordId;
        addSignature();
        setCallback(callback);
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/game/drawChooseWord");
    }

    @Override
    public Map<String, String> getGetTextParam() {
        // No query parameters are sent; the ids travel only in the POST body.
        return null;
    }

    @Override
    public String getPostTextParam() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("vid", videoId);
        map.put("game_id", gameId);
        // The word id is expected to come from the word list that the language request returned;
        // the server maps it back to the word text.
        map.put("word_id", wordId);
        return ParamEncoder.encode(map);
    }

    @Override
    public int onRawResultContent(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONObject data = jsonObject.optJSONObject("data");
            // Status 200 alone is not enough; a reply whose data object is missing also ends in 2.
            if (jsonObject.optInt("status") == 200 && data != null) {
                ChooseWordResponse response = new ChooseWordResponse();
                // Absent keys give "" for strings and 0 for numbers. Example: data {"word":"cat"}
                // returns 1 with word "cat", an empty game id and a countdown of 0.
                response.gameId = data.optString("game_id");
                response.timeStamp = data.optLong("time_stamp");
                response.countDownTime = data.optLong("count_down_time");
                response.languageName = data.optString("language_name");
                response.wordType = data.optString("word_type");
                response.word = data.optString("word");
                setResultObject(response);
                return 1;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached on malformed JSON, on a non-200 status or on missing data; the exception is only
        // printed.
        return 2;
    }
}
