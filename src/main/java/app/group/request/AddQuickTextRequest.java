/*
 * Sends a host ID and a text to the addQuickText endpoint as query parameters, with no POST body,
 * and reduces the JSON reply to a result code. Both fields are assigned before build() is called,
 * so any parameter reads made from build() already see them.
 */
package app.group.request;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import app.api.ResultCallback;
import com.app.user.account.SessionManager;
import app.global.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class AddQuickTextRequest extends SessionManager.SessionHttpMsg {

	public String hostId;
	
	public String text;

	public AddQuickTextRequest(String hostId, String text, ResultCallback callback) {
		super(false);
		setCallback(callback);
		this.hostId = hostId;
		this.text = text;
		build();
	}

	@Override
	public String getPostTextParam() {
		// A null body means the host_id and text in getGetTextParam are all the data this request
		// sends.
		return null;
	}

	@Override
	public Map<String, String> getGetTextParam() {
        Map<String, String> params = new HashMap<String, String>();
        // 主播ID
        params.put("host_id", hostId);
        
        // A null text is still put into the map, since HashMap accepts null values.
        params.put("text", text);
		return params;
	}

	@Override
	public String getBaseUrl() {
		return StringUtils.appendWithKey(new StringBuilder(), "/manager/addQuickText");
	}

	@Override
	public int onRawResultContent(String content) {
		// Empty or null content, a body that is not JSON, and any status other than 200 all end at
		// 2, and only status 200 gives 1. optInt reads a missing status as 0, so a reply without
		// one also gives 2.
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
