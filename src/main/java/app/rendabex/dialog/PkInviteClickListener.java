/*
 * Handles the reject button (mode 0) and the accept button (any other mode) of a PkCancelDialog:
 * it reports the click, passes the owner's result to its listener, and dismisses the dialog.
 */
package app.rendabex.dialog;

import android.view.View;

import app.chat.media.ChatReportStats;

public final class PkInviteClickListener implements View.OnClickListener {

	private void __onFinish() {
		String str = "";
		// Reject reports before calling the listener, accept after it. Both report code 14 when
		// sourceType is 1 and 43 otherwise, with 2 marking reject and 1 marking accept as the last
		// argument.
		switch (mode) {
			case 0:

				// 来源类型为1时按好友来源上报
				Integer num = owner.sourceType;
				if (num == null || num.intValue() != 1) {
					ChatReportStats.reportSingleClick(43, 1, str, 2);
				} else {
					ChatReportStats.reportSingleClick(14, 1, str, 2);
				}
				PkCancelDialog.Listener listener = owner.listener;
				if (listener != null) {
					listener.onReject(owner.getResult());
				}
				owner.dismiss();
				break;
			default:

				PkCancelDialog.Listener listener2 = owner.listener;
				if (listener2 != null) {
					listener2.onAccept(owner.getResult());
				}
				Integer num2 = owner.sourceType;
				if (num2 == null || num2.intValue() != 1) {
					ChatReportStats.reportSingleClick(43, 1, str, 1);
				} else {
					ChatReportStats.reportSingleClick(14, 1, str, 1);
				}
				owner.dismiss();
		}
	}

	public final int mode;
	public final PkCancelDialog owner;

	public PkInviteClickListener(PkCancelDialog owner, int mode) {
		this.mode = mode;
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		__onFinish();
	}
}
