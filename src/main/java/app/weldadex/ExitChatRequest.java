/*
 * Posts the friend's uid as friend_uid to /weldaDex/exitChat and turns the reply into a success
 * code. The constructor assigns friendUid before signing, setting the callback and building the
 * message.
 */
package app.weldadex;

import android.text.TextUtils;

import app.api.ResultCallback;
import app.global.StringUtils;
import com.app.user.account.SessionManager;
import app.params.ParamEncoder;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 游戏大厅退出聊天
 */
public class ExitChatRequest extends SessionManager.SessionHttpMsg {

	public final String friendUid;

	public ExitChatRequest(boolean isNeedLogin, String friendUid, ResultCallback callback) {
		super(isNeedLogin);
		this.friendUid = friendUid;

		addSignature();
		setCallback(callback);
		build();
	}

	@Override
	public String getBaseUrl() {
		StringBuilder sb = new StringBuilder();

		return StringUtils.appendWithKey(sb, "/weldaDex/exitChat");
	}

	@Override
	public Map<String, String> getGetTextParam() {
		return null;
	}

	@Override
	public String getPostTextParam() {
		Map<String, String> map = new HashMap<>();
		// friendUid goes into the map as given, without String.valueOf, so a null uid reaches
		// ParamEncoder as null.
		map.put("friend_uid", friendUid);
		return ParamEncoder.encode(map);
	}

	@Override
	public int onRawResultContent(String rawResultContent) {

		if (TextUtils.isEmpty(rawResultContent))
			return 2;

		try {
			JSONObject jobj = new JSONObject(rawResultContent);

			if (jobj.optInt("status") == 200) {
				// Only data exactly 1 with status 200 gives 1 and result true; for example
				// {"status":200,"data":0} returns 2.
				if (jobj.optInt("data", 0) == 1) {
					setResultObject(true);
					return 1;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return 2;
	}
}
