/*
 * Requests the status of every live game for one video id. The vid is posted as encoded parameters
 * to /LiveGameEat/checkAllGamesStatus, and the response's data array becomes a GameListResult
 * handed on through setResultObject. The constructor sets the vid and the callback before build()
 * runs and marks the request as batchable. onRawResultContent returns 1 only when status is 200
 * and data is an array; every other path returns 2.
 */
package y1;

import android.text.TextUtils;

import app.params.ParamEncoder;

import app.api.ResultCallback;

import com.app.user.account.SessionManager;

import app.global.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.livegame.GameInfo;

/**
 * 获取所有游戏状态, 此接口可以批量请求.
 */

public class CheckAllGamesStatusRequest extends SessionManager.SessionHttpMsg {

    public String vid;
    public CheckAllGamesStatusRequest(ResultCallback callback, String vid) {
        super(false);
        this.vid = vid;
        setCallback(callback);
        setCanBatch(true);
        build();
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/LiveGameEat/checkAllGamesStatus");
    }

    @Override
    public Map<String, String> getGetTextParam() {
        // No query parameters: the vid travels only in the POST body.
        return null;
    }

    @Override
    public String getPostTextParam() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("vid", vid);
        return ParamEncoder.encode(params);
    }

    @Override
    public int onRawResultContent(String content) {
        // Null or empty content returns 2 without any parsing.
        if (TextUtils.isEmpty(content)) return 2;
        try {
            JSONObject jObj = new JSONObject(content);
            int status = jObj.optInt("status");
            if (status == 200) {
                JSONArray array = jObj.optJSONArray("data");
                if (array != null) {
                    List<GameInfo> games = new ArrayList<GameInfo>();
                    GameListResult result = new GameListResult();
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.optJSONObject(i);
                        GameInfo gameInfo = new GameInfo();
                        gameInfo.name = object.optString("game_type");
                        gameInfo.status = object.optInt("game_status");
                        gameInfo.code = object.optInt("game_check_cond");
                        gameInfo.anchorLevel = object.optInt("anchor_level");
                        gameInfo.level = object.optInt("level");
                        // Only a show value of 1 makes the game visible; any other value,
                        // including a missing key read as 0, hides it.
                        gameInfo.visible = object.optInt("show") == 1? true: false;// 1: 显示
                        games.add(gameInfo);
                    }
                    result.games = games;
                    setResultObject(result);
                    // 1 is returned only after the result object is set; an empty data array still
                    // succeeds, with an empty list.
                    return 1;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 2;
    }

    /**
     * The games list starts empty, so a reader never sees it null.
     */
    public static class GameListResult {
        public List<GameInfo> games = new ArrayList<GameInfo>();
    }
}
