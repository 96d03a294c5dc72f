/*
 * Fetches the coin game entrance state for the current user by posting the uid, and turns the
 * reply's data object into a CoinGameEntrance. The result is set and 1 returned only when the
 * status is 200 and data is present. Anything else, including malformed JSON, returns 2.
 */
package app.net.request;

import android.text.TextUtils;

import com.app.user.account.AccountManager2;
import com.app.user.account.SessionManager;

import app.api.ResultCallback;
import app.params.ParamEncoder;
import server.ServerUrl;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CoinGameEntranceRequest extends SessionManager.SessionHttpMsg {
	public CoinGameEntranceRequest(ResultCallback callback) {
		super(false);
		setCallback(callback);
		setCanBatch(true);
		build();
	}

	@Override
	public int onRawResultContent(String result) {
		if (TextUtils.isEmpty(result)) {
			return 2;
		}
		try {
			JSONObject jsonObject = new JSONObject(result);
			int status = jsonObject.optInt("status");
			JSONObject dataObject = jsonObject.optJSONObject("data");
			if (status == 200 && dataObject != null) {
				CoinGameEntrance gameEntrance = new CoinGameEntrance();
				// Missing keys read as 0, or as an empty string for h5_url through optString; a
				// reply without show therefore gives show 0.
				gameEntrance.show = dataObject.optInt("show", 0);
				gameEntrance.serverTime = dataObject.optInt("server_time");
				gameEntrance.showEndTime = dataObject.optInt("show_end_time");
				gameEntrance.actId = dataObject.optInt("act_id");
				gameEntrance.h5Url = dataObject.optString("h5_url");
				setResultObject(gameEntrance);
				return 1;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return 2;
	}

	@Override
	public String getBaseUrl() {
		String url = "/thanos/v1/coin_game_task/entrance";
		return ServerUrl.build(new StringBuilder(), url);
	}

	@Override
	public Map<String, String> getGetTextParam() {
		return null;
	}

	@Override
	public String getPostTextParam() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("uid", "" + AccountManager2.INSTANCE.getUserId());
		return ParamEncoder.encode(params);
	}

	/**
	 * Result holder filled only by onRawResultContent; each field comes from the snake_case key of
	 * the same meaning in data.
	 */
	public static class CoinGameEntrance {
		public int show;
		public int serverTime;
		public int showEndTime;
		public int actId;
		public String h5Url;
	}
}
