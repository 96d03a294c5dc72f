/*
 * Posts a tuid, an icon ID, a name and a detail to the family creation endpoint and maps the reply
 * to a result code. On status 200 it stores a StringPair whose first value is the red packet ID
 * and whose second is the family ID. Five other server statuses are passed back unchanged as the
 * return value, and every other case becomes 2.
 */
package app.group.request;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import app.api.ResultCallback;
import com.app.user.account.SessionManager;
import app.conversation2.StringPair;
import app.params.ParamEncoder;
import app.global.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class FamilyCreateRequest extends SessionManager.SessionHttpMsg {

	public String tuid;

	public String iconId;

	public String name;

	public String detail;

	public FamilyCreateRequest(String tuid, String iconId, String name, String detail,
			ResultCallback callback) {
		super(false);
		this.tuid = tuid;
		this.iconId = iconId;
		this.name = name;
		this.detail = detail;
		addSignature();
		setCallback(callback);
	}

	@Override
	public Map<String, String> getGetTextParam() {
		return null;
	}

	@Override
	public String getBaseUrl() {
		return StringUtils.appendWithKey(new StringBuilder(), "/family/create");
	}

	@Override
	public String getPostTextParam() {
		Map<String, String> postData = new HashMap<String, String>();
		postData.put("tuid", tuid);
		postData.put("icon_id", iconId);
		postData.put("name", name);
		postData.put("detail", detail);
		// All four fields go into the POST body, null values included, and the query map is null.
		return ParamEncoder.encode(postData);
	}

	@Override
	public int onRawResultContent(String content) {
		try {
			// This check returns before any JSON parsing, so empty or null content gives 2 even
			// though it sits inside the try.
			if (TextUtils.isEmpty(content))
				return 2;
			JSONObject obj = new JSONObject(content);
			int status = obj.optInt("status");
			if (status == 200) {

				JSONObject data = obj.optJSONObject("data");
				// The inner try catches any exception raised while reading data. A reply without a
				// data block still stores a StringPair with unset fields and returns 1.
				StringPair redPair = new StringPair();
				try {
					redPair.first = data.optString("redpkt_id");
					redPair.second = data.optString("family_id");
					data.optString("redpkt_link");
				} catch (Exception e) {
					e.printStackTrace();
				}
				setResultObject(redPair);
				return 1;
			} else if (obj.optInt("status") == 35221) {
				return 35221;
			} else if (obj.optInt("status") == 52000) {
				return 52000;
			} else if (obj.optInt("status") == 51000) {
				return 51000;
			} else if (obj.optInt("status") == 35232) {
				return 35232;
			} else if (obj.optInt("status") == 35215) {
				return 35215;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return 2;
	}

}
