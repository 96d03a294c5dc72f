/*
 * Builds a signed POST request to /game/checkstate that carries the video id, the game's name as
 * gametype and the current user id, and parses the reply into a RankListResult. Each constructor
 * sets its fields before calling addSignature and build. The callback constructor also registers
 * the callback before build. A reply counts as success only when its status is 200. Each object in
 * data.audio_games becomes a ValueHolder and is kept only if shouldShowIcon allows it.
 * onRawResultContent returns 1 on success, and returns 2 on empty content, a non-200 status or a
 * JSONException.
 */
package app.global;

import android.text.TextUtils;

import app.api.ResultCallback;
import app.model6.ValueHolder;
import app.params.ParamEncoder;
import app.util4.ConfigHelper;

import com.app.game.LiveGame;
import com.app.user.account.AccountManager2;
import com.app.user.account.SessionManager;
import com.ralviria.recordlib.service.util.KewlLiveLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 视频里的音频互动游戏接口
 */
public class AudioWebGameStateRequest extends SessionManager.SessionHttpMsg {

    public String vid;
	public LiveGame game;
    public boolean enabled; //审核屏蔽的界面

    public AudioWebGameStateRequest(boolean isService, String vid, LiveGame game) {
        super(isService);
        this.vid = vid;
        this.game = game;

        addSignature();
        build();
    }

    /**
     * This constructor is the only one that sets enabled. The other leaves it false, so for those
     * requests a type 2 game is shown without checking the config.
     */
    public AudioWebGameStateRequest(boolean isService, String vid, boolean enabled, LiveGame game, ResultCallback callBack) {
        super(isService);
        this.vid = vid;
        this.game = game;
        this.enabled = enabled;

        addSignature();
        setCallback(callBack);
        build();
    }

	@Override
	public Map<String, String> getGetTextParam() {
		// There are no query parameters, because every value is sent in the POST body built below.
		return null;
	}

	@Override
	public String getPostTextParam() {
		HashMap param = new HashMap();
		param.put("vid", vid);
		// The game must be non-null here, because getName is called on it.
		param.put("gametype", game.getName());
		param.put("uid", "" + AccountManager2.INSTANCE.getUserId());
		String text = ParamEncoder.buildQueryString(param);
		return text;
	}

	@Override
	public int onRawResultContent(String content) {
        if (TextUtils.isEmpty(content)) {
            return 2;
        }
        KewlLiveLogger.log("AudioWebGameControl", "/game/checkstate： [content: " + content + " ]");

        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(content);
            int status = jsonObject.optInt("status");
            // optInt returns 0 when status is absent, so a reply with no status also fails with 2.
            if (status != 200) {
                return 2;
            }

            JSONObject object = jsonObject.optJSONObject("data");
            RankListResult rankList = new RankListResult();
            rankList.gameState = object.optInt("gamestate");
            String tipContent = object.optString("tipContent");

            // A missing audio_games array is not an error: the result succeeds with an empty games
            // list.
            JSONArray games = object.optJSONArray("audio_games");
            if (games != null) {
                for (int i = 0; i < games.length(); i++) {
                    JSONObject card = games.optJSONObject(i);
                    // Entries that are not JSON objects give null and are skipped.
                    if (card != null) {
                        ValueHolder itemCard = new ValueHolder();
                        itemCard.code = card.optInt("game_type");
                        itemCard.subtitle = card.optString("name");
                        // The cover (the icon image url) is stored in title and the name in subtitle.
                        itemCard.title = card.optString("cover");
                        // Only game type 2 reads a url; other types leave payload unset.
                        if (itemCard.code == 2) {
                            itemCard.payload = card.optString("url");      //飞行棋 webView
                        }

                        //在此分游戏处理审核时的隐藏
                        boolean isShow = shouldShowIcon(itemCard.code, enabled);
                        if (isShow) {
                            rankList.games.add(itemCard);
                        }
                    }
                }
            }

            setResultObject(rankList);
            return 1;
        } catch (JSONException e) {
            e.printStackTrace();
            return 2;
        }
	}
	

    @Override
    public String getBaseUrl() {
        String baseUrl = StringUtils.appendWithKey(new StringBuilder(), "/game/checkstate");
        return baseUrl;
    }
    //==========================================================================================

    /**
     * 在审核期间,飞行棋不需要展示
     * switch控制显示
     * switch==1 有权限展示活动图标等
     * switch==0 没有权限,不展示相应活动图标等
     */
    public final boolean shouldShowIcon(int type, boolean enabled) {
        // Type 1 is always shown. Type 2 is shown when enabled is false, or when enabled is true
        // and the config value is 1. Any other type is hidden. For example, type 2 with enabled
        // true and a config value of 0 gives false. The enabled parameter shadows the field of the
        // same name.
        boolean isShow = false;

        if (type == 2) {
            if (enabled) {
                int switchValue = ConfigHelper.getIntConfig("lm_section_audio_webgame", "lm_audio_webgame_flychess", 0);

                if (switchValue == 1) {
                    isShow = true;
                }
            } else {
                isShow = true;
            }
        } else if (type == 1) {
            isShow = true;
        }

        KewlLiveLogger.log("AudioWebGameControl", "isShowIcon ： [type: " + type + " isShow: " + isShow + " ]");
        return isShow;
    }

    /**
     * 返回结果
     */
    public static class RankListResult {
        public int gameState;
        /**
         * The list starts empty, so callers get an empty list rather than null when no game passes
         * the filter.
         */
        public ArrayList<ValueHolder> games = new ArrayList<>();
    }
}
