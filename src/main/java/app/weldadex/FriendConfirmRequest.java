/*
 * Builds a signed session request to /weldaDex/friendConfirm carrying the inviting friend's uid,
 * the game id, the match timestamp, the user's answer code and a fixed is_mic of 0. It maps the
 * reply to 1 or 2. All fields are assigned in the constructor before addSignature, setCallback and
 * build run.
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
 * Description :提交用户对一次邀请的确认回应，即同意或拒绝
 */
public class FriendConfirmRequest extends SessionManager.SessionHttpMsg {

	public final String inviteFriendUid;
	/**
	 * Answer code sent verbatim as the result parameter; no range is checked here.
	 */
	public final int result;
	public final String gameId;
	public final String timestamp;

	/**
	 * @param timestamp 匹配时间戳
	 */
	public FriendConfirmRequest(boolean isNeedLogin, String timestamp, String gameId, String inviteFriendUid, int result, ResultCallback callback) {
		super(isNeedLogin);
		this.inviteFriendUid = inviteFriendUid;
		this.result = result;
		this.gameId = gameId;
		this.timestamp = timestamp;

		addSignature();
		setCallback(callback);
		build();
	}

	@Override
	public String getBaseUrl() {
		StringBuilder sb = new StringBuilder();

		return StringUtils.appendWithKey(sb, "/weldaDex/friendConfirm");
	}

	@Override
	public Map<String, String> getGetTextParam() {
		return null;
	}

	@Override
	public String getPostTextParam() {
		Map<String, String> map = new HashMap<>();
		map.put("invite_friend_uid", inviteFriendUid);
		map.put("game_id", gameId);
		map.put("timestamp", timestamp);
		// result is an int, so String.valueOf gives text such as "1"; the three String values are
		// put as given.
		map.put("result", String.valueOf(result));
		map.put("is_mic", String.valueOf(0)); // 是否为麦游戏
		return ParamEncoder.encode(map);
	}

	@Override
	public int onRawResultContent(String rawResultContent) {

		if (TextUtils.isEmpty(rawResultContent))
			return 2;

		try {
			JSONObject jobj = new JSONObject(rawResultContent);

			if (jobj.optInt("status") == 200) {
				// Success requires data exactly 1; status 200 with data 0 returns 2.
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
