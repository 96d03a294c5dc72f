/*
 * Posts game_id and playid to /weldaDex/onceMore as a signed session message and turns the reply
 * into 1 with result true, or 2. The constructor stores both ids before addSignature, setCallback
 * and build.
 */
package app.weldadex;

import android.text.TextUtils;

import app.api.ResultCallback;
import app.global.StringUtils;
import com.app.user.account.SessionManager;
import app.params.ParamEncoder;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description :再来一局接口
 */
public class OnceMoreRequest extends SessionManager.SessionHttpMsg {

	public final String gameId;
	public final String playId;

	public OnceMoreRequest(boolean isNeedLogin, String gameId, String playId, ResultCallback callback) {
		super(isNeedLogin);
		this.gameId = gameId;
		this.playId = playId;

		addSignature();
		setCallback(callback);
		build();
	}

	@Override
	public String getBaseUrl() {
		StringBuilder sb = new StringBuilder();

		return StringUtils.appendWithKey(sb, "/weldaDex/onceMore");
	}

	@Override
	public Map<String, String> getGetTextParam() {
		return null;
	}

	@Override
	public String getPostTextParam() {
		Map<String, String> map = new HashMap<>();
		map.put("game_id", String.valueOf(gameId));
		// The field playId is sent under the key playid; both values pass through String.valueOf,
		// so a null becomes "null".
		map.put("playid", String.valueOf(playId));
		return ParamEncoder.encode(map);
	}

	@Override
	public int onRawResultContent(String rawResultContent) {

		if (TextUtils.isEmpty(rawResultContent))
			return 2;

		try {
			JSONObject jobj = new JSONObject(rawResultContent);

			if (jobj.optInt("status") == 200) {
				// Any data of at least 1 with status 200 succeeds, so data 2 returns 1. An empty
				// body, another status, data 0 or bad JSON returns 2.
				if (jobj.optInt("data", 0) >= 1) {
					setResultObject(true);
					return 1;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return 2;
	}
}
