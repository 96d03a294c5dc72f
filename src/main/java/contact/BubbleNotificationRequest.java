/*
 * Fetches bubble-notification data for the session from /Follow/bubbleNotification and turns a
 * status-200 JSON reply into a BubbleInfo whose users list holds at most three entries, each
 * carrying only an icon URL. The constructor sets the callback, batching and one retry before
 * build(). No body or query parameters are sent, and onRawResultContent returns 1 on success and 2
 * otherwise.
 */
package contact;

import android.text.TextUtils;

import com.app.user.account.AccountInfo;
import com.app.user.account.BasicUserInfo;
import com.app.user.account.SessionManager;

import app.global.StringUtils;
import app.api.ResultCallback;
import follow.BubbleInfo;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BubbleNotificationRequest extends SessionManager.SessionHttpMsg {

	public BubbleNotificationRequest(ResultCallback callback) {
		super(false);
		setCallback(callback);
		setCanBatch(true);
		setRetry(1);
		build();
	}

	@Override
	public String getPostTextParam() {
		return null;
	}

	@Override
	public Map<String, String> getGetTextParam() {
		return null;
	}

	@Override public String getBaseUrl() {
		return StringUtils.appendWithKey(new StringBuilder(), "/Follow/bubbleNotification");
	}

	@Override
	public int onRawResultContent(String content) {
		if(TextUtils.isEmpty(content)) {
			return 2;
		}
		try {
			JSONObject jobj = new JSONObject(content);
			int status = jobj.optInt("status");
			// Any status other than 200 falls through to return 2.
			if(status == 200) {
				BubbleInfo resultObject = new BubbleInfo();
				jobj = jobj.optJSONObject("data");
				// A 200 reply without a data object still returns 1 but sets no result object.
				if(jobj != null) {
					String type = jobj.optString("type");
					boolean is_live = type.equals("live");
					int total = jobj.optInt("total");
					JSONArray jlist = jobj.optJSONArray("list");
					ArrayList infoList = new ArrayList<>();
					// With five list entries, indexes 0 to 2 are copied and i = 3 breaks the loop,
					// leaving three users.
					for(int i = 0; i < jlist.length(); ++i) {
						// 最多可以获得三个头像地址
						if(i >= 3) {
							break;
						}
						// Only face (the "icon" url) is filled in on each entry.
						BasicUserInfo userInfo = new AccountInfo();
						JSONObject userObj = jlist.getJSONObject(i);
						userInfo.face = userObj.optString("icon");
						infoList.add(userInfo);
					}
					resultObject.users = infoList;
					setResultObject(resultObject);
				}
				return 1;
			}

		} catch (JSONException e) {
			// A malformed reply is logged and reported as 2.
			e.printStackTrace();
		}
		return 2;
	}
}
