/*
 * Sends the session request that picks the word language for a live's drawing game. It posts the
 * video, game and language ids, then reads the reply's data object into a ChooseLanguageResponse,
 * including every word object in word_list. That response is set as the result object and 1 is
 * returned; any other reply returns 2 and sets nothing.
 */
package core.base.game.drawing.request;

import app.callback.HttpCallback;
import app.global.StringUtils;
import app.params.ParamEncoder;
import com.app.user.account.SessionManager.SessionHttpMsg;
import com.app.game.drawinggame.data.ChooseLanguageResponse;

import org.json.JSONArray;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The drawing game's request that sets the game's word language: its answer is the words to
 * draw (ChooseLanguageResponse: game_id, time_stamp, count_down_time, language_name, word_list of
 * word_id, word and word_type).
 */
public class ChooseLanguageRequest extends SessionHttpMsg {
    public final String videoId;
    public final String gameId;
    public final String languageId;

    public ChooseLanguageRequest(String videoId, String gameId, String languageId, HttpCallback callback) {
        super(true);
        this.videoId = videoId;
        this.gameId = gameId;
        this.languageId = languageId;
        addSignature();
        setCallback(callback);
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/game/drawChooseLanguage");
    }

    @Override
    public Map<String, String> getGetTextParam() {
        // No query parameters are sent; all three ids travel in the POST body.
        return null;
    }

    @Override
    public String getPostTextParam() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("vid", videoId);
        map.put("game_id", gameId);
        // The language id is the only field that sets this request apart from the other drawing
        // game requests with the same body layout.
        map.put("language_id", languageId);
        return ParamEncoder.encode(map);
    }

    @Override
    public int onRawResultContent(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONObject data = jsonObject.optJSONObject("data");
            // Both status 200 and a data object are needed; without either, no response is built
            // and 2 is returned.
            if (jsonObject.optInt("status") == 200 && data != null) {
                ChooseLanguageResponse response = new ChooseLanguageResponse();
                response.gameId = data.optString("game_id");
                response.timeStamp = data.optLong("time_stamp");
                response.countDownTime = data.optLong("count_down_time");
                response.languageName = data.optString("language_name");
                // A missing or non-array word_list yields a null list, which the loop condition
                // checks, so the response is still set with no words.
                JSONArray list = data.optJSONArray("word_list");
                for (int i = 0; list != null && i < list.length(); i++) {
                    JSONObject item = list.optJSONObject(i);
                    // Entries that are not JSON objects are skipped rather than failing the whole
                    // reply. Example: [{"word_id":"a"}, 5, {"word_id":"b"}] adds two words, a and
                    // b, in that order.
                    if (item != null) {
                        ChooseLanguageResponse.WordTypeInfo word = new ChooseLanguageResponse.WordTypeInfo();
                        // Missing fields inside a word become "" through optString, so a word may
                        // have an empty id, text or type.
                        word.wordId = item.optString("word_id");
                        word.word = item.optString("word");
                        word.wordType = item.optString("word_type");
                        response.wordList.add(word);
                    }
                }
                setResultObject(response);
                return 1;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached on malformed JSON or an unsuccessful reply; JSONException is printed, not
        // rethrown.
        return 2;
    }
}
