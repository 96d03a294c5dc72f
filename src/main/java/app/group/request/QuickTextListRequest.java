/*
 * Fetches a host's quick texts, sending host_id as a query parameter with no body. On status 200
 * it turns the data array into AdminMsgItem entries, taking each id and name from an element's id
 * and text. The list is set as the result object, and other replies give 2.
 */
package app.group.request;

import android.text.TextUtils;

import app.api.ResultCallback;
import com.app.letter.view.adapter.AdminMsgListAdapter;
import com.app.user.account.SessionManager;
import app.global.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuickTextListRequest extends SessionManager.SessionHttpMsg {

	public String hostId;

	public QuickTextListRequest(String hostId, ResultCallback callback) {
		super(false);
		setCallback(callback);
		this.hostId = hostId;
		build();
	}

	@Override
	public String getPostTextParam() {
		// A null body leaves host_id in the query map as the only input.
		return null;
	}

	@Override
	public Map<String, String> getGetTextParam() {
		Map<String, String> params = new HashMap<String, String>();
		// 主播ID
		params.put("host_id", hostId);
		return params;
	}

	@Override
	public String getBaseUrl() {
		return StringUtils.appendWithKey(new StringBuilder(), "/manager/getQuickText");
	}

	@Override
	public int onRawResultContent(String content) {
		if (TextUtils.isEmpty(content))
			return 2;
		try {
			JSONObject obj = new JSONObject(content);
			int status = obj.optInt("status");
			if (status == 200) {
				// data is read as an array here, not as an object as in the other requests.
				JSONArray data = obj.optJSONArray("data");
				ArrayList<AdminMsgListAdapter.AdminMsgItem> list = new ArrayList<AdminMsgListAdapter.AdminMsgItem>();
				for (int i = 0; i < data.length(); i++) {
					JSONObject item = data.optJSONObject(i);
					// parseQuickText returns null for an element that is not an object, so the
					// list can hold null entries at those positions. For example,
					// [{"id":"7","text":"hi"},5] gives two entries, and the second is null.
					list.add(parseQuickText(item));
				}
				setResultObject(list);
				return 1;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return 2;
	}

	private AdminMsgListAdapter.AdminMsgItem parseQuickText(JSONObject object) {
		if (object == null) {
			return null;
		}
		AdminMsgListAdapter.AdminMsgItem item = new AdminMsgListAdapter.AdminMsgItem();
		item.id = object.optString("id");
		// The reply's text field is stored as name. Missing id or text fields become empty strings
		// through optString.
		item.name = object.optString("text");
		return item;
	}

}
