/*
 * Fetches the list of game types over HTTP. The constructor configures and builds the message, and
 * getPostTextParam supplies the body. When the response arrives, onRawResultContent parses it into
 * a GameTypeListResult and stores it as the result object. Code 1 means success and code 2 means
 * failure.
 */
package game.video;

import android.text.TextUtils;

import app.api.ResultCallback;
import com.app.user.account.SessionManager;
import app.global.StringUtils;
import app.user.callbacks.UiHelper;
import app.params.ParamEncoder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameTypeListRequest extends SessionManager.SessionHttpMsg {
    public int source = 1;

    public GameTypeListRequest(ResultCallback cb) {
        super(false);
        setCallback(cb);
        setCanBatch(true);
        build();
    }

    @Override
    public int onRawResultContent(String result) {
        // An empty or null body fails with code 2 before any parsing.
        if (TextUtils.isEmpty(result)) {
            return 2;
        }
        try {
            // parseGameTypes never returns null, so any body that is valid JSON succeeds, even one
            // without a data array. Only malformed JSON falls through to code 2.
            GameTypeListResult r = parseGameTypes(new JSONObject(result));
            if (r != null) {
                setResultObject(r);
                return 1;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 2;
    }

    @Override
    public String getBaseUrl() {
        StringBuilder sb = new StringBuilder();
        return StringUtils.appendWithKey(sb, "/game/gTypeList");
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return new HashMap<>();
    }

    @Override
    public String getPostTextParam() {
        HashMap<String, String> params = new HashMap<>();
        StringBuilder stringBuilder = new StringBuilder();
        String id = "";
        UiHelper.appendIntToMap(stringBuilder, source, id, params, "source");
        return ParamEncoder.encode(params);
    }

    /**
     * Each object element of the "data" array becomes a GameTypeInfo built from its "gtype" and
     * "tname" fields; missing keys fall back to optInt's 0 and optString's empty string.
     * Non-object elements are skipped, so [{"gtype":3,"tname":"a"}, 5] yields one entry. A missing
     * "data" array leaves gameTypes null rather than empty.
     */
    public final GameTypeListResult parseGameTypes(JSONObject o) {
        GameTypeListResult ret = new GameTypeListResult();
        JSONArray jsonArray = o.optJSONArray("data");
        if (jsonArray != null) {
            ret.gameTypes = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                GameTypeInfo gameTypeInfo = null;
                if (jsonObject != null) {
                    gameTypeInfo = new GameTypeInfo();
                    gameTypeInfo.gameType = jsonObject.optInt("gtype");
                    gameTypeInfo.name = jsonObject.optString("tname");
                    int ignored = jsonObject.optInt("order");
                    ignored = jsonObject.optInt("status");
                    String ignored2 = jsonObject.optString("area");
                }
                if (gameTypeInfo != null) {
                    ret.gameTypes.add(gameTypeInfo);
                }
            }
        }
        return ret;
    }

    /**
     * gameTypes is null when the response had no data array and empty when the array was empty;
     * the consumers shown check for both.
     */
    public static class GameTypeListResult {
        public ArrayList<GameTypeInfo> gameTypes;
    }
}
