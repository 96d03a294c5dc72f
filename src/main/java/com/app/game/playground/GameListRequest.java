/*
 * Requests the playground game list and turns the JSON reply into a GameListResult. The
 * constructor adds a signature, sets the callback and batching, then builds the message; the base
 * URL, an empty GET map and a POST body of common parameters define the request.
 * onRawResultContent parses the body, parseGames keeps only supported game types, and
 * parseGameInfo maps fields, players, cover colours and small images into GameInfo.
 */
package com.app.game.playground;

import android.graphics.Color;
import android.text.TextUtils;

import app.api.ResultCallback;
import com.app.live.utils.CommonsSDK;
import com.app.user.account.SessionManager;
import app.params.ParamEncoder;
import app.game.playground.GameInfoHolder;
import app.global.StringUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class GameListRequest extends SessionManager.SessionHttpMsg {

    public GameListRequest(ResultCallback callback) {
        super(true);
        addSignature();
        setCallback(callback);
        setCanBatch(true);
        // Runs after the three setters, so build() sees the signature, callback and batching flag
        // already applied.
        build();
    }

    @Override
    public String getBaseUrl() {
        StringBuilder sb = new StringBuilder();
        return StringUtils.appendWithKey(sb, "/Playground/gameList");
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return new HashMap<>();
    }

    @Override
    public String getPostTextParam() {
        Map<String, String> params = new HashMap<>();
        params.putAll(CommonsSDK.buildCommonParams());

        return ParamEncoder.encode(params);
    }

    /**
     * Returns 2 for a null or empty body and 1 otherwise; when the body is not valid JSON the
     * exception is printed, no result object is set, and the method still returns 1.
     */
    @Override
    public int onRawResultContent(String resultStr) {
        if (TextUtils.isEmpty(resultStr)) {
            return 2;
        }

        try {
            JSONObject jsonObject = new JSONObject(resultStr);
            // A missing or non-object "data" gives null here, which parseGames turns into a null
            // games list.
            JSONObject dataJSON = jsonObject.optJSONObject("data");

            GameListResult result = new GameListResult();
            result.games = parseGames(dataJSON);
            setResultObject(result);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return 1;
    }

    /**
     * Returns null, not an empty list, when data or the games array is missing or the array is
     * empty; null entries and entries whose gameType is not 2, 1001, 6 or 9 are dropped, so the
     * list can still come back empty. For example, types [2, 5, 9] give two games.
     */
    public final ArrayList<GameInfo> parseGames(JSONObject data) {
        if (data == null) {
            return null;
        }

        JSONArray gamesArray = data.optJSONArray("games");
        if (gamesArray == null) {
            return null;
        }

        int length = gamesArray.length();
        if (length <= 0) {
            return null;
        }

        // Sized to the raw array length as an upper bound; filtering can leave the list shorter.
        ArrayList<GameInfo> result = new ArrayList<>(length);
        for (int i = 0; i < length; i++) {
            JSONObject gameJSON = gamesArray.optJSONObject(i);
            GameInfo info = parseGameInfo(gameJSON);

            if (info != null) {
                // Only these four game types fall through to the add; any other type hits continue
                // and is skipped.
                switch (info.gameType) {
                    case 2:
                    case 1001:
                    case 6:
                    case 9:
                        break;
                    default:
                        continue;
                }
                result.add(info);
            }
        }

        return result;
    }

    /**
     * The opt getters give 0 for missing numbers and an empty string for missing text, so absent
     * keys never throw here.
     */
    private GameInfo parseGameInfo(JSONObject data) {
        if (data == null) {
            return null;
        }

        GameInfo info = new GameInfo();
        info.gameId = data.optInt("gameId");
        info.gameType = data.optInt("gameType");
        info.gameName = data.optString("gameName");
        info.playerNum = data.optInt("playerNum");
        info.img = data.optString("img");
        info.link = data.optString("link");
        int priority = data.optInt("priority");

        JSONArray playersArray = data.optJSONArray("playerList");
        // players stays null unless playerList has at least one entry.
        if (playersArray != null && playersArray.length() > 0) {
            ArrayList<GameInfo.PlayerInfo> players = new ArrayList<>();
            for (int i = 0; i < playersArray.length(); i++) {
                JSONObject player = playersArray.optJSONObject(i);
                String face = player.optString("face");
                String uid = player.optString("uid");
                players.add(new GameInfo.PlayerInfo(face, uid));
            }

            info.players = players;
        }

        // If Color.parseColor rejects any colour string, the catch skips the assignment, so
        // coverColors stays null for the whole game, not just for the bad entry.
        try {
            JSONArray colorsArray = data.optJSONArray("coverColors");
            if (colorsArray != null && colorsArray.length() > 0) {
                ArrayList<Integer> colors = new ArrayList<>();
                for (int i = 0; i < colorsArray.length(); i++) {
                    String colorSrting = colorsArray.optString(i);
                    int color = Color.parseColor(colorSrting);
                    colors.add(color);
                }

                info.coverColors = colors;
            }
        } catch (Exception e) {
            // do nothing
        }

        // Works all-or-nothing like the colours: any exception while reading smallImg entries
        // leaves smallImages null.
        try {
            JSONArray smallImgArr = data.optJSONArray("smallImg");
            if (smallImgArr != null && smallImgArr.length() > 0) {
                ArrayList<GameInfoHolder> smallImages = new ArrayList<>();
                for (int i = 0; i < smallImgArr.length(); i++) {
                    JSONObject player = smallImgArr.optJSONObject(i);
                    String vid = player.optString("vid");
                    String uid = player.optString("uid");
                    String title = player.optString("title");
                    String img = player.optString("img");
                    String streamUrl = player.optString("streamurl");
                    smallImages.add(new GameInfoHolder(vid, uid, title, img, streamUrl));
                }

                info.smallImages = smallImages;
            }
        } catch (Exception e) {
            // do nothing
        }

        return info;
    }

    /**
     * This object is handed to the callback; games is null when the response has no usable games
     * array.
     */
    public static class GameListResult {
        public ArrayList<GameInfo> games;
    }
}
