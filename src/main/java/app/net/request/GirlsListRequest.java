/*
 * Paged GET request for a live list, built like the boys list but with its own position id and an
 * optional filter. The query carries page, pagesize, the package name and posid. The whole reply
 * is kept as a JSONObject and the method returns 1, or 2 for empty or malformed bodies.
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

public class GirlsListRequest extends SessionManager.SessionHttpMsg {
	public int page;
	public int pageSize;
	public int filter;

	public GirlsListRequest(int page, int pageSize, ResultCallback callback, int filter) {
		super(true);
		this.page = page;
		this.pageSize = pageSize;
		this.filter = filter;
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
		String url = "/live/girls";
		return ServerUrl.build(new StringBuilder(), url);
	}

	@Override
	public Map<String, String> getGetTextParam() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("page", page + "" + "");
		params.put("pagesize", pageSize + "" + "");
		params.put("pid", LiveMeCommonFlavor.getPackageName());
		params.put("posid", "8005");
		// Only a filter of 1 adds spi; any other value, such as 0, sends no spi parameter.
		if (filter == 1) {
			params.put("spi", "016");
		}

		return params;
	}

	@Override
	public String getPostTextParam() {
		return null;
	}

}
