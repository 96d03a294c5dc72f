/*
 * Posts a card ID, a bid and an integer action to the gold-card replysale endpoint. It reduces the
 * reply to 1 for status 200 or to 2 otherwise.
 */
package app.group.request;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import app.api.ResultCallback;
import com.app.user.account.SessionManager;
import app.params.ParamEncoder;
import app.global.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ReplySaleRequest extends SessionManager.SessionHttpMsg {
	public String cardId;

	public String bid;

	public int action;

	public ReplySaleRequest(String cardId, String bid, int action, ResultCallback callback) {
		super(false);
		this.cardId = cardId;
		this.bid = bid;
		this.action = action;
		setCallback(callback);
	}

	@Override
	public Map<String, String> getGetTextParam() {
		return null;
	}

	@Override
	public String getBaseUrl() {
		return StringUtils.appendWithKey(new StringBuilder(), "/artemis/v1/goldcard/replysale");
	}

	@Override
	public String getPostTextParam() {
		Map<String, String> postData = new HashMap<String, String>();
		postData.put("card_id", cardId);
		postData.put("bid", bid);
		// action is sent as its decimal string, so 3 becomes "3", while card_id and bid go in as
		// given.
		postData.put("action", String.valueOf(action));
		return ParamEncoder.encode(postData);
	}

	@Override
	public int onRawResultContent(String content) {
		// Empty content, JSON parse errors and non-200 statuses all give 2, including a missing
		// status that optInt reads as 0.
		if (TextUtils.isEmpty(content))
			return 2;
		try {
			JSONObject obj = new JSONObject(content);
			int status = obj.optInt("status");
			if (status == 200) {
				return 1;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return 2;
	}
}
