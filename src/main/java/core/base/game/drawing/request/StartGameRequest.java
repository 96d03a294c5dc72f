/*
 * Builds the signed POST that starts a prepared drawing game, sending the video id and the game id
 * from the prepare step. It parses the reply into a LanguageListResponse with the countdown and
 * the offered languages. onRawResultContent returns 1 with that object set as the result, or 2
 * when the status is not 200, data is absent or the text is not JSON.
 */
package core.base.game.drawing.request;

import app.callback.HttpCallback;
import app.global.StringUtils;
import app.params.ParamEncoder;
import com.app.user.account.SessionManager.SessionHttpMsg;
import com.app.game.drawinggame.data.LanguageListResponse;

import org.json.JSONArray;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The drawing game's request that starts the prepared game: its answer is the language list
 * (LanguageListResponse: game_id, time_stamp, count_down_time, language_list of id and name).
 */
public class StartGameRequest extends SessionHttpMsg {
    public final String videoId;
    public final String gameId;

    public StartGameRequest(String videoId, String gameId, HttpCallback callback) {
        super(true);
        this.videoId = videoId;
        this.gameId = gameId;
        addSignature();
        setCallback(callback);
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/game/drawStart");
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
        return ParamEncoder.encode(map);
    }

    @Override
    public int onRawResultContent(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONObject data = jsonObject.optJSONObject("data");
            if (jsonObject.optInt("status") == 200 && data != null) {
                LanguageListResponse response = new LanguageListResponse();
                response.gameId = data.optString("game_id");
                response.timeStamp = data.optLong("time_stamp");
                response.countDownTime = data.optLong("count_down_time");
                JSONArray list = data.optJSONArray("language_list");
                // The null test sits in the loop condition, so a reply without a language_list
                // array leaves the list untouched instead of failing. Entries that are not objects
                // are skipped: [{"id":"en","name":"English"}, 5] adds one item.
                for (int i = 0; list != null && i < list.length(); i++) {
                    JSONObject item = list.optJSONObject(i);
                    if (item != null) {
                        LanguageListResponse.LanguageItem language = new LanguageListResponse.LanguageItem();
                        language.id = item.optString("id");
                        language.name = item.optString("name");
                        response.languageList.add(language);
                    }
                }
                setResultObject(response);
                return 1;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached on a non-200 status, a missing data object, or a JSONException from the parse,
        // which is only printed.
        return 2;
    }
}
