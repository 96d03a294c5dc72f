/*
 * Receives the game page's JavaScript calls for one AudioWebGameControl and turns them into room
 * actions. Every handler logs its raw parameter. Handlers that touch views, the listener or
 * account state post their work to control.mainHandler, while the two failure handlers report a
 * game event straight away. Close and end release the game for role 1, join and exit events pass
 * the uid from the JSON parameter to control.bridge, and a gold change updates the current account
 * when the uid matches. Malformed JSON is printed and otherwise ignored.
 */
package com.app.live.audio.webgame;

import app.support.AdStatistics;

import com.app.user.account.AccountManager2;
import com.ralviria.recordlib.service.util.KewlLiveLogger;

import org.json.JSONException;
import org.json.JSONObject;

import app.config3.H5JsBridge.JsCallback;

/**
 * 音频游戏页面的JS回调
 */
public class BrareVexBridge extends JsCallback {
	public final AudioWebGameControl control;

	public BrareVexBridge(AudioWebGameControl control) {
		this.control = control;
	}

	@Override
	public void closePage2(String param) {
		KewlLiveLogger.log("AudioWebGameControl", "closePage : " + param);
		control.mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (control.role == 1) {
					control.releaseGame();
				}
			}
		});
	}

	@Override
	public void onBrareVexCreateRoomFailed2(String param) {
		KewlLiveLogger.log("AudioWebGameControl", "onBrareVexCreateRoomFailed : " + param);
		// Reported with event code 9, the same as a join failure, and with the room id in both id
		// slots; the game is not released here.
		AdStatistics.reportGameEvent(9, control.roomId, "",
				AccountManager2.INSTANCE.getCurrentAccount().anchorLevel, control.roomId, 0, param);
	}

	@Override
	public void onBrareVexEnd2(String param) {
		KewlLiveLogger.log("AudioWebGameControl", "onBrareVexEnd : " + param);
		control.mainHandler.post(new Runnable() {
			@Override
			public void run() {
				// Role 1 releases the game. Other roles keep the page and report the current user
				// as exited through the listener.
				if (control.role == 1) {
					control.releaseGame();
				} else {
					if (control.bridge != null) {
						control.bridge.onUserExit(AccountManager2.INSTANCE.getUserId());
					}
				}
			}
		});

	}

	@Override
	public void onBrareVexGoldChange2(String param) {
		KewlLiveLogger.log("AudioWebGameControl", "onBrareVexGoldChange : " + param);
		control.mainHandler.post(new Runnable() {
			@Override
			public void run() {
				try {
					JSONObject jsonObject = new JSONObject(param);
					String uid = jsonObject.optString("uid");
					int coinchange = jsonObject.optInt("coinchange");
					// The uid is matched ignoring case, and a change for another user is dropped.
					// The value is passed on as it stands: for current user 42,
					// {"uid":"42","coinchange":-10} calls setLevelCount(-10).
					if (uid.equalsIgnoreCase(AccountManager2.INSTANCE.getUserId())) {
						AccountManager2.INSTANCE.setLevelCount(coinchange);
					} 
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	public void onBrareVexJoinRoomFailed2(String param) {
		KewlLiveLogger.log("AudioWebGameControl", "onBrareVexJoinRoomFailed : " + param);
		AdStatistics.reportGameEvent(9, control.roomId, "",
				AccountManager2.INSTANCE.getCurrentAccount().anchorLevel, control.roomId, 0, param);
		control.mainHandler.post(new Runnable() {
			@Override
			public void run() {
				try {
					JSONObject jsonObject = new JSONObject(param);
					int code = jsonObject.optInt("code");
					// Only code 1500 closes the game, and unlike close and end this release is not
					// limited to role 1. Other codes are only reported above.
					if (code == 1500) {
						control.releaseGame();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});

	}

	@Override
	public void onBrareVexUserExit2(String param) {
		KewlLiveLogger.log("AudioWebGameControl", "onBrareVexUserExit : " + param);
		control.mainHandler.post(new Runnable() {
			@Override
			public void run() {
				try {
					JSONObject jsonObject = new JSONObject(param);
					String uid = jsonObject.optString("uid");
					// A missing uid key yields "", which is forwarded unchanged.
					if (control.bridge != null) {
						control.bridge.onUserExit(uid);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	public void onBrareVexUserJoin2(String param) {
		KewlLiveLogger.log("AudioWebGameControl", "onBrareVexUserJoin : " + param);
		control.mainHandler.post(new Runnable() {
			@Override
			public void run() {
				try {
					JSONObject jsonObject = new JSONObject(param);
					String uid = jsonObject.optString("uid");
					// As with exit, uid is "" when the key is missing, and no call is made without
					// a listener.
					if (control.bridge != null) {
						control.bridge.onUserJoin(uid);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});

	}

	@Override
	public void onBrareVexUserList2(String param) {
		KewlLiveLogger.log("AudioWebGameControl", "onBrareVexUserList : " + param);
	}

}
