/*
 * Fetches the group list for a uid with a body of the uid, a cmimDeviceId and an optional
 * chatSystem flag, and it marks the request as batchable. On status 200 it first saves the data
 * block's isshowoff switch for the signed-in user to PrefsStore. It then returns the parsed groups
 * as the result.
 */
package app.group.request;

import android.text.TextUtils;

import app.api.ResultCallback;
import com.app.letter.view.BO.GroupDetailBo;
import com.app.user.account.AccountManager2;
import com.app.user.account.SessionManager;
import com.im.imlogic.LVIMSDK;
import app.context.AppState;
import app.user.callbacks.UiHelper;
import app.params.ParamEncoder;
import app.util2.PrefsStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import app.global.StringUtils;

/**
 * 获取群列表
 */
public class GroupListRequest extends SessionManager.SessionHttpMsg {

	public String uid;

	public GroupListRequest(String uid, ResultCallback callback) {
		super(true);
		this.uid = uid;
		addSignature();
		setCanBatch(true);
		setCallback(callback);
		build();
	}

	@Override
	public Map<String, String> getGetTextParam() {
		return null;
	}

	@Override
	public String getBaseUrl() {
		return StringUtils.appendWithKey(new StringBuilder(), "/1/grp/get/list");
	}

	@Override
	public String getPostTextParam() {
		HashMap<String, String> postData = new HashMap<String, String>();
		StringBuilder builder = UiHelper.putAndNewBuilder(postData, "uid", uid);
		// cmimDeviceId joins the builder returned for the uid with the IM SDK device ID.
		String cmimDeviceId = builder.append(LVIMSDK.sharedInstance().getDeviceID()).append("").toString();
		postData.put("cmimDeviceId", cmimDeviceId);
		// chatSystem is added only while the IM SDK reports groups enabled.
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
			if (status != 200) {
				return 2;
			}
			JSONObject data = obj.optJSONObject("data");
			// array stays null when data or grps is missing, so a 200 reply can still return 1
			// with a null result. Callers must therefore handle null as well as an empty list.
			ArrayList<GroupDetailBo> array = null;
			if(data != null){
				// isshowoff defaults to 0 when missing, and it is stored even when grps is absent.
				int chatPrivateStatus = data.optInt("isshowoff",0);
				// The switch is saved under the current account's user ID, not under the uid given
				// to the constructor.
				PrefsStore.getInstance(AppState.application).setUserFunctionSwitch(AccountManager2.INSTANCE.getUserId(),chatPrivateStatus);
				JSONArray grps = data.optJSONArray("grps");
				if(grps != null){
					array = new ArrayList<GroupDetailBo>();
					// One GroupDetailBo is added per array element, in server order.
					for (int i = 0; i < grps.length(); i++) {
						JSONObject optJSONObject = grps.optJSONObject(i);
						array.add(GroupDetailBo.fromJson(optJSONObject));
					}
				}
			}
			setResultObject(array);
			return 1;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return 2;
	}

}
