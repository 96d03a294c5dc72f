/*
 * Requests one page of the game hall list as a signed session message and hands the parsed games
 * to the callback. The constructor stores the page and then signs, sets the callback and builds.
 * The POST body holds only page, and the reply's data array becomes a list of GameBean set as the
 * result object.
 */
package app.weldadex;

import android.text.TextUtils;

import app.api.ResultCallback;
import app.global.StringUtils;
import com.app.game.match.dao.GameBean;
import com.app.user.account.SessionManager;
import app.params.ParamEncoder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts the page number to /weldaDex/hubList and parses the "data" array into a list of GameBean,
 * reported as the result object.
 */
public class WeldaDexListRequest extends SessionManager.SessionHttpMsg {

	public final int page;

	public WeldaDexListRequest(boolean isNeedLogin, int page, ResultCallback callback) {
		super(isNeedLogin);
		this.page = page;

		addSignature();
		setCallback(callback);
		build();
	}

	@Override
	public String getBaseUrl() {
		StringBuilder sb = new StringBuilder();

		return StringUtils.appendWithKey(sb, "/weldaDex/hubList");
	}

	@Override
	public Map<String, String> getGetTextParam() {
		return null;
	}

	@Override
	public String getPostTextParam() {
		Map<String, String> map = new HashMap<>();
		map.put("page", String.valueOf(page));
		return ParamEncoder.encode(map);
	}

	@Override
	public int onRawResultContent(String rawResultContent) {

		if (TextUtils.isEmpty(rawResultContent))
			return 2;

		List<GameBean> result = new ArrayList<>();

		try {
			JSONObject jobj = new JSONObject(rawResultContent);

			if (jobj.optInt("status") == 200) {
				JSONArray array = jobj.optJSONArray("data");

				// A status-200 reply whose data array is empty still succeeds with an empty list,
				// while a missing or non-array data field returns 2.
				if (array != null) {
					for (int i = 0; i < array.length(); i++) {
						// getJSONObject throws if an element is not an object; the catch below
						// then returns 2 and discards the items already parsed.
						result.add(GameBean.fromJson(array.getJSONObject(i)));
					}

					setResultObject(result);
					return 1;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return 2;
	}
}
