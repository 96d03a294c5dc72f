/*
 * Builds a session HTTP request to the delete-replay path, with userid and videoid sent as query
 * parameters and no POST body.
 */
package app.live.listener;

import android.text.TextUtils;

import app.api.ResultCallback;
import app.global.StringUtils;
import com.app.user.account.SessionManager;

import java.util.HashMap;
import java.util.Map;

public class DelReplayRequest extends SessionManager.SessionHttpMsg {
	public String userId;
	public String videoId;

	public DelReplayRequest(String userId, String videoId, ResultCallback callback) {
		super(true);
		this.userId = userId;
		this.videoId = videoId;
		setCallback(null);
		// Both ids are assigned before build() runs.
		build();
	}

	@Override
	public String getBaseUrl() {
		return StringUtils.appendWithKey(new StringBuilder(), "/live/delReplay");
	}

	@Override
	public String getPostTextParam() {
		return null;
	}

	@Override
	public Map<String, String> getGetTextParam() {
		HashMap<String, String> httpParams = new HashMap<>();
		httpParams.put("userid", userId);
		httpParams.put("videoid", videoId);
		return httpParams;
	}

	@Override
	public int onRawResultContent(String content) {
		// The body is not parsed: any non-empty content maps to 1, while empty or null content
		// maps to 2.
		if (TextUtils.isEmpty(content)) {
			return 2;
		}

		return 1;
	}
}
