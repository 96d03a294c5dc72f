/*
 * Posts a single key to the common flag endpoint. It reports 1 only when the reply has status 200
 * and its data block has ok equal to 1.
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

public class FlagRequest extends SessionManager.SessionHttpMsg {

	public String key;

	public FlagRequest(String key, ResultCallback callback) {
		super(true);
		this.key = key;
		setCallback(callback);
	}

	@Override
	public Map<String, String> getGetTextParam() {
		return null;
	}

	@Override
	public String getBaseUrl() {
		return StringUtils.appendWithKey(new StringBuilder(), "/common/flag");
	}

	@Override
	public String getPostTextParam() {
		Map<String, String> map = new HashMap<String, String>();
		// key is the only field in the body. A null key is still put into the map and encoded.
		map.put("key", key);
		return ParamEncoder.encode(map);
	}

	@Override
	public int onRawResultContent(String content) {
		if (TextUtils.isEmpty(content))
			return 2;
		try {
			JSONObject jsonObject = new JSONObject(content);
			if (jsonObject.optInt("status") == 200) {
				int status = jsonObject.optInt("status");
				if (status == 200) {
					JSONObject optJSONObject = jsonObject.optJSONObject("data");
					// ok is read with optInt, so a missing or non-numeric value counts as 0 and
					// gives 2. For example, {"status":200,"data":{"ok":0}} returns 2.
					int ok = optJSONObject.optInt("ok");
					if (ok == 1) {
						return 1;
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return 2;
	}

}
