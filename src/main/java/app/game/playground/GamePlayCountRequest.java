/*
 * Builds a signed request that reports a play of one game to /gameChannel/h5playcount, sending the
 * id as the query parameter game_id with no POST body. gameId is set before addSignature and build
 * run. onRawResultContent maps the reply to a status: 2 for an empty body, 1 otherwise.
 */
package app.game.playground;

import android.text.TextUtils;

import app.api.ResultCallback;
import app.global.StringUtils;
import app.user.callbacks.UiHelper;

import com.app.user.account.SessionManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GamePlayCountRequest extends SessionManager.SessionHttpMsg {

    public int gameId;

    public GamePlayCountRequest(int gameId, ResultCallback cb) {
        super(true);
        this.gameId = gameId;
        addSignature();
        setCallback(null);
        build();
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.buildUrl(new StringBuilder(), "/gameChannel/h5playcount");
    }

    @Override
    public Map<String, String> getGetTextParam() {
        HashMap<String, String> ret = new HashMap<>();
        StringBuilder builder = new StringBuilder();
        UiHelper.appendIntToMap(builder, gameId, "", ret, "game_id");
        return ret;
    }

    @Override
    public String getPostTextParam() {
        return null;
    }

    @Override
    public int onRawResultContent(String str) {
        if (TextUtils.isEmpty(str)) {
            return 2;
        } else {
            try {
                JSONObject objJson = new JSONObject(str);
                objJson.optJSONObject("data");
                GamePlayCountResult result = new GamePlayCountResult();
                // The result object has no fields, so it only marks that the body parsed as JSON.
                setResultObject(result);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Also reached after a JSONException, in which case no result object is set.
        return 1;
    }

    public static class GamePlayCountResult {
    }
}
