/*
 * Applies a status change to the bridge's chat fragment, or to the one held by an UpLiveActivity,
 * then forwards status, extra and level to the bridge callback.
 */
package app.jsbridge;

import android.app.Activity;

import com.app.live.activity.UpLiveActivity;
import com.torrovex.video.chat.activity.ChatFraBase;

public final class ChatStateTask implements Runnable {
	public final JsBridge host;
	public final int status;
	public final int extra;
	public final int level;

	public ChatStateTask(JsBridge host, int status, int extra, int level) {
		this.host = host;
		this.status = status;
		this.extra = extra;
		this.level = level;
	}

	@Override
	public final void run() {
		JsBridge host = this.host;
		int p = status;
		int extra = this.extra;
		int level = this.level;

		ChatFraBase chatFrag = host.getChatFragment();
		if (chatFrag == null) {
			Activity act = host.mAct;
			if (act instanceof UpLiveActivity) {
				chatFrag = ((UpLiveActivity) act).chatFragment;
			}
		}
		if (chatFrag != null) {
			// Only statuses 0, 1 and 5 change the count, passing -1000, 1 and 5; other statuses
			// only reach the callback.
			if (p == 0) {
				chatFrag.updateCount(-1000);
			} else if (p == 1) {
				chatFrag.updateCount(1);
			} else if (p == 5) {
				chatFrag.updateCount(5);
			}
		}
		if (host.callback != null) {
			host.callback.onStatusChanged(p, extra, level);
		}
	}
}
