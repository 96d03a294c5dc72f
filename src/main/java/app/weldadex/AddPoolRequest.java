/*
 * Session HTTP message that posts game_id, the account area as local, and timestamp to
 * /weldaDex/addPool, then parses the reply. The constructor assigns every field before
 * addSignature, setCallback and build run, in that order. onRawResultContent returns 1 with an
 * AddPoolResult only when status is 200 and a data object is present; every other case returns 2.
 */
package app.weldadex;

import android.text.TextUtils;

import app.api.ResultCallback;
import app.global.StringUtils;
import com.app.user.account.AccountManager2;
import com.app.user.account.SessionManager;
import app.params.ParamEncoder;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description :加入匹配池接口
 */
public class AddPoolRequest extends SessionManager.SessionHttpMsg {

	public final long timestamp;
	public final String gameId;
	public final String local;

	public AddPoolRequest(boolean isNeedLogin, String gameId, long timestamp, ResultCallback callback) {
		super(isNeedLogin);
		this.gameId = gameId;
		this.timestamp = timestamp;
		// A null area on the account is sent as an empty string rather than left out or sent as
		// null.
		String local = AccountManager2.INSTANCE.getCurrentAccount().area;
		this.local = local == null ? "" : local;

		addSignature();
		setCallback(callback);
		build();
	}

	@Override
	public String getBaseUrl() {
		StringBuilder sb = new StringBuilder();

		return StringUtils.appendWithKey(sb, "/weldaDex/addPool");
	}

	@Override
	public Map<String, String> getGetTextParam() {
		return null;
	}

	@Override
	public String getPostTextParam() {
		Map<String, String> map = new HashMap<>();
		// String.valueOf on a null gameId sends the text "null" rather than dropping the key.
		map.put("game_id", String.valueOf(gameId));
		map.put("local", local);
		map.put("timestamp", String.valueOf(timestamp));
		return ParamEncoder.encode(map);
	}

	@Override
	public int onRawResultContent(String rawResultContent) {

		if (TextUtils.isEmpty(rawResultContent))
			return 2;

		AddPoolResult result = new AddPoolResult();

		try {
			JSONObject jobj = new JSONObject(rawResultContent);

			// A reply such as {"status":200,"data":{"timeout":30}} yields timeout 30; any other
			// status, a missing data object or malformed JSON falls through to 2.
			if (jobj.optInt("status") == 200) {
				JSONObject data = jobj.optJSONObject("data");
				if (data != null) {
					data.optInt("state"); // state 会被读取，但未使用
					result.timeout = data.optInt("timeout", 60); // 匹配超时时间，缺省为 60

					setResultObject(result);
					return 1;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return 2;
	}

	public static class AddPoolResult {
		public int timeout;
	}
}
