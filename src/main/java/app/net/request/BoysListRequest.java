/*
 * Paged GET request for a live list. Page, pagesize, the app package name and a fixed position id
 * go in the query string, and the body is empty. Any non-empty reply that parses as JSON becomes
 * the result object unconverted and returns 1, leaving the caller to read its fields. Empty or
 * malformed bodies return 2.
 */
package app.net.request;

import android.text.TextUtils;

import com.app.LiveMeCommonFlavor;
import com.app.user.account.SessionManager;

import app.api.ResultCallback;
import server.ServerUrl;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BoysListRequest extends SessionManager.SessionHttpMsg {
	public int page;
	public int pageSize;

	public BoysListRequest(int page, int pageSize, ResultCallback callback) {
		super(true);
		this.page = page;
		this.pageSize = pageSize;
		this.setCallback(callback);
		setCanBatch(true);
		build();
	}

	@Override
	public int onRawResultContent(String result) {
		if (TextUtils.isEmpty(result)) {
			return 2;
		}
		try {
			setResultObject(new JSONObject(result));
			return 1;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return 2;
	}

	@Override
	public String getBaseUrl() {
		String url = "/live/boys";
		return ServerUrl.build(new StringBuilder(), url);
	}

	@Override
	public Map<String, String> getGetTextParam() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("page", page + "" + "");
		params.put("pagesize", pageSize + "" + "");
		params.put("pid", LiveMeCommonFlavor.getPackageName());
		// posid is fixed per list; the girls list sends a different one.
		params.put("posid", "8004");

		return params;
	}

	@Override
	public String getPostTextParam() {
		return null;
	}

}
