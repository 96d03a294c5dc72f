/*
 * Routes clicks on a TwoButtonDialog by kind: 0 only dismisses, 1 dismisses and then calls
 * onConfirm, and any other kind calls onCancel without dismissing.
 */
package com.app.user.view;

import android.view.View;

public final class DialogClickListener implements View.OnClickListener {

	public final int kind;
	public final TwoButtonDialog owner;

	public DialogClickListener(TwoButtonDialog owner, int kind) {
		this.kind = kind;
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		switch (kind) {
			case 0: {
				owner.dismiss();
				break;
			}
			case 1: {
				// Dismissal happens before onConfirm, so the listener gets a dialog that is
				// already dismissed.
				owner.dismiss();
				TwoButtonDialog.ButtonListener l = owner.listener;
				if (l != null) {
					l.onConfirm(owner);
				}
				break;
			}
			default: {
				TwoButtonDialog.ButtonListener l = owner.listener;
				if (l != null) {
					l.onCancel(owner);
				}
				break;
			}
		}
	}
}
