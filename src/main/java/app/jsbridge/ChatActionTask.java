/*
 * Runs one of four page actions chosen by actionType, using the JsBridge's activity, chat fragment
 * and callback with a string parameter. Type 0 reads the parameter as JSON and may scroll a chat
 * fragment to the top and notify the callback. Types 1 and 2 open detail screens, and any other
 * type opens a video list when the parameter is non-empty.
 */
package app.jsbridge;

import android.app.Activity;
import android.text.TextUtils;

import com.app.follow.activity.DynamicTopicDetailActivity;
import com.app.legion.activity.LegionDetailsActivity;
import com.app.live.activity.UpLiveActivity;
import com.app.live.activity.VideoDataInfo;
import com.app.live.activity.VideoListActivity;
import com.torrovex.video.chat.activity.ChatFraBase;

import org.json.JSONException;
import org.json.JSONObject;

public final class ChatActionTask implements Runnable {
	public final int actionType;
	public final JsBridge bridge;
	public final String param;

	public ChatActionTask(JsBridge bridge, String param, int actionType) {
		this.actionType = actionType;
		this.bridge = bridge;
		this.param = param;
	}

	@Override
	public final void run() {
		JsBridge bridge = this.bridge;
		String param = this.param;

		switch (actionType) {
			case 0 -> {
				if (bridge.callback != null) {
					// These defaults stay in place if the JSON fails to parse, and role -1 then
					// matches neither branch below, so nothing is refreshed.
					int currentTab = -1;
					String type1 = "1";
					String type2 = "0";
					try {
						JSONObject json = new JSONObject(param);
						currentTab = json.optInt("role", -1);
						type1 = json.optString("vtype", type1);
						type2 = json.optString("subvtype", type2);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					ChatFraBase chatFrag = bridge.getChatFragment();
					// Roles 0 and 2 target the bridge's own chat fragment. Any other role, or a
					// missing fragment, falls to the UpLiveActivity fragment, which accepts roles
					// 0 and 1; for example, role 1 with a chat fragment present still takes the
					// else branch.
					if (chatFrag != null && (currentTab == 0 || currentTab == 2)) {
						VideoDataInfo info = chatFrag.videoInfo;
						// The refresh happens only when matchesBothLists accepts the requested
						// vtype and subvtype against the fragment's videoType and isPvt, all
						// compared as strings.
						if (info != null && bridge.matchesBothLists(
								type1, type2, String.valueOf(info.videoType), String.valueOf(info.isPvt))) {
							chatFrag.scrollToTop();
							bridge.callback.onDataRefresh(currentTab, type1, type2);
						}
					} else {
						Activity act = bridge.mAct;
						ChatFraBase upFrag = null;
						if (act instanceof UpLiveActivity) {
							upFrag = ((UpLiveActivity) act).chatFragment;
						}
						if (upFrag != null && (currentTab == 0 || currentTab == 1)) {
							VideoDataInfo info = upFrag.videoInfo;
							if (info != null && bridge.matchesBothLists(
									type1, type2, String.valueOf(info.videoType), String.valueOf(info.isPvt))) {
								upFrag.scrollToTop();
								bridge.callback.onDataRefresh(currentTab, type1, type2);
							}
						}
					}
				}
			}
			case 1 -> {
				Activity act = bridge.mAct;
				if (act != null && !act.isFinishing()) {
					Activity target = bridge.mAct;
                    DynamicTopicDetailActivity.start(target, param);
				}
			}
			case 2 -> LegionDetailsActivity.start(bridge.mAct, param, 5);
			default -> {
				if (!TextUtils.isEmpty(param)) {
                    VideoListActivity.startWithTabType(bridge.mAct, 7, param, 3);
				}
			}
		}
	}
}
