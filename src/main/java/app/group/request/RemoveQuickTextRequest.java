/*
 * Removes one quick text of a host by sending host_id and id as query parameters with no body. The
 * reply maps to 1 for status 200 and to 2 otherwise.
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

public class RemoveQuickTextRequest extends SessionManager.SessionHttpMsg {

	public String hostId;

	public String id;

	public RemoveQuickTextRequest(String hostId, String text, ResultCallback callback) {
		super(false);
		setCallback(callback);
		this.hostId = hostId;
		// The constructor's text argument is stored as id and sent under the id key. Callers
		// therefore pass the item's ID here, not its wording.
		this.id = text;
		build();
	}

	@Override
	public String getPostTextParam() {
		// There is no body, so host_id and id travel only in the query map.
		return null;
	}

	@Override
	public Map<String, String> getGetTextParam() {
		Map<String, String> params = new HashMap<String, String>();
		// 主播ID
		params.put("host_id", hostId);
		params.put("id", id);
		return params;
	}

	@Override
	public String getBaseUrl() {
		return StringUtils.appendWithKey(new StringBuilder(), "/manager/rmQuickText");
	}

	@Override
	public int onRawResultContent(String content) {
		// Empty content, a reply that is not JSON, and a missing status read as 0 all give 2.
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
