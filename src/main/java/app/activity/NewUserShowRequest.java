/*
 * A session HTTP request whose reply is a single show flag, stored as the result object. The
 * constructor passes true to the base and sets the callback before calling build. The GET
 * parameters are an empty map and there is no POST body. onRawResultContent turns the raw reply
 * into a status code.
 */
package app.activity;

import android.text.TextUtils;

import app.api.ResultCallback;
import app.global.StringUtils;

import com.app.user.account.SessionManager.SessionHttpMsg;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks whether the new-user share activity should be shown.
 */
public class NewUserShowRequest extends SessionHttpMsg {

	public NewUserShowRequest(ResultCallback callback) {
		super(true);
		setCallback(callback);
		build();
	}

	@Override
	public String getBaseUrl() {
		StringBuilder sb = new StringBuilder();
		return StringUtils.appendWithKey(sb, "/Activitys/ShareFission/getNewUserIsShowClient");
	}

	@Override
	public Map<String, String> getGetTextParam() {
		return new HashMap<>();
	}

	@Override
	public String getPostTextParam() {
		return null;
	}

	@Override
	public int onRawResultContent(String respContent) {
		// Returns 1 after storing data.is_show, which defaults to 0 when absent, and 2 for an
		// empty body or JSON that fails to parse, including a reply without data.
		int statusResult = 1;
		if (TextUtils.isEmpty(respContent)) {
			statusResult = 2;
		} else {
			try {
				JSONObject json = new JSONObject(respContent);
				JSONObject info = (JSONObject) json.get("data");
				if (info != null) {
					setResultObject(info.optInt("is_show", 0));
					statusResult = 1;
				} else {
					statusResult = 2;
				}
			} catch (JSONException e) {
				e.printStackTrace();
				statusResult = 2;
			}
		}
		return statusResult;
	}
}
