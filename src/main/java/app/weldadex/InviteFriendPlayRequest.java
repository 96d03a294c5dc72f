/*
 * Sends a game-hall invite by posting game_id, friend_uid and timestamp to
 * /weldaDex/inviteFriendPlayGame, and reports 1 with result true or else 2. The fields are set in
 * the constructor ahead of signing, callback registration and build.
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
 * 游戏大厅发邀请
 */
public class InviteFriendPlayRequest extends SessionManager.SessionHttpMsg {

	public final String gameId;
	public final String timestamp;
	public final String friendUid;

	public InviteFriendPlayRequest(boolean isNeedLogin, String timestamp, String gameId, String friendUid, ResultCallback callback) {
		super(isNeedLogin);
		this.gameId = gameId;
		this.timestamp = timestamp;
		this.friendUid = friendUid;

		addSignature();
		setCallback(callback);
		build();
	}

	@Override
	public String getBaseUrl() {
		StringBuilder sb = new StringBuilder();

		return StringUtils.appendWithKey(sb, "/weldaDex/inviteFriendPlayGame");
	}

	@Override
	public Map<String, String> getGetTextParam() {
		return null;
	}

	@Override
	public String getPostTextParam() {
		Map<String, String> map = new HashMap<>();
		// String.valueOf on the String gameId only changes a null into "null".
		map.put("game_id", String.valueOf(gameId));
		map.put("friend_uid", friendUid);
		map.put("timestamp", timestamp);
		return ParamEncoder.encode(map);
	}

	@Override
	public int onRawResultContent(String rawResultContent) {

		if (TextUtils.isEmpty(rawResultContent))
			return 2;

		try {
			JSONObject jobj = new JSONObject(rawResultContent);

			if (jobj.optInt("status") == 200) {
				// Unlike the exit and confirm requests, any data of 1 or more counts as success,
				// so {"status":200,"data":3} returns 1. Data of 0, a negative value or a missing
				// data field returns 2.
				if (jobj.optInt("data", 0) >= 1) {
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
