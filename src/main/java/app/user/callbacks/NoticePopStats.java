/*
 * Sends notice-related analytics events and resets the follow push-tip preferences. Each static
 * method builds an EventReporter holding the user id and the counts it is given, then sends it at
 * once. The instance holds only a dialog reference, which BannerDismissListener clears on dismiss.
 */
package app.user.callbacks;

import android.app.Dialog;

import app.analytics.EventReporter;
import app.context.AppState;
import app.util2.PrefsStore;

import com.app.user.account.AccountManager2;

public class NoticePopStats {
	public Dialog dialog;

	public NoticePopStats(int flag) {}

	public static void showPopNotice(int type, int msgCnt) {
		EventReporter reporter = EventReporter.createDefault("kewl_notice_pop");
		String userId = AccountManager2.INSTANCE.getUserId();
		// A null user id is sent as an empty string, so userid2 is always present.
		reporter.putParam("userid2", userId == null ? "" : userId);
		reporter.params.put("logs", Integer.valueOf(msgCnt));
		reporter.params.put("kid", Integer.valueOf(type));
		reporter.send();
	}

	public static void showSrNotice(int localCount, int serverCount, int cnt0, int cnt1, int cnt2, int cnt3, int cnt4, int cnt5, int cnt6) {
		EventReporter reporter = EventReporter.createDefault("kewl_notice_sr");
		String userId = AccountManager2.INSTANCE.getUserId();
		reporter.putParam("userid2", userId == null ? "" : userId);
		// page receives localCount and logs receives serverCount; the seven category counts that
		// follow map to their keys in argument order.
		reporter.params.put("page", Integer.valueOf(localCount));
		reporter.params.put("logs", Integer.valueOf(serverCount));
		reporter.params.put("notice", Integer.valueOf(cnt0));
		reporter.params.put("pinterruption", Integer.valueOf(cnt1));
		reporter.params.put("stranger1", Integer.valueOf(cnt2));
		reporter.params.put("system", Integer.valueOf(cnt3));
		reporter.params.put("stranger2", Integer.valueOf(cnt4));
		reporter.params.put("mini", Integer.valueOf(cnt5));
		reporter.params.put("follows", Integer.valueOf(cnt6));
		reporter.send();
	}

	public final void clearPushTipState() {
		PrefsStore store1 = PrefsStore.getInstance(AppState.application);
		// The follow push-tip time is set to 0 both through the editor directly and through
		// putValue.
		store1.editor.putLong("last_show_push_tip_time_of_follow", 0L);
		store1.putValue("last_show_push_tip_time_of_follow", 0L);
		PrefsStore store2 = PrefsStore.getInstance(AppState.application);
		String key = "close_push_tip_num_of_follow";
		twitter4j.a_2.h(store2.editor, key, 0, 0, store2, key);
	}
}
