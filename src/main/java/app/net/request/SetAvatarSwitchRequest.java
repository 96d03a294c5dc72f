/*
 * Posts an avatar switch value. When the reply's status is 200, it returns 1 with the value it
 * sent as the result object. Empty bodies, other statuses and bad JSON return 2.
 */
package app.net.request;

import android.text.TextUtils;

import com.app.user.account.SessionManager;

import app.api.ResultCallback;
import app.params.ParamEncoder;
import server.ServerUrl;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SetAvatarSwitchRequest extends SessionManager.SessionHttpMsg {

	public String switchValue;

	public SetAvatarSwitchRequest(String value, ResultCallback callback) {
		super(true);
		this.setCallback(callback);
		this.switchValue = value;
		build();
	}

	@Override
    public int onRawResultContent(String content) {
		if (TextUtils.isEmpty(content)) {
			return 2;
		}
		try {
			JSONObject json = new JSONObject(content);
			int status = json.optInt("status");
			if (status == 200) {
				// The result is the request's own value, not anything parsed from the reply.
				setResultObject(switchValue);
				return 1;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return 2;
	}

	@Override
    public String getBaseUrl() {
		String url = "/nft/NFTavaterswitch";
		return ServerUrl.build(new StringBuilder(), url);
	}

	@Override
    public Map<String, String> getGetTextParam() {
		return null;
	}

	@Override
	public String getPostTextParam() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("switch", switchValue);
		return ParamEncoder.encode(params);
	}
}
