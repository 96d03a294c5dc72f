/*
 * Posts a uid, a cmimDeviceId and an optional chatSystem flag to the recommends endpoint. On
 * status 200 it turns the reply's grps array into a list of GroupDetailBo objects and sets that
 * list as the result object. Any other status, or content that is empty or not JSON, returns 2.
 */
package app.group.request;

import android.text.TextUtils;

import app.api.ResultCallback;
import com.app.letter.view.BO.GroupDetailBo;
import com.app.user.account.SessionManager;
import com.im.imlogic.LVIMSDK;
import app.user.callbacks.UiHelper;
import app.params.ParamEncoder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import app.global.StringUtils;

/**
 * 推荐群列表
 */
public class GroupRecommendsRequest extends SessionManager.SessionHttpMsg {

	public String uid;

	public GroupRecommendsRequest(String uid, ResultCallback callback) {
		super(false);
		this.uid = uid;
		addSignature();
		setCallback(callback);
		build();
	}

	@Override
	public Map<String, String> getGetTextParam() {
		return null;
	}

	@Override
	public String getBaseUrl() {
		return StringUtils.appendWithKey(new StringBuilder(), "/1/grp/get/recommends");
	}

	@Override
	public String getPostTextParam() {
		HashMap<String, String> postData = new HashMap<String, String>();
		StringBuilder builder = UiHelper.putAndNewBuilder(postData, "uid", uid);
		// cmimDeviceId is the builder returned for the uid followed by the IM SDK device ID.
		String cmimDeviceId = builder.append(LVIMSDK.sharedInstance().getDeviceID()).append("").toString();
		postData.put("cmimDeviceId", cmimDeviceId);
		// chatSystem is present only when the IM SDK has groups enabled.
		if (LVIMSDK.sharedInstance().isGroupEnabled()) {
			postData.put("chatSystem", "3");
		}
		return ParamEncoder.encode(postData);
	}

	@Override
	public int onRawResultContent(String content) {
		if (TextUtils.isEmpty(content))
			return 2;
		try {
			JSONObject obj = new JSONObject(content);
			int status = obj.optInt("status");
			// A non-200 status returns 2 before the data block is touched.
			if (status != 200) {
				return 2;
			}
			JSONObject data = obj.optJSONObject("data");
			JSONArray array = null;
			// result stays null when data or grps is absent, so a 200 reply may give 1 with a null
			// result. An empty grps array gives an empty list instead.
			ArrayList<GroupDetailBo> result = null;
			if (data != null) {
				array = data.optJSONArray("grps");
				if (array != null) {
					result = new ArrayList<GroupDetailBo>();
					for (int i = 0; i < array.length(); i++) {
						JSONObject optJSONObject = array.optJSONObject(i);
						// Entries are added one per array element, keeping the server's order.
						result.add(GroupDetailBo.fromJson(optJSONObject));
					}
				}
			}
			setResultObject(result);
			return 1;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return 2;
	}

}
