/*
 * Fetches the groups that a given uid owns. It posts the uid, a cmimDeviceId, and a chatSystem
 * flag when the IM SDK has groups enabled, then parses the reply's grps array into GroupDetailBo
 * objects that become the result. Any status other than 200 returns 2 before the data block is
 * read.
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

public class GroupListOwnRequest extends SessionManager.SessionHttpMsg {

	public String uid;

	public GroupListOwnRequest(String uid,
			ResultCallback callback) {
		super(false);
		this.uid = uid;
		addSignature();
		setCallback(callback);
		build();
	}

	@Override
	public String getBaseUrl() {
		return StringUtils.appendWithKey(new StringBuilder(), "/1/grp/get/listown");
	}

	@Override
	public Map<String, String> getGetTextParam() {
		return null;
	}

	@Override
	public String getPostTextParam() {
		HashMap<String, String> postTextParam = new HashMap<String, String>();
		// putAndNewBuilder takes the map, the key and the uid, and the builder it returns becomes
		// the start of cmimDeviceId.
		StringBuilder builder = UiHelper.putAndNewBuilder(postTextParam, "uid", uid);
		// cmimDeviceId is the builder's content followed by the IM SDK device ID. The trailing
		// empty append adds nothing.
		String cmimDeviceId = builder.append(LVIMSDK.sharedInstance().getDeviceID()).append("").toString();
		postTextParam.put("cmimDeviceId", cmimDeviceId);
		// chatSystem is sent only when the SDK reports groups enabled, and otherwise the key is
		// absent.
		if (LVIMSDK.sharedInstance().isGroupEnabled()) {
			postTextParam.put("chatSystem", "3");
		}
		return ParamEncoder.encode(postTextParam);
	}

	@Override
	public int onRawResultContent(String content) {
		if (TextUtils.isEmpty(content))
			return 2;
		try {
			JSONObject obj = new JSONObject(content);
			int status = obj.optInt("status");
			if (status != 200) {
				return 2;
			}
			JSONObject data = obj.optJSONObject("data");
			JSONArray array = data.optJSONArray("grps");
			// The list keeps the server's order with one entry per array element. An empty grps
			// array gives an empty list and result 1.
			ArrayList<GroupDetailBo> result = new ArrayList<GroupDetailBo>();
			for (int i = 0; i < array.length(); i++) {
				JSONObject optJSONObject = array.optJSONObject(i);
				result.add(GroupDetailBo.fromJson(optJSONObject));
			}
			setResultObject(result);
			return 1;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return 2;
	}

}
