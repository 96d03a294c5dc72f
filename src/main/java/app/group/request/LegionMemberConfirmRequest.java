/*
 * Posts a user's answer to a legion invitation, with the inviter, the legion ID, an ok flag taken
 * from confirmed, the touid and device fields. It maps eight specific server statuses onto local
 * result codes before checking for success. Status 200 stores the data field as a string result.
 */
package app.group.request;

import android.text.TextUtils;

import app.api.ResultCallback;
import com.app.user.account.SessionManager;
import com.im.imlogic.LVIMSDK;
import app.user.callbacks.UiHelper;
import app.params.ParamEncoder;
import app.global.StringUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户确认加入家族
 */
public class LegionMemberConfirmRequest extends SessionManager.SessionHttpMsg {

	public boolean confirmed;

	public String inviter;

	public String legionId;

	public String touid;

	public LegionMemberConfirmRequest(String legionId, String inviter, String touid, boolean confirmed,
			ResultCallback callback) {
		super(false);
		this.legionId = legionId;
		this.inviter = inviter;
		this.touid = touid;
		this.confirmed = confirmed;
		addSignature();
		build();
		setCallback(callback);
	}

	@Override
	public Map<String, String> getGetTextParam() {
		return null;
	}

	@Override
	public String getBaseUrl() {
		return StringUtils.appendWithKey(new StringBuilder(), "/legion/v1/member/confirm");
	}

	@Override
	public String getPostTextParam() {
		HashMap<String, String> postData = new HashMap<String, String>();
		postData.put("inviter", inviter);
		postData.put("legion_id", legionId);
		// confirmed is sent as "1" for true and "0" for false.
		postData.put("ok", confirmed ? "1" : "0");
		// touid, not inviter, goes through putAndNewBuilder. cmimDeviceId is therefore built from
		// the builder returned for touid plus the device ID.
		StringBuilder builder = UiHelper.putAndNewBuilder(postData, "touid", touid);
		String cmimDeviceId = builder.append(LVIMSDK.sharedInstance().getDeviceID()).append("").toString();
		postData.put("cmimDeviceId", cmimDeviceId);
		// chatSystem is included only while the IM SDK reports groups enabled.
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
			// optInt reads a missing status as 0, which matches none of the cases below and so
			// ends at 2.
			int status = obj.optInt("status");
			// map server status codes to result codes
			if (status == 431) {
				// These tests run before the 200 branch. For example, status 433 returns 7 and 404
				// returns 4, while 51002 is returned unchanged and an unlisted status such as 500
				// ends at 2.
				return 6;
			}else if(status == 433){
				return 7;
			}else if(status == 221){
				return 5;
			}else if(status == 222){
				return 8;
			}else if(status == 404){
				return 4;
			}else if(status == 224){
				return 9;
			}else if(status == 413){
				return 11;
			}else if(status == 51002){
				return 51002;
			}
			if (status == 200) {
				// optString gives an empty string rather than null when data is absent, and it
				// gives a nested object or a number in string form.
				String data = obj.optString("data");
				setResultObject(data);
				return 1;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return 2;
	}
}
