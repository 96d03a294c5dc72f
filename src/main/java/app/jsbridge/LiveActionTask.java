/*
 * Performs one account or navigation action, picked by the action code, on the bridge's activity.
 * Codes 1, 2 and 4 go through AppState.sessionListener, which must be an AppActionDispatcher for
 * the cast to succeed. Code 3 starts a recent-video request, and other codes hide the chat
 * keyboard.
 */
package app.jsbridge;

import android.app.Activity;

import session.LogoutHelper;
import app.context.AppState;
import app.net.request.RecentVideoRequest;
import com.app.common.http.HttpManager;
import com.app.apollo.ext.invoke.LiveRoomCallback;
import com.app.live.activity.BaseActivity;
import com.torrovex.video.chat.activity.ChatFraBase;
import com.app.user.account.AccountManager2;
import com.app.util.AppActionDispatcher;

public final class LiveActionTask implements Runnable {
	public final int action;
	public final JsBridge host;

	public LiveActionTask(JsBridge host, int type) {
		this.action = type;
		this.host = host;
	}

	@Override
	public final void run() {
		JsBridge bridge = host;
		switch (action) {
			case 0 -> {
				// Logging out is skipped when no account is logged in.
				if (AccountManager2.INSTANCE.isLoggedIn()) {
					LogoutHelper.logoutFromSetting(bridge.mAct, 3);
				}
			}
			case 1 -> {
				((AppActionDispatcher) AppState.sessionListener).openLegionDetails(bridge.mAct);
			}
			case 2 -> {
				((AppActionDispatcher) AppState.sessionListener).openLetterChat(bridge.mAct, -1, -1);
			}
			case 3 -> {
				Activity act = bridge.mAct;
				// Only a BaseActivity can show the loading dialog and host the LiveRoomCallback,
				// so other activities ignore this action; the dialog is shown before the request
				// is sent.
				if (act instanceof BaseActivity) {
					BaseActivity baseAct = (BaseActivity) act;
					baseAct.showLoadingDialog();
					RecentVideoRequest req = new RecentVideoRequest(8041, 1, 30, new LiveRoomCallback(baseAct));
					HttpManager.getInstance().sendMessage(req);
				}
			}
			case 4 -> {
				((AppActionDispatcher) AppState.sessionListener).openLegionDetailsCompact(bridge.mAct);
			}
			default -> {
				ChatFraBase chatFrag = bridge.getChatFragment();
				if (chatFrag != null) {
					chatFrag.hideKeyboard();
				}
			}
		}
	}
}
