/*
 * Handles the two buttons on the push-notification tip dialog. The OK button opens the app's
 * system settings, and the close button adds one to a stored close counter. Each button reports a
 * different event through NoticePopStats.
 */
package com.app.user;

import android.app.Activity;
import android.view.View;

import com.app.livesdk.R;
import com.app.util.PermissionUtil;

import app.context.AppState;
import app.user.callbacks.NoticePopStats;
import app.util2.PrefsStore;

class PushTipManager$1 implements View.OnClickListener {

	public final NoticePopStats stats;
	public final Activity activity;

	public PushTipManager$1(final NoticePopStats stats, final Activity activity) {
		this.stats = stats;
		this.activity = activity;
	}

	@Override
	public void onClick(final View view) {
		// A null view is ignored, so no stats are sent.
		if (view == null) {
			return;
		}
		final int id = view.getId();
		// Ids other than the OK button and the close icon do nothing.
		if (id == R.id.dialog_btn_ok) {
			PermissionUtil.openAppSettings(this.activity);
			NoticePopStats.showPopNotice(3, 2);
		} else if (id == R.id.dialog_close_iv) {
			// The stored count defaults to 0 when absent, so the first close stores 1.
			final int closeCount = PrefsStore.getInstance(AppState.application).getInt("close_push_tip_num_of_follow", 0);
			final PrefsStore instance = PrefsStore.getInstance(AppState.application);
			final int newCount = closeCount + 1;
			twitter4j.a_2.h(instance.editor, "close_push_tip_num_of_follow", newCount, newCount, instance, "close_push_tip_num_of_follow");
			NoticePopStats.showPopNotice(3, 3);
		}
	}
}
