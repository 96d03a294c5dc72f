/*
 * Posts game_id to /weldaDex/delPool after the constructor signs the message, sets the callback
 * and builds it. Success, meaning return 1 with result object true, needs status 200 and data
 * equal to 1. Empty text, any other status or data value, or unparseable JSON returns 2.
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
 * Description :主动离开匹配池接口
 */
public class DelPoolRequest extends SessionManager.SessionHttpMsg {

	public String gameId;

	public DelPoolRequest(boolean isNeedLogin, String gameId, ResultCallback callback) {
		super(isNeedLogin);
		this.gameId = gameId;

		addSignature();
		setCallback(callback);
		build();
	}

	@Override
	public String getBaseUrl() {
		StringBuilder sb = new StringBuilder();

		return StringUtils.appendWithKey(sb, "/weldaDex/delPool");
	}

	@Override
	public Map<String, String> getGetTextParam() {
		return null;
	}

	@Override
	public String getPostTextParam() {
		Map<String, String> map = new HashMap<>();
		map.put("game_id", String.valueOf(gameId));
		return ParamEncoder.encode(map);
	}

	@Override
	public int onRawResultContent(String rawResultContent) {

		if (TextUtils.isEmpty(rawResultContent))
			return 2;

		try {
			JSONObject jobj = new JSONObject(rawResultContent);

			if (jobj.optInt("status") == 200) {
				// data is read with default 0, so a missing data field fails, and because the test
				// is exact equality, data 2 fails too.
				if (jobj.optInt("data", 0) == 1) {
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
