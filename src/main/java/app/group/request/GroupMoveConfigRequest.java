/*
 * Posts a group ID and the current user's ID to the group-move config endpoint and returns a
 * MoveConfig on success. Status 404 maps to 4 and status 200 maps to 1. Everything else maps to 2,
 * including empty or unparsable content.
 */
package app.group.request;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import app.api.ResultCallback;
import com.app.user.account.AccountManager2;
import com.app.user.account.SessionManager;
import app.params.ParamEncoder;
import app.global.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupMoveConfigRequest extends SessionManager.SessionHttpMsg {

	public String groupId;

	public GroupMoveConfigRequest(String gid,
			ResultCallback callback) {
		super(false);
		groupId = gid;
		setCallback(callback);
		addSignature();
		build();
	}

	@Override
	public String getBaseUrl() {
		return StringUtils.appendWithKey(new StringBuilder(), "/legion/v1/grpmove/config");
	}

	/**
	 * Holds what callers receive from a 200 reply: the server's activity status and a page path.
	 */
	public static final class MoveConfig {
		public String url;
		public int activityStatus;
	}

	@Override
	public Map<String, String> getGetTextParam() {
		return null;
	}

	@Override
	public String getPostTextParam() {
		Map<String, String> postData = new HashMap<String, String>();
		postData.put("gid", groupId);
		// tuid is read from the signed-in account when the body is built, while gid comes from the
		// constructor.
		postData.put("tuid", AccountManager2.INSTANCE.getUserId());
		return ParamEncoder.encode(postData);
	}

	@Override
	public int onRawResultContent(String content) {
		if (TextUtils.isEmpty(content))
			return 2;
		try {
			JSONObject obj = new JSONObject(content);
			// The 404 case is tested first and returns 4 without reading any data.
			if (obj.optInt("status") == 404) {
				return 4;
			}else if(obj.optInt("status") == 200){
				JSONObject data = obj.optJSONObject("data");
				MoveConfig result = new MoveConfig();
				long activity_begin = data.optLong("activity_begin_time");
				long activity_end_expire = data.optLong("activity_end_expire");
				long activity_end_time = data.optLong("activity_end_time");
				long activity_over_expire = data.optLong("activity_over_expire");
				long activity_over_time = data.optLong("activity_over_time");
				int activity_status = data.optInt("activity_status");
				int btn_status = data.optInt("btn_status");
				int move_cancel_expire = data.optInt("move_cancel_expire");
				int move_cancel_time = data.optInt("move_cancel_time");
				int move_status = data.optInt("move_status");
				// activityStatus is copied from the reply, and a missing activity_status reads as
				// 0.
				result.activityStatus = activity_status;
				// url is a fixed relative path set on every success. It is not read from the
				// reply.
				result.url = "/app/league/dist/transfer.html";
				setResultObject(result);
				return 1;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return 2;
	}
}
